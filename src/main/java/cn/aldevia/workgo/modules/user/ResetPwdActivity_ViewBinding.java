/*
 * Binds the views of the reset-password screen to fields of ResetPwdActivity, and routes taps on
 * the enter button to its click method. unbind undoes both. The constructor looks up each view by
 * id under a source view and fails if one is missing or has the wrong type. The enter button is
 * also kept in viewBtnEnter so that unbind can remove its listener. unbind may run only once: a
 * second call throws.
 */
package cn.aldevia.workgo.modules.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.common.widget.BackTitleBar;
import cn.aldevia.workgo.common.widget.OnekeyEditTextView;

public class ResetPwdActivity_ViewBinding implements Unbinder {
    private ResetPwdActivity target;
    private View viewBtnEnter;

    @UiThread
    public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
        // With no source view given, views are searched from the activity window's decor view, so
        // the activity's layout must already be in place.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
        this.target = target;

        target.mTopToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolbar'", BackTitleBar.class);
        target.mTvContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_content_title, "field 'mTvContentTitle'", TextView.class);
        target.mInputPwd = Utils.findRequiredViewAsType(source, R.id.input_pwd, "field 'mInputPwd'", OnekeyEditTextView.class);
        target.mConfirmPwd = Utils.findRequiredViewAsType(source, R.id.confirm_pwd, "field 'mConfirmPwd'", OnekeyEditTextView.class);
        // The enter button is looked up untyped first, so the same View can be cast into the field
        // and also receive the click listener.
        View view = Utils.findRequiredView(source, R.id.btn_enter, "field 'mBtnEnter' and method 'click'");
        target.mBtnEnter = Utils.castView(view, R.id.btn_enter, "field 'mBtnEnter'", TextView.class);
        viewBtnEnter = view;
        // Taps go through ButterKnife's debouncing listener, which passes the tapped view on to
        // target.click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.mLinearLayout2 = Utils.findRequiredViewAsType(source, R.id.linearLayout2, "field 'mLinearLayout2'", ConstraintLayout.class);
        target.mClContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'mClContainer'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResetPwdActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopToolbar = null;
        target.mTvContentTitle = null;
        target.mInputPwd = null;
        target.mConfirmPwd = null;
        target.mBtnEnter = null;
        target.mLinearLayout2 = null;
        target.mClContainer = null;

        // Clearing the listener stops the anonymous listener, which holds the activity, from
        // keeping it reachable through the button.
        viewBtnEnter.setOnClickListener(null);
        viewBtnEnter = null;
    }
}
