/*
 * Shows a confirmation screen after a phone number or password change. The caller puts TYPE into
 * the launching intent with CHANGE_PHONE or CHANGE_PWD, and onCreate reads it to pick the message.
 * The toolbar back arrow and the enter button both just finish the activity.
 */
package cn.aldevia.workgo.modules.mine.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.base.activity.AbsBaseActivity;
import cn.aldevia.workgo.modules.mine.presenter.ChangeInfoSuccessPresenter;

public class ChangeInfoSuccessActivity extends AbsBaseActivity<ChangeInfoSuccessPresenter> {
    @BindView(R.id.iv_img)
    ImageView mIvImg;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.btn_enter)
    Button mBtnEnter;
    @BindView(R.id.top_toolbar)
    Toolbar mToolBar;
    @BindView(R.id.start_bar_height)
    View mStartBarHeight;

    /**
     * Intent extra key read in onCreate. Its value must equal one of the two codes below exactly
     * for the message text to change.
     */
    public static final String TYPE="type";
    public static final String CHANGE_PHONE = "1";
    public static final String CHANGE_PWD = "2";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_info_success;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status-bar spacer is stretched to the status bar height so the toolbar sits below
        // it. The cast requires the spacer's parent to be a LinearLayout, otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mStartBarHeight.getLayoutParams();
        layoutParams.height=getStatusBarHeight();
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

        // A missing extra gives null and leaves the layout's default text. An unknown value such
        // as "3" matches neither branch and also leaves the text unchanged.
        String type = getIntent().getStringExtra(TYPE);
        if (type!=null){

            if (type.equals(CHANGE_PHONE)){
                mTvContent.setText(getResources().getString(R.string.msg_change_phone_success));
            }
            if (type.equals(CHANGE_PWD)){
                mTvContent.setText(getResources().getString(R.string.msg_change_pwd_success));

            }
        }



    }

    @Nullable
    @Override
    protected ChangeInfoSuccessPresenter createPresenter() {
        return new ChangeInfoSuccessPresenter(this);
    }


    /**
     * Bound to btn_enter through the binding class. It closes the screen without setting a result.
     */
    @OnClick(R.id.btn_enter)
    public void onViewClicked() {
        finish();
    }
}
