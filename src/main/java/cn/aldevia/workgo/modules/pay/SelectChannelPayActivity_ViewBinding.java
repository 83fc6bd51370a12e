/*
 * Binds SelectChannelPayActivity's three channel options and its confirm button, and routes a tap
 * on any of the four to the activity's click(View). unbind clears the fields, then detaches every
 * listener.
 */
package cn.aldevia.workgo.modules.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevia.workgo.R;

public class SelectChannelPayActivity_ViewBinding implements Unbinder {
  private SelectChannelPayActivity target;

  private View view7f0801d1;

  private View view7f0801d2;

  private View view7f0801d3;

  private View view7f0801d4;

  @UiThread
  public SelectChannelPayActivity_ViewBinding(SelectChannelPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectChannelPayActivity_ViewBinding(final SelectChannelPayActivity target, View source) {
    this.target = target;

    View view;
    // A single debounced listener serves all four views. The view passed to click is therefore the
    // only thing that tells one channel tap from another, or from a confirm tap.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    };
    // Each view is found once, cast to its field type, and also kept here. unbind nulls the
    // activity's fields before it removes the listeners, so these copies are what it detaches
    // from.
    view = Utils.findRequiredView(source, R.id.tv_channel_wechat, "field 'tvChannelWechat' and method 'click'");
    target.tvChannelWechat = Utils.castView(view, R.id.tv_channel_wechat, "field 'tvChannelWechat'", TextView.class);
    view7f0801d1 = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.tv_channel_alipay, "field 'tvChannelAlipay' and method 'click'");
    target.tvChannelAlipay = Utils.castView(view, R.id.tv_channel_alipay, "field 'tvChannelAlipay'", TextView.class);
    view7f0801d2 = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.tv_channel_upacp, "field 'tvChannelUpacp' and method 'click'");
    target.tvChannelUpacp = Utils.castView(view, R.id.tv_channel_upacp, "field 'tvChannelUpacp'", TextView.class);
    view7f0801d3 = view;
    view.setOnClickListener(click);
    // The confirm button goes to the same click(View) as the channels, not to a separate method.
    view = Utils.findRequiredView(source, R.id.btn_enter, "field 'btnEnter' and method 'click'");
    target.btnEnter = Utils.castView(view, R.id.btn_enter, "field 'btnEnter'", Button.class);
    view7f0801d4 = view;
    view.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectChannelPayActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChannelWechat = null;
    target.tvChannelAlipay = null;
    target.tvChannelUpacp = null;
    target.btnEnter = null;

    view7f0801d1.setOnClickListener(null);
    view7f0801d1 = null;
    view7f0801d2.setOnClickListener(null);
    view7f0801d2 = null;
    view7f0801d3.setOnClickListener(null);
    view7f0801d3 = null;
    view7f0801d4.setOnClickListener(null);
    view7f0801d4 = null;
  }
}
