/*
 * Shows a centered, full-width, non-cancelable dialog with HTML content, an optional title and
 * protocol link, and left and right buttons whose clicks go to an IProtocolOnClickListener.
 * builder builds the dialog immediately, and the chained setters change its views before
 * showDialog. The left button, the right button and Back each dismiss the dialog first and then
 * call the listener, with Back counted as left. The protocol link opens protocolUrl in H5Activity
 * and leaves the dialog open.
 */
package cn.aldevia.workgo.common.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.common.utils.CommonUtil;
import cn.aldevia.workgo.modules.h5.H5Activity;

public class ProtocolDialog implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvContent;
    private LinearLayout llProtocol;
    private LinearLayout llContent;
    private TextView tvProtocol;
    private TextView tvLeft;
    private TextView tvRight;
    private Dialog dialog;
    private Context context;
    /**
     * The URL opened by the protocol link. It stays null until setProtocolUrl is called.
     */
    private String protocolUrl;
    private IProtocolOnClickListener protocalOnClickListener;

    public interface IProtocolOnClickListener {
        void onLeftClick();

        void onRightClick();
    }

    public static ProtocolDialog builder(Context context) {
        return new ProtocolDialog(context);
    }

    private ProtocolDialog(Context context) {
        this.context = context;
        initDialog();
    }

    @SuppressLint("InflateParams")
    private void initDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_protocol, null);
        llContent = view.findViewById(R.id.ll_content);
        tvTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_content);
        llProtocol = view.findViewById(R.id.ll_protocol);
        tvProtocol = view.findViewById(R.id.tv_protocol);
        // All three clickable views share this class's onClick, which tells them apart by id.
        tvProtocol.setOnClickListener(this);
        tvLeft = view.findViewById(R.id.tv_left);
        tvLeft.setOnClickListener(this);
        tvRight = view.findViewById(R.id.tv_right);
        tvRight.setOnClickListener(this);
        dialog = new Dialog(context, R.style.full_screen_Dialog);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(onKeyListener);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Back dismisses the dialog and counts as the left button; other keys are left to the system.
     * Because the dialog is not cancelable, this is the only way Back closes it.
     */
    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            closeDialog();
            if (protocalOnClickListener != null) {
                protocalOnClickListener.onLeftClick();
            }
            return true;
        }
    };

    /**
     * Setting a title also reveals the protocol row and fixes the content area's height at 312 dp
     * converted to pixels. A titled dialog therefore has a fixed-height body, while an untitled
     * one keeps the layout's height.
     */
    public ProtocolDialog setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        llProtocol.setVisibility(View.VISIBLE);
        // The cast needs llContent's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llContent.getLayoutParams();
        layoutParams.height = CommonUtil.convertDIP2PX(context, 312.0f);
        llContent.setLayoutParams(layoutParams);
        return this;
    }

    public ProtocolDialog setContent(String content) {
        // The string is parsed as HTML, so markup in it is rendered rather than shown as text.
        tvContent.setText(Html.fromHtml(content));
        return this;
    }

    public ProtocolDialog setProtocolUrl(String url) {
        protocolUrl = url;
        return this;
    }

    public ProtocolDialog setLeftText(String left) {
        tvLeft.setText(left);
        return this;
    }

    public ProtocolDialog setRightText(String right) {
        tvRight.setText(right);
        return this;
    }

    /**
     * The listener may stay null, and every call site checks it before use.
     */
    public ProtocolDialog setProtocolOnClickListener(IProtocolOnClickListener onClickListener) {
        this.protocalOnClickListener = onClickListener;
        return this;
    }

    /**
     * 显示dialog
     */
    public void showDialog() {
        // The isShowing guards make repeated show or close calls do nothing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


    /**
     * 关闭dialog
     */
    public void closeDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_protocol:
                // The dialog is not closed here, so it is still showing behind the opened page.
                H5Activity.open(context, protocolUrl);
                break;
            case R.id.tv_left:
                // The dialog is dismissed before the callback runs, for the right button as well.
                closeDialog();
                if (protocalOnClickListener != null) {
                    protocalOnClickListener.onLeftClick();
                }
                break;
            case R.id.tv_right:
                closeDialog();
                if (protocalOnClickListener != null) {
                    protocalOnClickListener.onRightClick();
                }
                break;
        }
    }
}
