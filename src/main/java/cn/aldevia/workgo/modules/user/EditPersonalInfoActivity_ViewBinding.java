/*
 * Binds EditPersonalInfoActivity's edit field, status bar spacer and toolbar, and sends taps on
 * the save button to its click method through a debouncing listener. Lookups fail when a view is
 * absent or of the wrong type. unbind nulls the fields and detaches the listener, and it throws if
 * called twice.
 */
package cn.aldevia.workgo.modules.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.common.widget.OnekeyEditTextView;

public class EditPersonalInfoActivity_ViewBinding implements Unbinder {
    private EditPersonalInfoActivity target;
    private View view2131755286;

    @UiThread
    public EditPersonalInfoActivity_ViewBinding(EditPersonalInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditPersonalInfoActivity_ViewBinding(final EditPersonalInfoActivity target, View source) {
        this.target = target;

        target.editTextView = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'editTextView'", OnekeyEditTextView.class);
        // The spacer field is a plain View, so it is looked up without a type cast.
        target.mStartBarHeight = Utils.findRequiredView(source, R.id.start_bar_height, "field 'mStartBarHeight'");
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mToolBar'", Toolbar.class);

        View view;
        // The save button has no field on the activity; it is kept only here so unbind can remove
        // its listener.
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'click'");
        view2131755286 = view;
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
        EditPersonalInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editTextView = null;
        target.mStartBarHeight = null;
        target.mToolBar = null;

        view2131755286.setOnClickListener(null);
        view2131755286 = null;
    }
}
