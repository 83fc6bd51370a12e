package cn.aldevia.workgo.http;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import cn.aldevia.workgo.common.manager.UserManager;
import cn.aldevia.workgo.common.utils.ContextUtil;
import cn.aldevia.workgo.common.utils.ToastUtil;
import cn.aldevia.workgo.common.widget.AppDialog;
import cn.aldevia.workgo.modules.user.LoginActivity;

/**
 * The error of a failed ApiResult, acted on app-wide by handleGlobalError.
 */
public class Error {

    /** The token is missing, invalid or was pushed out by a sign-in elsewhere. */
    public static final String CODE_TOKEN_INVALID = "401";

    private static AppDialog extrusionDialog;

    private String code;

    public Error(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * An invalid token logs the user out and shows the "signed in elsewhere" dialog, whose button
     * opens the login screen. Any other code (or this one for a guest) shows the server's message when
     * handleUnknown.
     */
    public void handleGlobalError(boolean handleUnknown, String message) {
        if (CODE_TOKEN_INVALID.equals(code) && UserManager.getInstance().isLogin()) {
            UserManager.getInstance().LoginOut();
            final Activity activity = ContextUtil.getInstance().getCurrentActivity();
            if (activity == null || activity.isFinishing() || (extrusionDialog != null && extrusionDialog.isShowing())) {
                return;
            }
            extrusionDialog = AppDialog.userExtrusion(activity, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginActivity.open(activity);
                }
            });
            extrusionDialog.show();
        } else if (handleUnknown && !TextUtils.isEmpty(message)) {
            ToastUtil.getInstance().shortToast(message);
        }
    }

    @Override
    public String toString() {
        return "Error{code='" + code + "'}";
    }
}
