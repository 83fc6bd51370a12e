/*
 * Drives the register form on top of SendCaptchaPresenter with the register source value, taking
 * the picture-code text from the view's own field. onClickRegister checks the phone and password
 * locally. It then posts the mobile, SMS code, password and an Android channel value. Success
 * opens the succeed page and finishes this form; failure opens the fail page while this form stays
 * beneath it.
 */
package cn.aldevia.workgo.modules.user.presenter;

import cn.aldevia.workgo.common.utils.Validations;
import cn.aldevia.workgo.http.ApiResult;
import cn.aldevia.workgo.http.Request;
import cn.aldevia.workgo.http.callback.AbsAutoRequestCallback;
import cn.aldevia.workgo.http.interfaces.ApiAction;
import cn.aldevia.workgo.http.interfaces.ApiKeys;
import cn.aldevia.workgo.http.interfaces.ApiValues;
import cn.aldevia.workgo.modules.user.RegisterActivity;
import cn.aldevia.workgo.modules.user.RegisterResultActivity;
import cn.aldevia.workgo.modules.user.contract.RegisterActivityContract;

public class RegisterActivityPresenter extends SendCaptchaPresenter<RegisterActivity> implements RegisterActivityContract.Presenter {

    public RegisterActivityPresenter(RegisterActivity view) {
        // Passing the register source tags every SMS-code request from this form with that value.
        super(view, ApiValues.VERIFY_CODE_SOURCE_REGISTER);
    }

    @Override
    protected String getVerifyImgText() {
        return getView().getVerifyImgText();
    }

    /**
     * Registers with mobile, SMS code and password: success opens the register-succeed page and
     * closes this form, a refusal opens the fail page over it.
     */
    @Override
    public void onClickRegister() {
        // The checks run phone first, then password, and stop at the first failure; the SMS code
        // is not checked here.
        if (!Validations.isMobile(getView().getPhone())) {
            getView().showAlertDialog("请输入正确的手机号");
            return;
        }
        // The alert names a 6 to 16 character password; the check itself lives in
        // Validations.isPassword.
        if (!Validations.isPassword(getView().getPasswords())) {
            getView().showAlertDialog("请输入6-16位密码");
            return;
        }
        showLoading();
        Request.build(ApiAction.POST_REGISTER_MOBILE)
                .addBodyParams(ApiKeys.MOBILE, getView().getPhone())
                .addBodyParams(ApiKeys.VERIFY_CODE, getView().getCheckCode())
                .addBodyParams(ApiKeys.PASSWORD, getView().getPasswords())
                .addBodyParams(ApiKeys.RE_GCHANNEL, ApiValues.RE_GCHANNEL_ANDROID)
                .sendRequest(new AbsAutoRequestCallback() {
                    @Override
                    protected void onSuccess(ApiResult result) {
                        dismissLoading();
                        RegisterResultActivity.openRegisterSucceed(getContext());
                        // Finishing after the result page opens keeps the register form off the
                        // back stack once registration has succeeded.
                        getView().finish();
                    }

                    @Override
                    protected void onFail(Exception cause, String msg) {
                        dismissLoading();
                        // The form is not finished here, so the fail page's button can finish
                        // itself and return to it with the typed fields kept.
                        RegisterResultActivity.openRegisterFail(getContext());
                    }
                });
    }
}
