/*
 * Drives the change-phone form on top of SendCaptchaPresenter, which handles the picture code and
 * SMS code with the alter source value. getVerifyImgText takes the picture-code text from the
 * view's check-code-image field. onClickRegister submits the new mobile with the SMS code. A
 * successful answer updates the phone in UserManager, opens the change-info success page with the
 * change-phone type, and closes this form.
 */
package cn.aldevia.workgo.modules.user.presenter;

import android.content.Intent;

import cn.aldevia.workgo.common.manager.UserManager;
import cn.aldevia.workgo.common.utils.IntentUtil;
import cn.aldevia.workgo.common.utils.Validations;
import cn.aldevia.workgo.http.ApiResult;
import cn.aldevia.workgo.http.Request;
import cn.aldevia.workgo.http.callback.AbsAutoRequestCallback;
import cn.aldevia.workgo.http.interfaces.ApiAction;
import cn.aldevia.workgo.http.interfaces.ApiKeys;
import cn.aldevia.workgo.http.interfaces.ApiValues;
import cn.aldevia.workgo.modules.mine.activity.ChangeInfoSuccessActivity;
import cn.aldevia.workgo.modules.user.ChangePhoneActivity;
import cn.aldevia.workgo.modules.user.contract.ChangePhoneActivityContract;

public class ChangePhoneActivityPresenter extends SendCaptchaPresenter<ChangePhoneActivity> implements ChangePhoneActivityContract.Presenter {

    public ChangePhoneActivityPresenter(ChangePhoneActivity view) {
        // The source value tells each SMS-code request from this form which flow the code is for.
        super(view, ApiValues.VERIFY_CODE_SOURCE_ALTER);
    }

    @Override
    protected String getVerifyImgText() {
        return getView().getCheckCodeImg();
    }

    /**
     * Binds the new phone; on success the session keeps it and the change-succeed page opens.
     */
    @Override
    public void onClickRegister() {
        final String phone = getView().getPhone();
        // Only the phone is checked here; the SMS code is sent as typed, even when empty, and is
        // left to the server.
        if (!Validations.isMobile(phone)) {
            getView().showTextAlertDialog("请输入正确的手机号");
            return;
        }
        showLoading();
        Request.build(ApiAction.POST_CHANGE_MOBILE)
                .addBodyParams(ApiKeys.NEW_MOBILE, phone)
                .addBodyParams(ApiKeys.VERIFY_CODE, getView().getCheckCode())
                .sendRequest(new AbsAutoRequestCallback() {
                    @Override
                    protected void onSuccess(ApiResult result) {
                        dismissLoading();
                        // Both setters are called so that each stored copy of the phone holds the
                        // new number.
                        UserManager.getInstance().setPhone(phone);
                        UserManager.getInstance().setUserPhone(phone);
                        Intent intent = new Intent(getContext(), ChangeInfoSuccessActivity.class);
                        intent.putExtra(ChangeInfoSuccessActivity.TYPE, ChangeInfoSuccessActivity.CHANGE_PHONE);
                        IntentUtil.startActivity(getContext(), intent);
                        // Finishing after starting the success page means going back from it does
                        // not return to this form.
                        getView().finish();
                    }

                    @Override
                    protected void onFail(Exception cause, String msg) {
                        // On failure only the loading indicator goes away; the form stays as
                        // typed.
                        dismissLoading();
                    }
                });
    }
}
