/*
 * Declares the presenter and view sides of the change-phone screen. The view adds to
 * SendCaptchaView the typed codes, the next button's state and the phone to show.
 */
package cn.aldevia.workgo.modules.user.contract;

public interface ChangePhoneActivityContract {
    interface Presenter {
        void requestVerifyImg();

        void onClickSendCaptcha();

        void onClickRegister();

        boolean getIsSendCaptcha();
    }

    interface View extends SendCaptchaView {
        String getCaptchaBtnText();

        String getCheckCode();

        String getCheckCodeImg();

        void setNextBtnEnabled(boolean enabled);

        void setPhone(String account);
    }
}
