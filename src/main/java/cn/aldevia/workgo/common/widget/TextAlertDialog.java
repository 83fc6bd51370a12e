/*
 * Builds a title-less dialog around the dialog_text_alert layout with a transparent window
 * background. The static show() falls back to the application context when there is no live
 * activity. delayed2000Dismiss closes the dialog two seconds later if it is still open.
 */
package cn.aldevia.workgo.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.TextView;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.common.utils.MyApp;

/**
 * A short message in a dark box over the screen. Shown only on a live activity; with none (null or
 * finishing) it is made but not shown.
 */
public class TextAlertDialog extends Dialog {

    private TextAlertDialog(Context context, String msg) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_text_alert);
        ((TextView) findViewById(R.id.tv_alert_text)).setText(msg);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static TextAlertDialog show(Context context, String msg) {
        // Live means an Activity that is not finishing; a plain Context or a finishing activity
        // counts as not live.
        boolean live = context instanceof Activity && !((Activity) context).isFinishing();
        TextAlertDialog dialog = new TextAlertDialog(live ? context : MyApp.getInstance(), msg);
        if (live) {
            dialog.show();
        }
        return dialog;
    }

    public void delayed2000Dismiss() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The check stops a dialog that is already dismissed, or was never shown, from
                // being dismissed again.
                if (isShowing()) {
                    dismiss();
                }
            }
        }, 2000);
    }
}
