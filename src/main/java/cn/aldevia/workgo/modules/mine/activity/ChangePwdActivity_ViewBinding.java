/*
 * Wires the password-change screen's views into ChangePwdActivity fields and sends the enter
 * button's clicks to its onViewClicked. The constructor looks up each view under a root and
 * assigns it. Unbind later clears those same fields and detaches the click listener. It can run
 * only once per binding, because it drops the target reference it checks on the first call.
 */
package cn.aldevia.workgo.modules.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import cn.aldevia.workgo.common.widget.OnekeyEditTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevia.workgo.R;

/**
 * Hand-written in the form Butterknife generates (its annotation processor can't run here).
 */
public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  /**
   * Kept only so unbind can remove the listener set on it; the typed button field on the activity
   * is cleared separately.
   */
  private View view_btn_enter;

  @UiThread
  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    // With no explicit root, views are searched in the window's decor view, so the layout must
    // already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing or the view has another
    // type, so a layout mismatch shows up at bind time rather than as a later null.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mToolBar'", Toolbar.class);
    target.mStartBarHeight = Utils.findRequiredView(source, R.id.start_bar_height, "field 'mStartBarHeight'");
    view = Utils.findRequiredView(source, R.id.btn_enter, "field 'mBtnEnter' and method 'onViewClicked'");
    target.mBtnEnter = Utils.castView(view, R.id.btn_enter, "field 'mBtnEnter'", Button.class);
    view_btn_enter = view;
    // The debouncing listener ignores further clicks until the main thread runs its next posted
    // task, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mOldPwd = Utils.findRequiredViewAsType(source, R.id.oldPwd, "field 'mOldPwd'", OnekeyEditTextView.class);
    target.mNewPwd1 = Utils.findRequiredViewAsType(source, R.id.newPwd1, "field 'mNewPwd1'", OnekeyEditTextView.class);
    target.mNewPwd2 = Utils.findRequiredViewAsType(source, R.id.newPwd2, "field 'mNewPwd2'", OnekeyEditTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePwdActivity target = this.target;
    // A second call finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mStartBarHeight = null;
    target.mBtnEnter = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mOldPwd = null;
    target.mNewPwd1 = null;
    target.mNewPwd2 = null;

    view_btn_enter.setOnClickListener(null);
    view_btn_enter = null;
  }
}
