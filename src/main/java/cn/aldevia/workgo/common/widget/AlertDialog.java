/*
 * Wraps a platform Dialog around the view_alert_dialog layout. builder() must run before any
 * setter or show(), because it inflates the layout and fills the view fields and the dialog that
 * the other methods use; calling them first throws a NullPointerException.
 */
package cn.aldevia.workgo.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.aldevia.workgo.R;

/**
 * A message with two buttons, built in a chain: new AlertDialog(ctx).builder().setMsg(..)
 * .setPositiveButton(..).setNegativeButton(..).show(). Each button closes the dialog, then runs
 * its listener.
 */
public class AlertDialog {

    private final Context context;
    private Dialog dialog;
    private TextView tvMsg;
    private TextView btnPos;
    private TextView btnNeg;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        // The layout is inflated with no parent, so the Dialog's content view becomes its only
        // container.
        View view = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog, null);
        tvMsg = view.findViewById(R.id.tv_msg);
        btnPos = view.findViewById(R.id.btn_pos);
        btnNeg = view.findViewById(R.id.btn_neg);
        dialog = new Dialog(context, R.style.AppDialog);
        dialog.setContentView(view);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        tvMsg.setText(msg);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(btnPos, text, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(btnNeg, text, listener);
        return this;
    }

    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        // Setting a button also makes it visible. A button that is never set keeps whatever
        // visibility the layout gives it.
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs, so it is already gone if the
                // listener throws. A null listener gives a button that only closes.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
