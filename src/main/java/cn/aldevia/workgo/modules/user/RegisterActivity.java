/*
 * Registration screen that collects a phone number, an SMS code, a password and, when the
 * presenter asks for it, a picture code, then hands every real action to
 * RegisterActivityPresenter. The presenter drives the screen back through the View methods: it
 * reads input through the getters, rewrites the send-code button text, shows or hides the
 * picture-code row, supplies the picture and raises short dialogs. The three public emptiness
 * flags are shared by the field listeners. Each listener updates only its own flag and then
 * recomputes the register button from all three, so the button always reflects the latest
 * combination whichever field changed.
 */
package cn.aldevia.workgo.modules.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.base.activity.AbsBaseActivity;
import cn.aldevia.workgo.common.utils.IntentUtil;
import cn.aldevia.workgo.common.utils.SharedPreferencesUtil;
import cn.aldevia.workgo.common.utils.StatusBarCompat;
import cn.aldevia.workgo.common.widget.BackTitleBar;
import cn.aldevia.workgo.common.widget.OnekeyEditTextView;
import cn.aldevia.workgo.common.widget.TextAlertDialog;
import cn.aldevia.workgo.modules.h5.H5Activity;
import cn.aldevia.workgo.modules.user.contract.RegisterActivityContract;
import cn.aldevia.workgo.modules.user.presenter.RegisterActivityPresenter;

/**
 * 注册
 */
public class RegisterActivity extends AbsBaseActivity<RegisterActivityPresenter> implements RegisterActivityContract.View {

    /**
     * The flags start true because the fields start empty; the register button is enabled only
     * while the phone, captcha and password flags are all false.
     */
    public boolean isPhoneEmpty = true;
    public boolean isCaptchaEmpty = true;
    public boolean isPasswordEmpty = true;
    public boolean isVerificationCodeEmpty = true;
    private BitmapFactory.Options mOptions;
    private int mWidth;
    private float mAlphaPersent;
    private int mTotal;

    /**
     * Starts this screen with a plain intent and no extras.
     */
    public static void open(Context context) {
        IntentUtil.startActivity(context, RegisterActivity.class);
    }

    @BindView(R.id.top_toolbar)
    BackTitleBar backTitleBar;

    @BindView(R.id.tv_verification)
    TextView tvVerification;

    @BindView(R.id.phone)
    OnekeyEditTextView phone;

    @BindView(R.id.captcha)
    OnekeyEditTextView captcha;

    @BindView(R.id.passwords)
    OnekeyEditTextView passwords;

    @BindView(R.id.tv_send_captcha)
    TextView tvSendCaptcha;

    @BindView(R.id.verify_img)
    OnekeyEditTextView verifyImg;


    @BindView(R.id.btn_enter)
    TextView btnEnter;

    @BindView(R.id.tv_account)
    TextView tvAccount;

    @BindView(R.id.tv_psd)
    TextView tvPsd;

    @BindView(R.id.tv_pic_verity)
    TextView tvPicVerify;

    @BindView(R.id.tv_user_agreement)
    TextView tvUserAgreement;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOptions = new BitmapFactory.Options();
        mOptions.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.login_close);
        mWidth = bitmap.getWidth();

        backTitleBar.setTitle(getString(R.string.register_phone));
        StatusBarCompat.appOverlayStatusBar(this, true, true);

        // Tapping the picture inside the picture-code field asks the presenter for a new picture,
        // which comes back later through setVerifyImg.
        verifyImg.getIvVerificationCode().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestVerifyImg();
            }
        });

        // With every flag still at its initial true value, this leaves the button disabled until
        // each of the three fields reports some text.
        if (!isPhoneEmpty && !isCaptchaEmpty && !isPasswordEmpty) {
            setRegisterBtnEnabled(true);
        } else {
            setRegisterBtnEnabled(false);
        }
        // The phone widget reports emptiness as a boolean. Its tvAccount label is visible only
        // while the field holds text; INVISIBLE keeps its space so the layout does not jump.
        phone.setListener(new OnekeyEditTextView.OnOnekeyClearListener() {
            @Override
            public void onTextChanged(boolean isEmpty) {
                isPhoneEmpty = isEmpty;//改变isPhoneEmpty的标志是否为空
                if (!isPhoneEmpty && !isCaptchaEmpty && !isPasswordEmpty) {
                    setRegisterBtnEnabled(true);
                } else {
                    setRegisterBtnEnabled(false);
                }
                if (isEmpty) {
                    tvAccount.setVisibility(View.INVISIBLE);
                } else {
                    tvAccount.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onClearKeywords() {
            }
        });
        // The captcha field uses a plain TextWatcher instead of the widget listener. Emptiness is
        // taken from the new length in onTextChanged, while the tvVerification label is toggled
        // afterwards in afterTextChanged.
        captcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isCaptchaEmpty = s.length() == 0;
                if (!isPhoneEmpty && !isCaptchaEmpty && !isPasswordEmpty) {
                    setRegisterBtnEnabled(true);
                } else {
                    setRegisterBtnEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    tvVerification.setVisibility(View.INVISIBLE);
                } else {
                    tvVerification.setVisibility(View.VISIBLE);
                }
            }
        });
        // Same pattern as the phone field, with the tvPsd label following the password's
        // emptiness.
        passwords.setListener(new OnekeyEditTextView.OnOnekeyClearListener() {
            @Override
            public void onTextChanged(boolean isEmpty) {
                isPasswordEmpty = isEmpty;//改变isPasswordEmpty的标志是否为空
                if (!isPhoneEmpty && !isCaptchaEmpty && !isPasswordEmpty) {
                    setRegisterBtnEnabled(true);
                } else {
                    setRegisterBtnEnabled(false);
                }
                if (isEmpty) {
                    tvPsd.setVisibility(View.INVISIBLE);
                } else {
                    tvPsd.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onClearKeywords() {
            }
        });
    }

    @Nullable
    @Override
    protected RegisterActivityPresenter createPresenter() {
        return new RegisterActivityPresenter(this);
    }

    @Override
    public boolean isAutoHideKeyboard() {
        // Turns off the base class's automatic keyboard hiding; finish() hides the keyboard itself
        // instead.
        return false;
    }

    @OnClick({R.id.tv_send_captcha, R.id.btn_enter, R.id.tv_user_agreement})
    public void click(View v) {
        // A single handler serves all three bound views and is chosen by view id.
        switch (v.getId()) {
            case R.id.tv_send_captcha:
                presenter.onClickSendCaptcha();
                break;

            case R.id.btn_enter:
                presenter.onClickRegister();
                break;

            case R.id.tv_user_agreement:

                String defaultUrl = "http://agreement.example/app/dsj.html";
                // The built-in address is passed as the fallback for the stored "protocol_url"
                // value, and the result is opened in the in-app web page.
                String protocolUrl =  SharedPreferencesUtil.queryValue("protocol_url", defaultUrl);
                H5Activity.open(this, protocolUrl);
                break;
        }
    }

    @Override
    public void setCaptchaBtn(String text) {
        tvSendCaptcha.setText(text);
        // The button is clickable only while it shows exactly the get_checkcode string. Any other
        // text the presenter sets, such as a countdown, makes it unclickable until that string is
        // set again.
        if (getString(R.string.get_checkcode).equals(text)) {
            tvSendCaptcha.setClickable(true);
        } else {
            tvSendCaptcha.setClickable(false);
        }
    }

    /**
     * activity finish前调用，隐藏软件盘
     */
    @Override
    public void finish() {
        // The window token is taken from a view that is still attached, so the keyboard is hidden
        // before super.finish() tears the window down.
        hideKeyboard(backTitleBar.getWindowToken());
        super.finish();
    }

    @Override
    public String getCaptchaBtnText() {
        // Returns the button's current label, letting the presenter tell whether it is still
        // counting down.
        return tvSendCaptcha.getText().toString();
    }

    @Override
    public String getPhone() {
        // These getters return the raw field text with no trimming, so a blank field yields an
        // empty string, never null.
        return phone.getEtContent().getText().toString();
    }

    @Override
    public String getCheckCode() {
        return captcha.getEtContent().getText().toString();
    }

    @Override
    public String getPasswords() {
        return passwords.getEtContent().getText().toString();
    }

    @Override
    public String getVerifyImgText() {
        return verifyImg.getEtContent().getText().toString();
    }

    @Override
    public void setRegisterBtnEnabled(boolean enabled) {
        if (enabled) {
            btnEnter.setBackgroundResource(R.drawable.shape_bg_home_login_on);
            btnEnter.setTextColor(getResources().getColor(R.color.white));
        } else {
            btnEnter.setBackgroundResource(R.drawable.shape_bg_home_login_off);
            btnEnter.setTextColor(getResources().getColor(R.color.btn_no_enable_color));
        }
        btnEnter.setClickable(enabled);
    }

    @Override
    public void setSendCaptchaBtnEnabled(boolean enabled) {
        // While the presenter reports that a code send is under way, this call is ignored, so
        // clickability stays as setCaptchaBtn left it during the countdown.
        if (!presenter.getIsSendCaptcha()) {
            if (enabled) {
                tvSendCaptcha.setClickable(true);
            } else {
                tvSendCaptcha.setClickable(false);
            }
        }
    }

    @Override
    public void showAlertDialog(String msg) {
        TextAlertDialog dialog = TextAlertDialog.show(this, msg);
        // The dialog closes itself after a delay, so callers never dismiss it.
        dialog.delayed2000Dismiss();
    }

    @Override
    public void showVerifyImg() {
        // The field and its label are toggled together. hideVerifyImg uses GONE so the row takes
        // no space when the picture code is not needed.
        verifyImg.setVisibility(View.VISIBLE);
        tvPicVerify.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideVerifyImg() {
        verifyImg.setVisibility(View.GONE);
        tvPicVerify.setVisibility(View.GONE);
    }

    @Override
    public void setVerifyImg(Bitmap bitmap) {
        // Only the image is replaced; any picture code already typed stays in the field.
        verifyImg.getIvVerificationCode().setImageBitmap(bitmap);
    }
}
