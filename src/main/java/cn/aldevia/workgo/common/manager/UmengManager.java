/*
 * Reports user actions as MobclickAgent events and mirrors each one to the server as an
 * access-trace record. Every public event method first rebuilds the shared param map through
 * initParam and adds the service id and name where the event has them. It then sends the event and
 * calls visitServiceRecord with the service id (null for fixed home-page actions) and a service
 * name. initParam also refreshes the cached userInfo and park fields, which visitServiceRecord
 * reuses, and the trace request's result is ignored either way.
 */
package cn.aldevia.workgo.common.manager;

import android.content.Context;
import android.text.TextUtils;

import cn.aldevia.workgo.common.utils.DateUtil;
import cn.aldevia.workgo.domain.user.Park;
import cn.aldevia.workgo.domain.user.UserInfo;
import cn.aldevia.workgo.http.ApiResult;
import cn.aldevia.workgo.http.Request;
import cn.aldevia.workgo.http.callback.AbsAutoRequestCallback;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件跟踪
 */

public class UmengManager {
    private static volatile UmengManager instance;
    public static UmengManager getInstance() {
        if (instance == null) {
            synchronized (UmengManager.class) {
                if (instance == null) {
                    instance = new UmengManager();
                }
            }
        }
        return instance;
    }
    /**
     * Replaced with a fresh map on every initParam call, so service keys from an earlier event
     * never carry into the next one.
     */
    private Map<String, Object> param;
    private void initParam() {
        param = new HashMap<>();
        userInfo = UserManager.getInstance().getUserInfo();
        park = ParkManager.getInstance().getPark();
        // When the user or park is missing, or the mobile, park id or park name is empty, the
        // event is still sent, just with an empty map.
        if (userInfo == null || park == null) {
            return;
        }
        if (TextUtils.isEmpty(userInfo.getMobile()) || TextUtils.isEmpty(park.getParkId()) || TextUtils.isEmpty(park.getParkName())) {
            return;
        }
        param.put("mobile", userInfo.getMobile());
        param.put("parkId", park.getParkId());
        param.put("parkName", park.getParkName());
    }
    public void scan(Context context) {
        initParam();
        MobclickAgent.onEventObject(context, "scan", param);
        // Fixed home-page actions pass a null service id and a fixed label as the name.
        visitServiceRecord(null, "扫一扫");
    }
    public void homePageScan(Context context) {
        initParam();
        MobclickAgent.onEventObject(context, "homePage_scan", param);
        visitServiceRecord(null, "扫一扫");
    }
    public void homePageHouse(Context context) {
        initParam();
        MobclickAgent.onEventObject(context, "homePage_house", param);
        visitServiceRecord(null, "转发有奖");
    }
    public void homePageRepair(Context context) {
        initParam();
        MobclickAgent.onEventObject(context, "homePage_repair", param);
        visitServiceRecord(null, "商城");
    }
    public void homePageMessage(Context context) {
        initParam();
        MobclickAgent.onEventObject(context, "homePage_message", param);
        visitServiceRecord(null, "消息");
    }
    public void homePageService(String id, String name, Context context) {
        initParam();
        param.put("serviceId", id);
        param.put("serviceName", name);
        MobclickAgent.onEventObject(context, "homePage_service", param);
        visitServiceRecord(id,name);
    }
    public void discoverService(String id, String name, Context context) {
        initParam();
        param.put("serviceId", id);
        param.put("serviceName", name);
        MobclickAgent.onEventObject(context, "discover_service", param);
        visitServiceRecord(id,name);
    }
    public void commonService(String id, String name, Context context) {
        initParam();
        param.put("serviceId", id);
        param.put("serviceName", name);
        MobclickAgent.onEventObject(context, "common_service", param);
        visitServiceRecord(id,name);
    }
    public void allService(String id, String name, Context context) {
        initParam();
        param.put("serviceId", id);
        param.put("serviceName", name);
        MobclickAgent.onEventObject(context, "all_service", param);
        visitServiceRecord(id,name);
    }

    /**
     * Cached between calls; visitServiceRecord reloads the user only while this is still null, so
     * it usually holds the value from the last initParam.
     */
    private UserInfo userInfo;
    private Park park;

    /**
     * Can be called without a prior initParam; it then loads the user itself and returns quietly
     * if no user is stored.
     */
    public void visitServiceRecord(String id,String name){
        if(userInfo==null){
            userInfo = UserManager.getInstance().getUserInfo();
        }
        if (userInfo == null) {
            return;
        }
        long unixLong = System.currentTimeMillis();
        // Milliseconds are truncated to whole seconds before formatting, e.g. 1700000000123
        // becomes "1700000000"; the null argument leaves the format to DateUtil.
        unixLong = unixLong/1000;
        String unix = String.valueOf(unixLong);
        String dateStr = DateUtil.timeStamp2Date(unix, null);
        // The park sent here is the user's last park id, not the park field used for the event
        // map.
        Request.build("/fr/accessTrace/add")
                .addBodyParams("userId", String.valueOf(userInfo.getUserId()))
                .addBodyParams("parkId", userInfo.getLastParkId())
                .addBodyParams("accessTime", dateStr)
                .addBodyParams("serviceId",id)
                .addBodyParams("serviceName",name)
                .sendRequest(new AbsAutoRequestCallback(){
                    @Override
                    protected void onSuccess(ApiResult result) {

                    }

                    @Override
                    protected void onFail(Exception cause, String msg) {

                    }
                });
    }
}
