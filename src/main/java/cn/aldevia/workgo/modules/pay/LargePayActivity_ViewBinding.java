/*
 * Finds the title bar and the payment-info text view in LargePayActivity's layout and assigns them
 * to its fields. unbind clears both fields and rejects a second call. No click handlers are bound.
 */
package cn.aldevia.workgo.modules.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.common.widget.BackTitleBar;

public class LargePayActivity_ViewBinding implements Unbinder {
  private LargePayActivity target;

  @UiThread
  public LargePayActivity_ViewBinding(LargePayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LargePayActivity_ViewBinding(LargePayActivity target, View source) {
    this.target = target;

    target.backTitleBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'backTitleBar'", BackTitleBar.class);
    target.tvPayInfo = Utils.findRequiredViewAsType(source, R.id.tv_pay_info, "field 'tvPayInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LargePayActivity target = this.target;
    // Clearing target on the first call is what makes a later unbind throw, so each binding is
    // released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backTitleBar = null;
    target.tvPayInfo = null;
  }
}
