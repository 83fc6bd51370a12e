/*
 * Connects ContactUsActivity to its layout. The phone, QQ and feedback rows each get the same
 * debounced listener that calls click(View). The spacer view, toolbar, and QQ and phone text views
 * are assigned without listeners. unbind nulls the seven fields and detaches the three listeners.
 */
package cn.aldevia.workgo.modules.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevia.workgo.R;

public class ContactUsActivity_ViewBinding implements Unbinder {
    private ContactUsActivity target;
    /**
     * These three copies outlive the activity's fields during unbind, which clears the fields
     * before detaching the listeners.
     */
    private View viewLlPhone;
    private View viewLlQq;
    private View viewLlFeedback;

    @UiThread
    public ContactUsActivity_ViewBinding(ContactUsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContactUsActivity_ViewBinding(final ContactUsActivity target, View source) {
        this.target = target;

        // click receives the tapped row, so one listener instance serves all three rows.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        };
        View view = Utils.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'click'");
        target.llPhone = Utils.castView(view, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
        viewLlPhone = view;
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.ll_qq, "field 'llQq' and method 'click'");
        target.llQq = Utils.castView(view, R.id.ll_qq, "field 'llQq'", LinearLayout.class);
        viewLlQq = view;
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.ll_feedback, "field 'llFeedback' and method 'click'");
        target.llFeedback = Utils.castView(view, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
        viewLlFeedback = view;
        view.setOnClickListener(click);
        // mStartBarHeight is kept as a plain View, so any view type under this id is accepted.
        target.mStartBarHeight = Utils.findRequiredView(source, R.id.start_bar_height, "field 'mStartBarHeight'");
        // Here the view at top_toolbar must be a support-library Toolbar, unlike the BackTitleBar
        // of the other screens, or this lookup throws.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mToolBar'", Toolbar.class);
        target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactUsActivity target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llPhone = null;
        target.llQq = null;
        target.llFeedback = null;
        target.mStartBarHeight = null;
        target.mToolBar = null;
        target.tvQq = null;
        target.tvPhone = null;

        viewLlPhone.setOnClickListener(null);
        viewLlPhone = null;
        viewLlQq.setOnClickListener(null);
        viewLlQq = null;
        viewLlFeedback.setOnClickListener(null);
        viewLlFeedback = null;
    }
}
