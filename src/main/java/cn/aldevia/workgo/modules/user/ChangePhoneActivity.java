/*
 * Drives a change-phone form with a phone number, an SMS code and an image captcha entered in
 * OnekeyEditTextView fields. The submit button is greyed and locked until both the phone and SMS
 * code fields hold text. The two text listeners share the isPhoneEmpty and isCaptchaEmpty flags
 * and recompute the button state after every change. Taps on the send-code button, the submit
 * button and the captcha image go to ChangePhoneActivityPresenter. The presenter reads input back
 * through the getters and updates the screen through contract setters such as setCaptchaBtn,
 * showVerifyImg and setVerifyImg.
 */
package cn.aldevia.workgo.modules.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.base.activity.AbsBaseActivity;
import cn.aldevia.workgo.common.AndroidBug5497Workaround;
import cn.aldevia.workgo.common.utils.IntentUtil;
import cn.aldevia.workgo.common.widget.BackTitleBar;
import cn.aldevia.workgo.common.widget.OnekeyEditTextView;
import cn.aldevia.workgo.modules.user.contract.ChangePhoneActivityContract;
import cn.aldevia.workgo.modules.user.presenter.ChangePhoneActivityPresenter;

public class ChangePhoneActivity extends AbsBaseActivity<ChangePhoneActivityPresenter> implements ChangePhoneActivityContract.View {
    @BindView(R.id.top_toolbar)
    BackTitleBar backTitleBar;
    @BindView(R.id.phone)
    OnekeyEditTextView phone;
    @BindView(R.id.captcha)
    OnekeyEditTextView captcha;
    @BindView(R.id.tv_send_captcha)
    TextView tvSendCaptcha;
    @BindView(R.id.textView2)
    TextView mVerify;
    @BindView(R.id.captcha_img)
    OnekeyEditTextView captchaImg;
    @BindView(R.id.btn_enter)
    TextView btnEnter;

    private BitmapFactory.Options mOptions;
    private int mWidth;

    /**
     * Both flags start true, matching empty fields, and each is overwritten only by its own
     * field's listener; the submit button is enabled only when both are false.
     */
    private boolean isPhoneEmpty = true;
    private boolean isCaptchaEmpty = true;

    public static void open(Context context){
        IntentUtil.startActivity(context,ChangePhoneActivity.class);
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Nullable
    @Override
    protected ChangePhoneActivityPresenter createPresenter() {
        return new ChangePhoneActivityPresenter(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mOptions = new BitmapFactory.Options();
        mOptions.inJustDecodeBounds =true;

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.login_close);
        mWidth = bitmap.getWidth();

        AndroidBug5497Workaround.assistActivity(this, true);

        // With both flags still true at this point, this branch always disables the submit button
        // when the screen opens.
        if(!isPhoneEmpty && !isCaptchaEmpty){
            setRegisterBtnEnabled(true);
        }else{
            setRegisterBtnEnabled(false);
        }
        // Example: typing into the phone field sets isPhoneEmpty to false, but with the code field
        // still empty the button stays disabled. Once the code field also has text, both flags are
        // false and the button turns green and clickable. Clearing either field disables it again.
        phone.setListener(new OnekeyEditTextView.OnOnekeyClearListener() {
            @Override
            public void onTextChanged(boolean isEmpty) {
                isPhoneEmpty = isEmpty;
                if(!isPhoneEmpty && !isCaptchaEmpty){
                    setRegisterBtnEnabled(true);
                }else{
                    setRegisterBtnEnabled(false);
                }
            }

            @Override
            public void onClearKeywords() {

            }
        });
        captcha.setListener(new OnekeyEditTextView.OnOnekeyClearListener() {
            @Override
            public void onTextChanged(boolean isEmpty) {
                isCaptchaEmpty = isEmpty;
                if(!isPhoneEmpty && !isCaptchaEmpty){
                    setRegisterBtnEnabled(true);
                }else{
                    setRegisterBtnEnabled(false);
                }
            }

            @Override
            public void onClearKeywords() {

            }
        });
        // Tapping the captcha image asks the presenter for a new image; the picture itself is
        // placed through setVerifyImg.
        captchaImg.getIvVerificationCode().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.requestVerifyImg();

            }
        });
    }

    /**
     * Besides the colours, clickability is switched too, so a disabled button does not deliver
     * taps to click(); setNextBtnEnabled below applies the same styling for the presenter.
     */
    public void setRegisterBtnEnabled(boolean enabled){
        if(enabled){
            btnEnter.setTextColor(getResources().getColor(R.color.white));
            btnEnter.setBackgroundResource(R.drawable.shape_bg_green_corner_10dp);
        }else{
            btnEnter.setTextColor(getResources().getColor(R.color.unenable_text_color));
            btnEnter.setBackgroundResource(R.drawable.shape_bg_gray_corner_10dp);
        }
        btnEnter.setClickable(enabled);
    }

    /**
     * Changes the send-code button only while presenter.getIsSendCaptcha() returns false;
     * otherwise the call is ignored and the clickable state set by setCaptchaBtn stays.
     */
    public void setSendCaptchaBtnEnabled(boolean enabled){
        if(!presenter.getIsSendCaptcha()) {
            if (enabled) {
                tvSendCaptcha.setClickable(true);
            } else {
                tvSendCaptcha.setClickable(false);
            }
        }
    }
    /**
     * Routes the two bound buttons to presenter actions; the view binding wraps this method in a
     * debouncing listener.
     */
    @OnClick({R.id.tv_send_captcha,R.id.btn_enter})
    public void click(View view){
        switch (view.getId()){
            case R.id.tv_send_captcha:
                presenter.onClickSendCaptcha();
                break;
            case R.id.btn_enter:
                presenter.onClickRegister();
                break;
        }

    }

    @Override
    public boolean isAutoHideKeyboard() {
        return false;
    }

    /**
     * Returns the send-code button's current label, so the presenter can inspect what
     * setCaptchaBtn last showed.
     */
    @Override
    public String getCaptchaBtnText() {
        return tvSendCaptcha.getText().toString();
    }

    @Override
    public String getPhone() {
        return phone.getEtContent().getText().toString();
    }

    /**
     * The label doubles as state: only the get_checkcode string makes the button blue and
     * clickable, and any other text turns it grey and unclickable.
     */
    @Override
    public void setCaptchaBtn(String text) {
        tvSendCaptcha.setText(text);
        if(getString(R.string.get_checkcode).equals(text)){
            tvSendCaptcha.setTextColor(getResources().getColor(R.color.actionsheet_blue));
            tvSendCaptcha.setClickable(true);
        }else{
            tvSendCaptcha.setTextColor(getResources().getColor(R.color.actionsheet_gray));
            tvSendCaptcha.setClickable(false);
        }
    }

    @Override
    public String getCheckCode() {
        return captcha.getEtContent().getText().toString();
    }

    @Override
    public String getCheckCodeImg() {
        return captchaImg.getEtContent().getText().toString();
    }

    @Override
    public void setNextBtnEnabled(boolean enabled) {
        if(enabled){
            btnEnter.setTextColor(getResources().getColor(R.color.white));
            btnEnter.setBackgroundResource(R.drawable.shape_bg_green_corner_10dp);
        }else{
            btnEnter.setTextColor(getResources().getColor(R.color.unenable_text_color));
            btnEnter.setBackgroundResource(R.drawable.shape_bg_gray_corner_10dp);
        }
        btnEnter.setClickable(enabled);
    }

    /**
     * Reveals both the captcha label and the image captcha field.
     */
    @Override
    public void showVerifyImg() {
        mVerify.setVisibility(View.VISIBLE);
        captchaImg.setVisibility(View.VISIBLE);
    }

    @Override
    public void setVerifyImg(Bitmap bitmap) {
        captchaImg.getIvVerificationCode().setImageBitmap(bitmap);
    }

    /**
     * Hides the soft keyboard using the title bar's window token before closing; because finish
     * itself is overridden, every path that finishes the activity does this.
     */
    @Override
    public void finish() {
        hideKeyboard(backTitleBar.getWindowToken());
        super.finish();
    }

    /**
     * A null or empty account is ignored, so an existing entry is not wiped. Otherwise the text is
     * set and the cursor moved to its end; for example, an 11-character number puts the selection
     * at index 11.
     */
    @Override
    public void setPhone(String account){
        if (!TextUtils.isEmpty(account)) {
            phone.getEtContent().setText(account);
            phone.getEtContent().setSelection(account.length());
        }
    }
}
