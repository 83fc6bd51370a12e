/*
 * Adds app-wide error handling on top of AbsRequestCallback. It keeps the caller's Activity only
 * through a WeakReference so that it does not keep that Activity alive. The two overridden hooks
 * route API error results to the error object's global handler and show a self-dismissing "check
 * network settings" dialog for network exceptions. Subclasses can turn this handling off by
 * overriding the two boolean hooks.
 */
package cn.aldevia.workgo.http.callback;

import android.app.Activity;

import cn.aldevia.workgo.common.utils.ContextUtil;
import cn.aldevia.workgo.common.widget.TextAlertDialog;
import cn.aldevia.workgo.http.ApiException;
import cn.aldevia.workgo.http.ApiResult;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

public abstract class AbsAutoRequestCallback extends AbsRequestCallback {

    private WeakReference<Activity> weakActivity;

    public AbsAutoRequestCallback(Activity act){
        weakActivity = new WeakReference<>(act);
    }

    public AbsAutoRequestCallback(){
        this(null);
    }

    protected Activity getActivity(){
        if(weakActivity != null){
            return weakActivity.get();
        }
        return null;
    }

    protected boolean isHandleErrorCode() {
        return true;
    }

    protected boolean isGlobalHandleUnknownErrorCode() {
        return true;
    }

    @Override
    void beforeApiFailProcessor(ApiResult result) {
        // The null check protects getError; nothing runs when the subclass returns false from
        // isHandleErrorCode.
        if (result != null && isHandleErrorCode()) {
            result.getError().handleGlobalError(isGlobalHandleUnknownErrorCode(), result.getMessage());
        }
    }

    @Override
    void beforeExceptionProcessor(Exception e) {
        // If global handling is on and the exception is not an ApiException, both connect failures
        // and timeouts show the dialog; otherwise only a SocketTimeoutException does. The dialog
        // is shown on ContextUtil's current activity, not on the weakly held one.
        if (!(e instanceof ApiException) && isGlobalHandleUnknownErrorCode()) {
            if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
                TextAlertDialog.show(ContextUtil.getInstance().getCurrentActivity(), "请检查网络设置").delayed2000Dismiss();
            }
        } else if (e instanceof SocketTimeoutException) {
            TextAlertDialog.show(ContextUtil.getInstance().getCurrentActivity(), "请检查网络设置").delayed2000Dismiss();
        }
    }
}
