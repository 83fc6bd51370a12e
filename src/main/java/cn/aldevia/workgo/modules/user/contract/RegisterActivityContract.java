/*
 * Declares the register screen's presenter actions and its view. The view adds to SendCaptchaView
 * the typed SMS code, password and picture code, button enabling, an alert, and hiding of the
 * picture code.
 */
package cn.aldevia.workgo.modules.user.contract;

public interface RegisterActivityContract {
    interface Presenter {
        void requestVerifyImg();

        void onClickSendCaptcha();

        void onClickRegister();

        boolean getIsSendCaptcha();
    }

    interface View extends SendCaptchaView {
        String getCaptchaBtnText();

        String getCheckCode();

        String getPasswords();

        String getVerifyImgText();

        void setRegisterBtnEnabled(boolean enabled);

        void setSendCaptchaBtnEnabled(boolean enabled);

        void showAlertDialog(String msg);

        void hideVerifyImg();
    }
}
