/*
 * Assigns RegisterResultActivity's content text, title bar, image and enter button, and sends
 * button taps to its no-argument click. unbind clears the four fields, detaches the listener, and
 * throws on a second call.
 */
package cn.aldevia.workgo.modules.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.common.widget.BackTitleBar;

public class RegisterResultActivity_ViewBinding implements Unbinder {
    private RegisterResultActivity target;
    /**
     * Kept so unbind can detach the listener after target.btnEnter has been nulled.
     */
    private View viewBtnEnter;

    @UiThread
    public RegisterResultActivity_ViewBinding(RegisterResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterResultActivity_ViewBinding(final RegisterResultActivity target, View source) {
        this.target = target;

        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.backTitleBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'backTitleBar'", BackTitleBar.class);
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.btn_enter, "field 'btnEnter' and method 'click'");
        // btnEnter is cast to TextView, so the view at btn_enter may be a Button or any other
        // TextView subclass.
        target.btnEnter = Utils.castView(view, R.id.btn_enter, "field 'btnEnter'", TextView.class);
        viewBtnEnter = view;
        // The anonymous listener captures target, and removing it in unbind releases that
        // reference.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterResultActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
        target.backTitleBar = null;
        target.ivImg = null;
        target.btnEnter = null;

        viewBtnEnter.setOnClickListener(null);
        viewBtnEnter = null;
    }
}
