/*
 * Checks the password-change form, sends the change request, then opens the shared success page
 * and closes the form. The activity passes in the phone and three password values. The local
 * checks stop before any loading indicator is shown, and both network outcomes hide the indicator
 * again.
 */
package cn.aldevia.workgo.modules.mine.presenter;

import android.content.Intent;
import android.text.TextUtils;

import cn.aldevia.workgo.base.presenter.BaseActivityPresenter;
import cn.aldevia.workgo.common.utils.IntentUtil;
import cn.aldevia.workgo.common.utils.ToastUtil;
import cn.aldevia.workgo.http.ApiResult;
import cn.aldevia.workgo.http.Request;
import cn.aldevia.workgo.http.callback.AbsAutoRequestCallback;
import cn.aldevia.workgo.http.interfaces.ApiAction;
import cn.aldevia.workgo.http.interfaces.ApiKeys;
import cn.aldevia.workgo.modules.mine.activity.ChangeInfoSuccessActivity;
import cn.aldevia.workgo.modules.mine.activity.ChangePwdActivity;

public class ChangePwdPresenter extends BaseActivityPresenter<ChangePwdActivity> {

    public ChangePwdPresenter(ChangePwdActivity view) {
        super(view);
    }

    /**
     * The values arrive trimmed, so blank input is refused here. On success the success page
     * opens with CHANGE_PWD and this screen closes.
     */
    public void changePwd(String phone, String oldPwd, String newPwd1, String newPwd2) {
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd1) || TextUtils.isEmpty(newPwd2)) {
            ToastUtil.getInstance().shortToast("密码不能为空");
            return;
        }
        // Reached only when all three are non-empty, so newPwd1 is not null here; the comparison
        // is exact and case-sensitive.
        if (!newPwd1.equals(newPwd2)) {
            ToastUtil.getInstance().shortToast("两次输入的新密码不一致");
            return;
        }
        showLoading();
        // Only newPwd1 is sent, since it equals newPwd2 by now; the phone is passed through
        // without checks.
        Request.build(ApiAction.POST_RESET_PWD)
                .addBodyParams(ApiKeys.MOBILE, phone)
                .addBodyParams(ApiKeys.OLD_PWD, oldPwd)
                .addBodyParams(ApiKeys.NEW_PWD, newPwd1)
                .sendRequest(new AbsAutoRequestCallback() {
                    @Override
                    protected void onSuccess(ApiResult result) {
                        dismissLoading();
                        Intent intent = new Intent(getContext(), ChangeInfoSuccessActivity.class);
                        intent.putExtra(ChangeInfoSuccessActivity.TYPE, ChangeInfoSuccessActivity.CHANGE_PWD);
                        IntentUtil.startActivity(getContext(), intent);
                        // The success page is started before this screen finishes, so going back
                        // from it does not return to the form.
                        getView().finish();
                    }

                    // The server's message (e.g. a wrong old password) is toasted by the global handler.
                    @Override
                    protected void onFail(Exception e, String message) {
                        // Only the indicator is hidden; the form is not finished, so the user can
                        // correct it and try again.
                        dismissLoading();
                    }
                });
    }
}
