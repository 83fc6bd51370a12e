/*
 * Connects ResetPswSuccessActivity's annotated fields to views found by id under the source view,
 * by default the window's decor view. Each lookup is required and fails with an exception naming
 * the field when the id is missing or has the wrong type. unbind() clears the fields once and
 * throws on a second call.
 */
package cn.aldevia.workgo.modules.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.aldevia.workgo.R;

public class ResetPswSuccessActivity_ViewBinding implements Unbinder {
  private ResetPswSuccessActivity target;

  @UiThread
  public ResetPswSuccessActivity_ViewBinding(ResetPswSuccessActivity target) {
    // The decor view only contains the layout once the activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPswSuccessActivity_ViewBinding(ResetPswSuccessActivity target, View source) {
    this.target = target;

    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mBtnEnter = Utils.findRequiredViewAsType(source, R.id.btn_re_login, "field 'mBtnEnter'", Button.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mToolBar'", Toolbar.class);
    // This field is a plain View, so no cast is needed and the untyped lookup is used.
    target.mStartBarHeight = Utils.findRequiredView(source, R.id.start_bar_height, "field 'mStartBarHeight'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPswSuccessActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.mBtnEnter = null;
    target.mToolBar = null;
    target.mStartBarHeight = null;
  }
}
