/*
 * Wires ChannelPayActivity's layout into its fields and sends taps on the pay-channel row and the
 * pay button to its click method. unbind undoes both, so neither the activity nor its views stay
 * referenced from this binding.
 */
package cn.aldevia.workgo.modules.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.common.widget.BackTitleBar;

public class ChannelPayActivity_ViewBinding implements Unbinder {
  private ChannelPayActivity target;

  private View view7f0801e1;

  private View view7f0801e2;

  @UiThread
  public ChannelPayActivity_ViewBinding(ChannelPayActivity target) {
    // Binds against the window's decor view, so the whole activity layout is searched for each id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelPayActivity_ViewBinding(final ChannelPayActivity target, View source) {
    this.target = target;

    // One debounced listener is shared by both clickable views, so click(View) tells them apart
    // only by the view it is passed.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    };
    // Each lookup throws if the id is missing or holds another view type, and the quoted field
    // name appears in that message.
    target.backTitleBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'backTitleBar'", BackTitleBar.class);
    target.tvMerchant = Utils.findRequiredViewAsType(source, R.id.tv_merchant, "field 'tvMerchant'", TextView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
    target.tvPayChannel = Utils.findRequiredViewAsType(source, R.id.tv_pay_channel, "field 'tvPayChannel'", TextView.class);
    // The pay-channel row only needs a listener, so it is kept in this binding and not in a field
    // of the activity.
    view7f0801e1 = Utils.findRequiredView(source, R.id.ll_pay_channel, "method 'click'");
    view7f0801e1.setOnClickListener(click);
    view7f0801e2 = Utils.findRequiredView(source, R.id.btn_pay, "method 'click'");
    view7f0801e2.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelPayActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backTitleBar = null;
    target.tvMerchant = null;
    target.tvService = null;
    target.etAmount = null;
    target.tvPayChannel = null;

    view7f0801e1.setOnClickListener(null);
    view7f0801e1 = null;
    view7f0801e2.setOnClickListener(null);
    view7f0801e2 = null;
  }
}
