/*
 * Checks and submits a new password for the reset flow. onClickSubmit checks the password format,
 * then that the confirmation matches, then that the view holds a phone and a code. It stops at the
 * first failure with an alert, and otherwise posts all three to the reset action.
 */
package cn.aldevia.workgo.modules.user.presenter;

import android.text.TextUtils;

import cn.aldevia.workgo.base.presenter.BaseActivityPresenter;
import cn.aldevia.workgo.common.utils.IntentUtil;
import cn.aldevia.workgo.common.utils.Validations;
import cn.aldevia.workgo.http.ApiResult;
import cn.aldevia.workgo.http.Request;
import cn.aldevia.workgo.http.callback.AbsAutoRequestCallback;
import cn.aldevia.workgo.http.interfaces.ApiAction;
import cn.aldevia.workgo.http.interfaces.ApiKeys;
import cn.aldevia.workgo.modules.user.ResetPswSuccessActivity;
import cn.aldevia.workgo.modules.user.ResetPwdActivity;

public class ResetPwdPresenter extends BaseActivityPresenter<ResetPwdActivity> {

    public ResetPwdPresenter(ResetPwdActivity view) {
        super(view);
    }

    /**
     * Sends the new password with the phone and SMS code the screen was opened with; success
     * opens ResetPswSuccessActivity and closes this form.
     */
    public void onClickSubmit() {
        String password = getView().getPasswords();
        if (!Validations.isPassword(password)) {
            getView().showTextAlertDialog("请输入6-16位密码");
            return;
        }
        // This runs after the format check, so the mismatch alert only appears for a valid first
        // password; equals compares exactly, including case and spaces.
        if (!password.equals(getView().getConfirmPasswords())) {
            getView().showTextAlertDialog("两次输入的密码不一致");
            return;
        }
        // An empty phone or code stops the submit before any request is made, and the alert asks
        // the user to get a code first.
        if (TextUtils.isEmpty(getView().getPhone()) || TextUtils.isEmpty(getView().getCode())) {
            getView().showTextAlertDialog("请先获取验证码");
            return;
        }
        showLoading();
        Request.build(ApiAction.POST_RESET_PWD_NO_CODE)
                .addBodyParams(ApiKeys.MOBILE, getView().getPhone())
                .addBodyParams(ApiKeys.VERIFY_CODE, getView().getCode())
                .addBodyParams(ApiKeys.PASSWORD, password)
                .sendRequest(new AbsAutoRequestCallback() {
                    @Override
                    protected void onSuccess(ApiResult result) {
                        dismissLoading();
                        IntentUtil.startActivity(getContext(), ResetPswSuccessActivity.class);
                        getView().finish();
                    }

                    @Override
                    protected void onFail(Exception cause, String msg) {
                        // On failure only the loading indicator goes away; the form stays open for
                        // another try.
                        dismissLoading();
                    }
                });
    }
}
