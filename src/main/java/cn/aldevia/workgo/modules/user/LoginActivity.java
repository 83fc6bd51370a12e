/*
 * Finds its views by hand in onCreate and handles every tap in one onClick switch. The login
 * button stays disabled until both the phone and password fields hold text. Logging in posts the
 * form, stores the returned user, token and phone in UserManager, posts a MainFragmentEvent and
 * closes the screen. The forgot-password panel is shown on demand: it requests an SMS code for a
 * valid mobile number, then forwards the number and code.
 */
package cn.aldevia.workgo.modules.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.base.activity.AbsBaseActivity;
import cn.aldevia.workgo.base.presenter.BaseActivityPresenter;
import cn.aldevia.workgo.common.eventbus.MainFragmentEvent;
import cn.aldevia.workgo.common.manager.UserManager;
import cn.aldevia.workgo.common.utils.IntentUtil;
import cn.aldevia.workgo.common.utils.Validations;
import cn.aldevia.workgo.common.widget.OnekeyEditTextView;
import cn.aldevia.workgo.domain.user.UserInfo;
import cn.aldevia.workgo.http.ApiResult;
import cn.aldevia.workgo.http.Request;
import cn.aldevia.workgo.http.callback.AbsAutoRequestCallback;
import cn.aldevia.workgo.http.interfaces.ApiAction;
import cn.aldevia.workgo.http.interfaces.ApiKeys;
import cn.aldevia.workgo.http.interfaces.ApiValues;

import org.greenrobot.eventbus.EventBus;

/**
 * Logs in with mobile and password and keeps the session in UserManager. Links to register and
 * to a forgotten password: the phone and its SMS code open ResetPwdActivity.
 */
public class LoginActivity extends AbsBaseActivity implements View.OnClickListener {
    private OnekeyEditTextView phone;
    private OnekeyEditTextView password;
    /**
     * captcha belongs to the forgot-password panel and has no listener, so it never affects
     * whether login is enabled.
     */
    private OnekeyEditTextView captcha;
    private TextView btnLogin;
    private View llForget;

    /** Brings back a login screen already in the task (closing what lies above it), else opens one. */
    public static void open(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        IntentUtil.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Nullable
    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phone = findViewById(R.id.phone);
        password = findViewById(R.id.passwords);
        captcha = findViewById(R.id.captcha);
        btnLogin = findViewById(R.id.btn_login);
        llForget = findViewById(R.id.ll_forget);
        // Shared by both fields. Any text change in either one re-evaluates the button from the
        // current contents of both, so the isEmpty argument is not used.
        OnekeyEditTextView.OnOnekeyClearListener enable = new OnekeyEditTextView.OnOnekeyClearListener() {
            @Override
            public void onTextChanged(boolean isEmpty) {
                // Here the phone is checked only for being non-empty. Its format is validated on
                // the SMS-code and reset paths, not before login.
                btnLogin.setEnabled(!TextUtils.isEmpty(getPhone()) && password.getEtContent().length() > 0);
            }

            @Override
            public void onClearKeywords() {
            }
        };
        phone.setListener(enable);
        password.setListener(enable);
        // Starts disabled because no text change has fired yet.
        btnLogin.setEnabled(false);
        // All five views use this activity as their listener. Each id must exist in
        // activity_login, or findViewById returns null and setOnClickListener throws.
        for (int id : new int[]{R.id.btn_login, R.id.tv_register, R.id.tv_forget_pwd, R.id.tv_send_captcha, R.id.btn_next}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    private String getPhone() {
        return phone.getEtContent().getText().toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_register:
                RegisterActivity.open(this);
                break;
            case R.id.tv_forget_pwd:
                llForget.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_send_captcha:
                // The number is validated before a code is requested. A rejected number shows an
                // alert and sends nothing.
                if (!Validations.isMobile(getPhone())) {
                    showTextAlertDialog("请输入正确的手机号");
                    return;
                }
                Request.build(ApiAction.POST_VERIFY_CODE)
                        .addBodyParams(ApiKeys.MOBILE, getPhone())
                        .addBodyParams(ApiKeys.SOURCE, ApiValues.VERIFY_CODE_SOURCE_LOGIN)
                        .sendRequest(new AbsAutoRequestCallback(this) {
                            @Override
                            protected void onSuccess(ApiResult result) {
                                showTextAlertDialog("验证码已发送");
                            }

                            @Override
                            protected void onFail(Exception cause, String msg) {
                            }
                        });
                break;
            case R.id.btn_next:
                String code = captcha.getEtContent().getText().toString();
                // Both a valid number and a non-empty code are required. The code is not checked
                // with the server here; it travels to ResetPwdActivity together with the number.
                if (!Validations.isMobile(getPhone()) || TextUtils.isEmpty(code)) {
                    showTextAlertDialog("请输入手机号和验证码");
                    return;
                }
                // The extras are keyed phone and code, so ResetPwdActivity has to read these same
                // keys to get them.
                Intent intent = new Intent(this, ResetPwdActivity.class);
                intent.putExtra("phone", getPhone());
                intent.putExtra("code", code);
                ResetPwdActivity.open(this, intent);
                break;
        }
    }

    private void login() {
        // The loading indicator is dismissed in both callbacks, so every response path ends it.
        showLoading();
        Request.build(ApiAction.POST_USER_LOGIN)
                .addBodyParams(ApiKeys.MOBILE, getPhone())
                .addBodyParams(ApiKeys.PASSWORD, password.getEtContent().getText().toString())
                .sendRequest(new AbsAutoRequestCallback(this) {
                    @Override
                    protected void onSuccess(ApiResult result) {
                        dismissLoading();
                        // The user is parsed from the success payload, but the token is read
                        // separately from the data object's token member. If that member is
                        // absent, get returns null and getAsString throws.
                        UserInfo userInfo = result.getSuccess(UserInfo.class);
                        UserManager userManager = UserManager.getInstance();
                        userManager.setUserId(userInfo.getUserId());
                        userManager.setUserToken(result.getData().getAsJsonObject().get("token").getAsString());
                        userManager.setUserPhone(userInfo.getMobile());
                        userManager.save(userInfo);
                        EventBus.getDefault().post(new MainFragmentEvent(5));
                        finish();
                    }

                    @Override
                    protected void onFail(Exception cause, String msg) {
                        // On failure the screen stays open with the entered text kept; only the
                        // loading indicator is removed.
                        dismissLoading();
                    }
                });
    }
}
