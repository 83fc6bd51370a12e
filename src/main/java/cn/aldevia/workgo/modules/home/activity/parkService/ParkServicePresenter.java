/*
 * Loads the park's service groups and the user's common services for the edit screen, and saves
 * the edited common list. initData fetches the groups first, and only when that returns a
 * non-empty list does it request the common list. In that path the loading dialog opened by the
 * group request stays up and is closed by the common-service callbacks. refreshAll turns off the
 * loading dialog and the error layouts for later loads. saveCommonList sends the chosen ids as a
 * JSON array and closes the screen on success.
 */
package cn.aldevia.workgo.modules.home.activity.parkService;

import android.util.Log;
import android.view.View;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.base.presenter.BaseRefreshActivityPresenter;
import cn.aldevia.workgo.common.eventbus.MainFragmentEvent;
import cn.aldevia.workgo.common.eventbus.ScanIbeaconEvent;
import cn.aldevia.workgo.common.manager.ParkManager;
import cn.aldevia.workgo.common.manager.UserManager;
import cn.aldevia.workgo.common.utils.LogUtil;
import cn.aldevia.workgo.common.utils.ToastUtil;
import cn.aldevia.workgo.common.widget.BaseViewHelper;
import cn.aldevia.workgo.domain.user.UserInfo;
import cn.aldevia.workgo.http.ApiResult;
import cn.aldevia.workgo.http.Request;
import cn.aldevia.workgo.http.callback.AbsAutoRequestCallback;
import cn.aldevia.workgo.modules.home.activity.allService.AllServiceBean;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ParkServicePresenter extends BaseRefreshActivityPresenter<EditParkServiceActivity> {
    /**
     * Stays 1 whenever it is sent: refreshAll resets it and nothing here advances it, and pageSize
     * 100 requests the groups as a single page.
     */
    private int pageFrom = 1;
    private String pageSize = "100";


    /**
     * Cleared by refreshAll and never set back to true in this class, so after the first refresh a
     * failed or empty group load leaves the current content instead of showing an error layout.
     */
    public boolean isShowErrorView = true;
    private boolean isShowLoading = true; // 首次进入加载等待弹框,之后进入无弹框

    /**
     * The last common list parsed successfully, including any appended add placeholder; the
     * failure callback shows it again so the tab keeps its last known content.
     */
    private List<AllServiceBean.ListBean> nomalServicelist = new ArrayList<>();


    public ParkServicePresenter(EditParkServiceActivity view) {
        super(view);
    }

    @Override
    public void refreshAll() {
        isShowErrorView = false;
        isShowLoading = false;
        pageFrom = 1;
        initData();
        // Every refresh also posts a ScanIbeaconEvent on the default EventBus, independent of the
        // service requests.
        EventBus.getDefault().post(new ScanIbeaconEvent());
    }

    @Override
    public void loadMore() {

    }

    public void initData() {
        getAllService();
    }

    /**
     * 获取常用服务接口  并更新常用服务
     */
    private void getCommonService() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        Log.e("获取parkId----->", ParkManager.getInstance().getParkId());
        final Request request = Request.build("/used/often_used/select").setMethod(Request.HTTP_METHOD_POST).addBodyParams("userId", userInfo.getUserId() + "").addBodyParams("parkId", ParkManager.getInstance().getParkId());
        request.sendRequest(new AbsAutoRequestCallback() {
            @Override
            protected void onSuccess(ApiResult result) {
                LogUtil.e(TAG, "常用服务:" + result.getData().toString());
                CommonServiceBean commonServiceBean = null;
                try {
                    Gson gson = new Gson();
                    // A malformed payload is logged and leaves commonServiceBean null, which skips
                    // the list update. The loading dialog is still dismissed.
                    commonServiceBean = gson.fromJson(result.getData(), CommonServiceBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // finishRefresh and finishLoadMore run only when parsing produced a list;
                // dismissLoading and the label below run either way.
                if (commonServiceBean != null && commonServiceBean.list != null) {
                    nomalServicelist = commonServiceBean.list;
                    // An add placeholder (type 1) is appended only for 1 to 7 services: 3 services
                    // become 4 entries, while 0 or 8 or more get none.
                    if (nomalServicelist.size() < 8 && nomalServicelist.size() != 0) {
                        AllServiceBean.ListBean addItem = new AllServiceBean.ListBean();
                        addItem.type = 1;
                        nomalServicelist.add(addItem);
                    }

                    // A list longer than 8 is cut to its first 8 with subList, which is a view
                    // backed by nomalServicelist rather than a copy: 10 services show as 8.
                    if (nomalServicelist.size() > 8) {
                        getView().updateNomalServiceRv(nomalServicelist.subList(0, 8));
                    } else {
                        getView().updateNomalServiceRv(nomalServicelist);
                    }
                    // 修改ItemView状态
                    getView().initActivityType(getView().isEdit);
                    getView().finishRefresh();
                    getView().finishLoadMore();
                }
                dismissLoading();
                getView().myNormalText.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onFail(Exception e, String msg) {
                LogUtil.e(TAG, "park_fail:" + msg);
                // 修改ItemView状态
                getView().initActivityType(getView().isEdit);
                getView().finishRefresh();
                getView().finishLoadMore();
                dismissLoading();
                getView().myNormalText.setVisibility(View.VISIBLE);
                // The stored list is passed whole here, without the eight-entry cut applied on
                // success.
                getView().updateNomalServiceRv(nomalServicelist);
            }
        });

    }

    /**
     * 获取所有服务接口  并更新全部服务
     */
    private void getAllService() {
        // isShowLoading is true only until the first refreshAll, so only loads before it show the
        // dialog.
        if (isShowLoading) {
            showLoading();
        }

        final Request request = Request.build("/fr/park/services-group").addBodyParams("parkId", ParkManager.getInstance().getParkId()).addBodyParams("pageFrom", pageFrom + "").addBodyParams("pageSize", pageSize);

        request.sendRequest(new AbsAutoRequestCallback() {
            @Override
            protected void onSuccess(ApiResult result) {
                if (result != null) {
                    //隐藏异常布局
                    getView().hideErroView();
                    getView().mRightBtn.setVisibility(View.VISIBLE);
                    getView().mLeftBtn.setVisibility(View.VISIBLE);
                    Log.e(TAG, result.toString());
                    List<AllServiceBean> serviceBeans = result.getSuccessList(new TypeToken<List<AllServiceBean>>() {
                    }.getType());
                    // Here the loading dialog is left open for getCommonService, whose success and
                    // failure callbacks both call dismissLoading.
                    if (serviceBeans != null && serviceBeans.size() != 0) {
                        getView().updateAllServiceRv(serviceBeans);
                        getView().initActivityType(getView().isEdit);
                        // 获取常用服务并更新
                        getCommonService();
                    } else {
                        // The error layout and hidden edit controls are skipped after a refresh,
                        // but the dialog is dismissed in both cases.
                        if (isShowErrorView) { // 刷新时不显示异常布局
                            getView().setEmptyErrorIcon(R.mipmap.icon_wait);
                            getView().setEmptyErrorMsg("");
                            getView().showErroView(BaseViewHelper.NULL_RESULTS, getView().mRefreshLayout);
                            getView().hideTopEdit();
                        }
                        dismissLoading(); // 显示异常布局，菊花同时消失
                    }

                } else {
                    if (isShowErrorView) { // 刷新时不显示异常布局
                        getView().showErroView(BaseViewHelper.SERVICE_ERRO, getView().mRefreshLayout);
                        getView().hideTopEdit();
                    }
                    dismissLoading();
                }

                // These run on every success path, including the non-empty one that has just
                // started the common-service request.
                getView().finishRefresh();
                getView().finishLoadMore();
            }

            @Override
            protected void onFail(Exception e, String msg) {
                if (isShowErrorView) { // 刷新时不显示异常布局
                    // Only a ConnectException gets the no-network layout; any other failure shows
                    // the server-error layout.
                    if (e instanceof ConnectException) { // 网络错误

                        getView().showErroView(BaseViewHelper.NULL_NET_CONNECT, getView().mRefreshLayout);
                    } else {
                        getView().showErroView(BaseViewHelper.SERVICE_ERRO, getView().mRefreshLayout);
                    }
                    getView().hideTopEdit();
                }

                getView().finishRefresh();
                getView().finishLoadMore();
                dismissLoading();
            }
        });
    }


    /**
     * edit 状态下持久化保存常用列表
     */
    public void saveCommonList(List<AllServiceBean.ListBean> savedList) {
        showLoading();
        // An empty savedList leaves this zero-length array, which is sent as "[]".
        int[] serviceId = new int[0];
        if (savedList.size() != 0) {
            // 脏数据处理
            if (savedList.get(savedList.size() - 1).getServiceId() == 0) {
                savedList.remove(savedList.size() - 1);
            }
            serviceId = new int[savedList.size()];
            for (int i = 0; i < savedList.size(); i++) {
                serviceId[i] = savedList.get(i).getServiceId();
            }
        }
        Gson gson = new Gson();
        // Gson writes the int array as a compact JSON array, so ids 12 and 7 become "[12,7]" and
        // are sent as serviceArr.
        String commonServiceId = gson.toJson(serviceId);
        Log.e("保存id----->", commonServiceId);
        Log.e("保存parkId----->", ParkManager.getInstance().getParkId());
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        final Request saveRequest = Request.build("/used/often_used/update").setMethod(Request.HTTP_METHOD_POST).addBodyParams("userId", userInfo.getUserId() + "").addBodyParams("parkId", ParkManager.getInstance().getParkId()).addBodyParams("serviceArr", commonServiceId);

        saveRequest.sendRequest(new AbsAutoRequestCallback() {
            @Override
            protected void onSuccess(ApiResult result) {
                dismissLoading();
                LogUtil.e(TAG, "保存常用服务" + result.getData().toString());
                // The MainFragmentEvent is posted only after a successful save, before the edit
                // screen closes.
                EventBus.getDefault().post(new MainFragmentEvent(0)); // 保存成功发送事件
                ToastUtil.getInstance().shortToast(getString(R.string.finish_edit));
                getView().finish(); // 关闭编辑页面
            }

            @Override
            protected void onFail(Exception e, String msg) {
                // On failure the dialog closes and the screen stays open, so the user can save
                // again.
                dismissLoading();
                LogUtil.e(TAG, "保存常用服务:" + msg);
                ToastUtil.getInstance().longToast(getView(), "保存失败~,请稍后重试");
            }
        });
    }


}
