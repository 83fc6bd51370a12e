/*
 * Connects ChangeInfoSuccessActivity's annotated fields and its enter-button handler to the
 * inflated views, and undoes that in unbind. The one-argument constructor searches the window's
 * decor view, while the two-argument one does the lookups and keeps the button so unbind can
 * detach its listener. unbind may run only once per binding.
 */
package cn.aldevia.workgo.modules.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevia.workgo.R;

public class ChangeInfoSuccessActivity_ViewBinding implements Unbinder {
  private ChangeInfoSuccessActivity target;

  /**
   * Holds the enter button so unbind can remove its click listener after the target's fields are
   * cleared.
   */
  private View view2131755264;

  @UiThread
  public ChangeInfoSuccessActivity_ViewBinding(ChangeInfoSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeInfoSuccessActivity_ViewBinding(final ChangeInfoSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is missing or the view
    // has the wrong type, so a layout mismatch surfaces at bind time.
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_enter, "field 'mBtnEnter' and method 'onViewClicked'");
    target.mBtnEnter = Utils.castView(view, R.id.btn_enter, "field 'mBtnEnter'", Button.class);
    view2131755264 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mToolBar'", Toolbar.class);
    target.mStartBarHeight = Utils.findRequiredView(source, R.id.start_bar_height, "field 'mStartBarHeight'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeInfoSuccessActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImg = null;
    target.mTvContent = null;
    target.mBtnEnter = null;
    target.mToolBar = null;
    target.mStartBarHeight = null;

    view2131755264.setOnClickListener(null);
    view2131755264 = null;
  }
}
