/*
 * Final step of a password reset: it holds the verification code and phone number passed in the
 * launching intent and shows two password fields. The submit button calls the presenter, which
 * gathers the two passwords, the code and the phone through the public getters. The caller of
 * open() must build the intent itself and put the "code" and "phone" extras in it.
 */
package cn.aldevia.workgo.modules.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.base.activity.AbsBaseActivity;
import cn.aldevia.workgo.common.utils.IntentUtil;
import cn.aldevia.workgo.common.widget.BackTitleBar;
import cn.aldevia.workgo.common.widget.OnekeyEditTextView;
import cn.aldevia.workgo.modules.user.presenter.ResetPwdPresenter;

public class ResetPwdActivity extends AbsBaseActivity<ResetPwdPresenter> {

    @BindView(R.id.top_toolbar)
    BackTitleBar mTopToolbar;
    @BindView(R.id.tv_content_title)
    TextView mTvContentTitle;
    @BindView(R.id.input_pwd)
    OnekeyEditTextView mInputPwd;
    @BindView(R.id.confirm_pwd)
    OnekeyEditTextView mConfirmPwd;
    @BindView(R.id.btn_enter)
    TextView mBtnEnter;
    @BindView(R.id.linearLayout2)
    ConstraintLayout mLinearLayout2;
    @BindView(R.id.cl_container)
    ConstraintLayout mClContainer;

    /**
     * Both are read once in onCreate and stay null if the launching intent lacked the extra.
     */
    private String mCode;
    private String mPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Nullable
    @Override
    protected ResetPwdPresenter createPresenter() {
        return new ResetPwdPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra names here must match the ones the caller puts into the intent passed to
        // open().
        mCode = getIntent().getStringExtra("code");
        mPhone = getIntent().getStringExtra("phone");
    }

    @OnClick(R.id.btn_enter)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_enter:
                //重置密码
                presenter.onClickSubmit();
                break;

        }
    }

    /**
     * The intent is passed through unchanged, so this screen only gets its target class and extras
     * if the caller set them.
     */
    public static void open(Context context, Intent intent) {
        IntentUtil.startActivity(context, intent);
    }

    /**
     * Both password getters return the raw text without trimming, so a blank field gives an empty
     * string.
     */
    public String getPasswords() {
        return mInputPwd.getEtContent().getText().toString();
    }

    public String getConfirmPasswords() {
        return mConfirmPwd.getEtContent().getText().toString();
    }

    public String getCode() {
        return mCode;
    }

    public String getPhone() {
        return mPhone;
    }
}
