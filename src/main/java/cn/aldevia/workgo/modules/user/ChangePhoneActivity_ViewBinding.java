/*
 * Binds ChangePhoneActivity's fields to views in its layout and routes the send-code and submit
 * buttons to its click method through debouncing listeners. The constructor looks up each view by
 * id and fails if one is absent or of the wrong type. unbind reverses this work by nulling the
 * activity's fields and detaching both listeners, and it can run only once.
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

public class ChangePhoneActivity_ViewBinding implements Unbinder {
    private ChangePhoneActivity target;
    /**
     * Keeps the two clickable views so unbind can remove their listeners after the activity's own
     * references are cleared.
     */
    private View view2131755257;
    private View view2131755264;

    @UiThread
    public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
        // Uses the window's decor view as the search root, so views anywhere in the activity's
        // layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
        this.target = target;
        target.backTitleBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'backTitleBar'", BackTitleBar.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", OnekeyEditTextView.class);
        target.captcha = Utils.findRequiredViewAsType(source, R.id.captcha, "field 'captcha'", OnekeyEditTextView.class);
        View view;
        // This view is both a field and a click target, so it is looked up untyped, cast
        // separately, and kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_send_captcha, "field 'tvSendCaptcha' and method 'click'");
        target.tvSendCaptcha = Utils.castView(view, R.id.tv_send_captcha, "field 'tvSendCaptcha'", TextView.class);
        view2131755257 = view;
        // DebouncingOnClickListener ignores repeated taps that arrive in quick succession before
        // forwarding to click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.mVerify = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'mVerify'", TextView.class);
        target.captchaImg = Utils.findRequiredViewAsType(source, R.id.captcha_img, "field 'captchaImg'", OnekeyEditTextView.class);
        view = Utils.findRequiredView(source, R.id.btn_enter, "field 'btnEnter' and method 'click'");
        target.btnEnter = Utils.castView(view, R.id.btn_enter, "field 'btnEnter'", TextView.class);
        view2131755264 = view;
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
        ChangePhoneActivity target = this.target;
        // A second call fails fast instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backTitleBar = null;
        target.phone =  null;
        target.captcha = null;
        target.tvSendCaptcha = null;
        target.mVerify = null;
        target.captchaImg = null;
        target.btnEnter = null;

        view2131755257.setOnClickListener(null);

        view2131755257 = null;

        view2131755264.setOnClickListener(null);
        view2131755264 = null;
    }
}
