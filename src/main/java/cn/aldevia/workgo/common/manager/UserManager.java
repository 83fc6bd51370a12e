/*
 * Keeps the signed-in user's session. The user id, access token, login name, phone and password
 * live in shared preferences, while the full UserInfo record lives in the database and is looked
 * up by the stored user id. isLogin treats a stored id of 0 as signed out. LoginOut resets those
 * five preference values, deletes the stored UserInfo rows, clears cookies and broadcasts a
 * cache-clear event. Nicknames and login names that look like Base64 are decoded before they are
 * stored.
 */
package cn.aldevia.workgo.common.manager;

import android.text.TextUtils;

import cn.aldevia.workgo.common.utils.DigestUtils;
import cn.aldevia.workgo.common.utils.MyApp;
import cn.aldevia.workgo.common.utils.SharedPreferencesUtil;
import cn.aldevia.workgo.domain.user.UserInfo;

import org.greenrobot.eventbus.EventBus;

public class UserManager
{
    private UserManager()
    {
    }
    private static volatile UserManager instance;
    public static UserManager getInstance()
    {
        if (instance == null)
        {
            synchronized (UserManager.class)
            {
                if (instance == null)
                {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }


    public void save(UserInfo userInfo)
    {
        if(userInfo!=null&& DigestUtils.isBase64(userInfo.getNickName())){
            userInfo.setNickName(DigestUtils.setBase64Decrypt(userInfo.getNickName()));
        }
        // A record with no last park id gets park 62 as its default before it is inserted.
        if (TextUtils.isEmpty(userInfo.getLastParkId())) {
            userInfo.setLastParkId(String.valueOf(62));
        }
        DbManager.getInstance().insert(userInfo);
    }

    public UserInfo getUserInfo()
    {
        // The key is the id in preferences, so after LoginOut sets it to 0 the lookup uses id 0.
        return DbManager.getInstance().getQueryById(getUserId(), UserInfo.class);
    }

    public void deleteInfo()
    {
        DbManager.getInstance().delete(UserInfo.class);
    }

    public boolean isLogin()
    {
        long userId = getUserId();
        if (userId == 0)
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    public long getUserId() {
        return SharedPreferencesUtil.queryLongValue("userid");
    }

    public void setUserId(long userId) {
        SharedPreferencesUtil.keepShared("userid", userId);
    }

    public String getUserToken() {
        return SharedPreferencesUtil.queryValue("ACCESS_TOKEN");
    }

    public void setUserToken(String userToken) {
        SharedPreferencesUtil.keepShared("ACCESS_TOKEN", userToken);
    }

    public String getLoginUsername(){
        return SharedPreferencesUtil.queryValue("LOGIN_USERNAME");
    }

    public void setLoginUsername(String loginUsername){
        // Empty names are stored as given; a name that passes the Base64 check is stored decoded.
        SharedPreferencesUtil.keepShared("LOGIN_USERNAME", (!TextUtils.isEmpty(loginUsername) && DigestUtils.isBase64(loginUsername)) ? DigestUtils.setBase64Decrypt(loginUsername):loginUsername);
    }

    public String getUserPhone(){
        return SharedPreferencesUtil.queryValue("USER_PHONE");
    }

    public void setUserPhone(String userPhone){
        SharedPreferencesUtil.keepShared("USER_PHONE", userPhone);
    }

    public String getLoginPassword(){
        return SharedPreferencesUtil.queryValue("LOGIN_PASSWORD");
    }

    public void setLoginPassWord(String loginPassWord){
        SharedPreferencesUtil.keepShared("LOGIN_PASSWORD", loginPassWord);
    }
    public void setPhone(String phone)
    {
        UserInfo userInfo = getUserInfo();
        userInfo.setMobile(phone);
        DbManager.getInstance().update(userInfo);
    }

    public void setPark(String parkId)
    {
        UserInfo userInfo = getUserInfo();
        // Does nothing when no user record is stored.
        if (userInfo != null)
        {
            userInfo.setLastParkId(parkId);
            DbManager.getInstance().update(userInfo);
        }
    }

    public void LoginOut()
    {
        // Every UserInfo row is deleted and the id reset to 0, after which isLogin returns false.
        deleteInfo();
        setUserId(0);
        setUserToken("");
        setLoginUsername("");
        setLoginPassWord("");
        setUserPhone("");
        //清理cookie
        MyApp.getInstance().clearCookie();
        // Posts a plain String event, so subscribers must accept String and match this exact
        // value.
        EventBus.getDefault().post("event_bus_clear_cache");
    }

}
