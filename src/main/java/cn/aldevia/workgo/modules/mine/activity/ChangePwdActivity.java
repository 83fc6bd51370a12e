/*
 * Collects the old password and the new password entered twice, and hands them with the logged-in
 * user's mobile number to the presenter. Three emptiness flags, each updated by its field's text
 * listener, feed setConfirmBtnEnabled(). That method restyles the enter button and makes it
 * clickable only when all three fields hold text. The flags start true, so onCreate calls it once
 * to show the disabled state before any typing.
 */
package cn.aldevia.workgo.modules.mine.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.base.activity.AbsBaseActivity;
import cn.aldevia.workgo.common.manager.UserManager;
import cn.aldevia.workgo.common.widget.OnekeyEditTextView;
import cn.aldevia.workgo.modules.mine.presenter.ChangePwdPresenter;

public class ChangePwdActivity extends AbsBaseActivity<ChangePwdPresenter> {
    @BindView(R.id.top_toolbar)
    Toolbar mToolBar;
    @BindView(R.id.start_bar_height)
    View mStartBarHeight;
    @BindView(R.id.btn_enter)
    Button mBtnEnter;
    @BindView(R.id.textView4)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.oldPwd)
    OnekeyEditTextView mOldPwd;
    @BindView(R.id.newPwd1)
    OnekeyEditTextView mNewPwd1;
    @BindView(R.id.newPwd2)
    OnekeyEditTextView mNewPwd2;

    /**
     * Each flag mirrors whether its field is empty, as reported by that field's onTextChanged. All
     * three must be false for the button to be active.
     */
    private boolean mIsOldPwdEmpty = true;
    private boolean mIsNewPwdEmpty = true;
    private boolean mIsNewPwdConfirmEmpty = true;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The spacer takes the status bar height. The cast needs the spacer's parent to be a
        // LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mStartBarHeight.getLayoutParams();
        layoutParams.height = getStatusBarHeight();
        mStartBarHeight.setLayoutParams(layoutParams);

        // 改变头部目的 设置左上角的返回箭头
        mToolBar.setTitle("");
        setSupportActionBar(mToolBar);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setConfirmBtnEnabled(); //默认初始灰色不可点击


        // onClearKeywords is left empty in all three listeners, so only onTextChanged changes the
        // flags.
        mOldPwd.setListener(new OnekeyEditTextView.OnOnekeyClearListener() {
            @Override
            public void onTextChanged(boolean isEmpty) {
                mIsOldPwdEmpty = isEmpty;
                setConfirmBtnEnabled();
            }

            @Override
            public void onClearKeywords() {

            }
        });
        mNewPwd1.setListener(new OnekeyEditTextView.OnOnekeyClearListener() {
            @Override
            public void onTextChanged(boolean isEmpty) {
                mIsNewPwdEmpty = isEmpty;
                setConfirmBtnEnabled();

            }

            @Override
            public void onClearKeywords() {

            }
        });
        mNewPwd2.setListener(new OnekeyEditTextView.OnOnekeyClearListener() {
            @Override
            public void onTextChanged(boolean isEmpty) {
                mIsNewPwdConfirmEmpty = isEmpty;
                setConfirmBtnEnabled();
            }

            @Override
            public void onClearKeywords() {

            }
        });

    }

    @Nullable
    @Override
    protected ChangePwdPresenter createPresenter() {
        return new ChangePwdPresenter(this);
    }


    @OnClick(R.id.btn_enter)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_enter:
                // The mobile number comes from the cached user info, not from input. Values are
                // trimmed, so a password of only spaces reaches the presenter as an empty string.
                // This method does not compare the two new passwords itself.
                String phone = UserManager.getInstance().getUserInfo().getMobile();
                String oldPwd = mOldPwd.getEtContent().getText().toString().trim();
                String newPwd1 = mNewPwd1.getEtContent().getText().toString().trim();
                String newPwd2 = mNewPwd2.getEtContent().getText().toString().trim();
                presenter.changePwd(phone, oldPwd, newPwd1, newPwd2);
                break;
        }
    }

    private void setConfirmBtnEnabled() {
        // Example: old and new filled but confirm empty gives false || false || true, which
        // disables the button. Only three false flags enable it.
        if (mIsOldPwdEmpty || mIsNewPwdEmpty || mIsNewPwdConfirmEmpty) {
            setConfirmBtnEnabled(false);
        }else {
            setConfirmBtnEnabled(true);
        }
    }


    /**
     * Being public, it can also be called with an explicit state that bypasses the flags.
     * setClickable(false) stops taps from reaching onViewClicked while the gray style is shown,
     * and the alpha dims the button to half.
     */
    public void setConfirmBtnEnabled(boolean isEnabled) {
        if (isEnabled) {
            mBtnEnter.setBackgroundResource(R.drawable.shape_bg_green_corner_10dp);
            mBtnEnter.setTextColor(getResources().getColor(R.color.white));
        } else {
            mBtnEnter.setBackgroundResource(R.drawable.shape_bg_gray_corner_10dp);
            mBtnEnter.setTextColor(getResources().getColor(R.color.unenable_text_color));
        }
        mBtnEnter.setClickable(isEnabled);
        // 设置透明度，不可点击时变浅 可点击时变深
        mBtnEnter.setAlpha(isEnabled ? 1f : 0.5f);
    }
}
