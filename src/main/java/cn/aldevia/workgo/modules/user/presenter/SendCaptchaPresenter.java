/*
 * Shared base for forms that send an SMS code, generic over an activity that is also a
 * SendCaptchaView. It keeps the server's key for the current picture code and sends it, with the
 * typed picture-code text, when asking for an SMS code. While no picture has arrived, it falls
 * back to the plain request. isSendCaptcha is true from a successful send until the countdown
 * ends, and callers read it through getIsSendCaptcha. Subclasses supply the source value and the
 * field where the picture-code text is typed.
 */
package cn.aldevia.workgo.modules.user.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.util.Base64;

import com.google.gson.JsonObject;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.base.activity.AbsBaseActivity;
import cn.aldevia.workgo.base.presenter.BaseActivityPresenter;
import cn.aldevia.workgo.common.utils.Validations;
import cn.aldevia.workgo.http.ApiResult;
import cn.aldevia.workgo.http.Request;
import cn.aldevia.workgo.http.callback.AbsAutoRequestCallback;
import cn.aldevia.workgo.http.interfaces.ApiAction;
import cn.aldevia.workgo.http.interfaces.ApiKeys;
import cn.aldevia.workgo.modules.user.contract.SendCaptchaView;

/**
 * The picture code and the SMS code of a form: the picture is fetched at once and again on a tap
 * or after each SMS request (the server takes each picture code once); a sent SMS code starts a
 * 60 s countdown on the button, which ends with R.string.get_checkcode.
 */
public abstract class SendCaptchaPresenter<V extends AbsBaseActivity & SendCaptchaView> extends BaseActivityPresenter<V> {
    /**
     * Source value sent with each SMS-code request, fixed per form by the subclass.
     */
    private final String source;
    /**
     * Key of the picture last received: null until the first picture request succeeds, and
     * replaced by each later success.
     */
    private String verifyImgKey;
    private boolean isSendCaptcha;

    SendCaptchaPresenter(V view, String source) {
        super(view);
        this.source = source;
        // The picture request starts before the subclass constructor body runs; its answer arrives
        // later through the callback.
        requestVerifyImg();
    }

    /** The text typed for the picture code. */
    protected abstract String getVerifyImgText();

    public void requestVerifyImg() {
        Request.build(ApiAction.POST_VERIFY_IMG).sendRequest(new AbsAutoRequestCallback() {
            @Override
            protected void onSuccess(ApiResult result) {
                // The answer's data holds the picture key and the picture as Base64 text, which is
                // decoded to bytes and then to a Bitmap.
                JsonObject data = result.getData().getAsJsonObject();
                verifyImgKey = data.get(ApiKeys.VERIFY_IMG_KEY).getAsString();
                byte[] img = Base64.decode(data.get(ApiKeys.IMGS).getAsString(), Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(img, 0, img.length);
                // The picture area is shown before the image is set, so it first appears once a
                // picture has arrived.
                getView().showVerifyImg();
                getView().setVerifyImg(bitmap);
            }

            // A failed picture request changes nothing: the old key, or null, stays, and the next
            // SMS request uses it.
            @Override
            protected void onFail(Exception cause, String msg) {
            }
        });
    }

    public void onClickSendCaptcha() {
        String phone = getView().getPhone();
        if (!Validations.isMobile(phone)) {
            getView().showTextAlertDialog("请输入正确的手机号");
            return;
        }
        Request request;
        // With no key yet, the SMS code is requested without a picture code; once a key exists,
        // the typed picture text and that key go with the request.
        if (verifyImgKey == null) {
            request = Request.build(ApiAction.POST_VERIFY_CODE);
        } else {
            request = Request.build(ApiAction.POST_VERIFY_CODE_WITH_VERIFY_IMG)
                    .addBodyParams(ApiKeys.VERIFY_IMG_CODE, getVerifyImgText())
                    .addBodyParams(ApiKeys.VERIFY_IMG_KEY, verifyImgKey);
        }
        request.addBodyParams(ApiKeys.MOBILE, phone)
                .addBodyParams(ApiKeys.SOURCE, source)
                .sendRequest(new AbsAutoRequestCallback() {
                    @Override
                    protected void onSuccess(ApiResult result) {
                        // Success starts the countdown before the picture is refreshed; the button
                        // text then changes on each tick.
                        startCountDown();
                        requestVerifyImg();
                    }

                    @Override
                    protected void onFail(Exception cause, String msg) {
                        // A failed send also refreshes the picture, so the picture code must be
                        // typed again from the new image.
                        requestVerifyImg();
                    }
                });
    }

    public boolean getIsSendCaptcha() {
        return isSendCaptcha;
    }

    private void startCountDown() {
        isSendCaptcha = true;
        // The timer runs 60000 ms in 1000 ms steps; integer division drops the fraction, so 59400
        // ms left shows as 59.
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Once the activity is finishing, the timer cancels itself so that no later tick
                // touches the view; after cancel, onFinish is not called.
                if (getView().isFinishing()) {
                    cancel();
                    return;
                }
                getView().setCaptchaBtn(millisUntilFinished / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                // The flag is cleared only here, when the full 60 s have run out, together with
                // the button's original text.
                isSendCaptcha = false;
                getView().setCaptchaBtn(getString(R.string.get_checkcode));
            }
        }.start();
    }
}
