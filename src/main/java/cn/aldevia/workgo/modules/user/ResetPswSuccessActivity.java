/*
 * Confirmation screen shown after a password reset. It sizes a spacer view to the status bar
 * height so content starts below it, lets the toolbar's navigation icon close the screen, and
 * sends the button to the login screen. The presenter is created but is not used by any code here.
 */
package cn.aldevia.workgo.modules.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.base.activity.AbsBaseActivity;
import cn.aldevia.workgo.modules.user.presenter.ResetPswSuccessPresenter;

public class ResetPswSuccessActivity extends AbsBaseActivity<ResetPswSuccessPresenter>
    implements View.OnClickListener {
  @BindView(R.id.start_bar_height)
  View mStartBarHeight;
  @BindView(R.id.top_toolbar)
  Toolbar mToolBar;
  @BindView(R.id.tv_content)
  TextView mTvContent;
  @BindView(R.id.btn_re_login)
  Button mBtnEnter;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_reset_psw_success;
  }

  @Override
  protected boolean isDarkMode() {
    return false;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The cast assumes the spacer's parent is a LinearLayout; any other parent would raise a
    // ClassCastException here.
    LinearLayout.LayoutParams params =
        (LinearLayout.LayoutParams) mStartBarHeight.getLayoutParams();
    params.height = getStatusBarHeight();
    mStartBarHeight.setLayoutParams(params);

    // The title is cleared before the toolbar becomes the action bar so no default title shows.
    mToolBar.setTitle("");
    setSupportActionBar(mToolBar);
    mToolBar.setNavigationOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            finish();
          }
        });

    // The activity is its own click listener, and onClick picks the action by view id.
    mBtnEnter.setOnClickListener(this);
  }

  @Nullable
  @Override
  protected ResetPswSuccessPresenter createPresenter() {
    return new ResetPswSuccessPresenter(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_re_login:
        LoginActivity.open(ResetPswSuccessActivity.this);
        break;
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
  }
}
