/*
 * Wires RegisterActivity's annotated fields to views in its layout and routes three clickable
 * views to its click method. The constructor looks up each required view by id inside the source
 * view, casts it to the field's type and assigns it. It also keeps the three click targets in
 * private fields so their listeners can be detached later. unbind() may run only once: it clears
 * every field and listener and throws if called again.
 */
package cn.aldevia.workgo.modules.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.common.widget.BackTitleBar;
import cn.aldevia.workgo.common.widget.OnekeyEditTextView;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * These hold the send-code, register and agreement views so unbind() can remove their click
   * listeners.
   */
  private View view7f08012c;

  private View view7f08026f;

  private View view7f08036a;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Defaults the search root to the window's decor view, so the lookups only succeed once the
    // activity's layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.backTitleBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'backTitleBar'", BackTitleBar.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", OnekeyEditTextView.class);
    target.captcha = Utils.findRequiredViewAsType(source, R.id.captcha, "field 'captcha'", OnekeyEditTextView.class);
    target.passwords = Utils.findRequiredViewAsType(source, R.id.passwords, "field 'passwords'", OnekeyEditTextView.class);
    // findRequiredView fails with an exception naming the field and method when the id is missing
    // from the layout, and castView does the same when the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_send_captcha, "field 'tvSendCaptcha' and method 'click'");
    target.tvSendCaptcha = Utils.castView(view, R.id.tv_send_captcha, "field 'tvSendCaptcha'", TextView.class);
    view7f08012c = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap sends one click to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.verifyImg = Utils.findRequiredViewAsType(source, R.id.verify_img, "field 'verifyImg'", OnekeyEditTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_enter, "field 'btnEnter' and method 'click'");
    target.btnEnter = Utils.castView(view, R.id.btn_enter, "field 'btnEnter'", TextView.class);
    view7f08026f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvVerification = Utils.findRequiredViewAsType(source, R.id.tv_verification, "field 'tvVerification'", TextView.class);
    target.tvPsd = Utils.findRequiredViewAsType(source, R.id.tv_psd, "field 'tvPsd'", TextView.class);
    target.tvPicVerify = Utils.findRequiredViewAsType(source, R.id.tv_pic_verity, "field 'tvPicVerify'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'tvUserAgreement' and method 'click'");
    target.tvUserAgreement = Utils.castView(view, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    view7f08036a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A null target means unbind() already ran, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backTitleBar = null;
    target.phone = null;
    target.captcha = null;
    target.passwords = null;
    target.tvSendCaptcha = null;
    target.verifyImg = null;
    target.btnEnter = null;
    target.tvAccount = null;
    target.tvVerification = null;
    target.tvPsd = null;
    target.tvPicVerify = null;
    target.tvUserAgreement = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // click handlers.
    view7f08012c.setOnClickListener(null);
    view7f08012c = null;
    view7f08026f.setOnClickListener(null);
    view7f08026f = null;
    view7f08036a.setOnClickListener(null);
    view7f08036a = null;
  }
}
