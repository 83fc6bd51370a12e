package cn.aldevia.workgo.modules.user.contract;

import android.graphics.Bitmap;

/**
 * What the SMS-code and picture-code part of a form shows (register, change phone).
 */
public interface SendCaptchaView {
    String getPhone();

    void setCaptchaBtn(String text);

    void showVerifyImg();

    void setVerifyImg(Bitmap bitmap);
}
