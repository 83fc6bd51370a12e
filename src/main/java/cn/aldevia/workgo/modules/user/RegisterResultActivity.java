/*
 * One result screen serves five outcomes: registration success or failure, password-reset success,
 * account security and phone-binding success. Each static opener puts a type code into the intent
 * extra, and createPresenter turns that code into a matching presenter subclass. The presenter
 * fills the screen through setInfo and, when it wants one, showTitleBar. The single button is
 * forwarded to the presenter's onClickBtn. init() runs on creation and again on every resume, so
 * the content is rebuilt each time the screen returns to the foreground.
 */
package cn.aldevia.workgo.modules.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.base.activity.AbsBaseActivity;
import cn.aldevia.workgo.common.utils.IntentUtil;
import cn.aldevia.workgo.common.utils.StatusBarCompat;
import cn.aldevia.workgo.common.widget.BackTitleBar;
import cn.aldevia.workgo.modules.user.contract.RegisterResultActivityContract;
import cn.aldevia.workgo.modules.user.presenter.AccountSecurityActivityPresenter;
import cn.aldevia.workgo.modules.user.presenter.BindSucceedActivityPresenter;
import cn.aldevia.workgo.modules.user.presenter.RegisterFailActivityPresenter;
import cn.aldevia.workgo.modules.user.presenter.RegisterSucceedActivityPresenter;
import cn.aldevia.workgo.modules.user.presenter.ResetPasswordSucceedActivityPresenter;

/**
 * 用于显示注册成功等结果页
 */
public class RegisterResultActivity extends AbsBaseActivity<RegisterSucceedActivityPresenter> implements RegisterResultActivityContract.View {
    /**
     * Intent extra key that carries the result type from open() to createPresenter().
     */
    private static final String KEY_RESULT = "key_result";

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.top_toolbar)
    BackTitleBar backTitleBar;

    @BindView(R.id.iv_img)
    ImageView ivImg;

    @BindView(R.id.btn_enter)
    TextView btnEnter;

    /**
     * Type codes that only travel through the intent extra; createPresenter maps each one to a
     * presenter class.
     */
    private static final int TYPE_REGISTER_SUCCEED = 0;
    private static final int TYPE_REGISTER_FAIL = 1;
    private static final int TYPE_RESET_PASSWORD_SUCCEED = 2;
    private static final int TYPE_ACCOUNT_SECURITY = 3;
    private static final int TYPE_BIND_SUCCEED = 4;

    //显示注册成功结果页
    public static void openRegisterSucceed(Context context) {
        open(context, TYPE_REGISTER_SUCCEED);
    }

    //显示绑定手机成功结果页
    public static void openBindPhoneSucceed(Context context) {
        open(context, TYPE_BIND_SUCCEED);
    }

    //显示注册失败结果页
    public static void openRegisterFail(Context context) {
        open(context, TYPE_REGISTER_FAIL);
    }

    //显示重置密码成功结果页
    public static void openResetPasswordSucced(Context context) {
        open(context, TYPE_RESET_PASSWORD_SUCCEED);
    }

    //显示账号与安全结果页
    public static void openAccountSecurity(Context context) {
        open(context, TYPE_ACCOUNT_SECURITY);
    }

    /**
     * Shared helper behind every opener; the only thing the caller chooses is the type code.
     */
    private static void open(Context context, int type) {
        Intent intent = new Intent(context, RegisterResultActivity.class);
        intent.putExtra(KEY_RESULT, type);
        IntentUtil.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_result;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Nullable
    @Override
    protected RegisterSucceedActivityPresenter createPresenter() {
        // A missing extra, or any code not listed below, falls back to the registration-success
        // presenter. For example 1 gives the failure presenter, while 7 gives the success one.
        int type = getIntent().getIntExtra(KEY_RESULT, TYPE_REGISTER_SUCCEED);
        switch (type) {
            case TYPE_REGISTER_FAIL:
                return new RegisterFailActivityPresenter(this);

            case TYPE_RESET_PASSWORD_SUCCEED:
                return new ResetPasswordSucceedActivityPresenter(this);

            case TYPE_ACCOUNT_SECURITY:
                return new AccountSecurityActivityPresenter(this);

            case TYPE_BIND_SUCCEED:
                return new BindSucceedActivityPresenter(this);
        }

        return new RegisterSucceedActivityPresenter(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.appOverlayStatusBar(this, true, true);
        // On first start this runs once here and again in the onResume that follows.
        presenter.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guards the call because createPresenter is declared nullable.
        if(presenter != null) {
            presenter.init();
        }
    }

    @Override
    public void setInfo(int resId, String info, String btnText) {
        // Presenters pass an image resource, a message and the button label in one call, so all
        // three always change together.
        ivImg.setImageResource(resId);
        tvContent.setText(info);
        btnEnter.setText(btnText);
    }

    @Override
    public void showTitleBar(String title) {
        // Makes the bar visible and sets its title; presenters that never call this leave the bar
        // as the layout defines it.
        backTitleBar.setVisibility(View.VISIBLE);
        backTitleBar.setTitle(title);
    }

    @OnClick(R.id.btn_enter)
    public void click() {
        presenter.onClickBtn();
    }
}
