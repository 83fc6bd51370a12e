/*
 * Shows a non-cancelable, full-width, centered dialog that explains a needed permission, with a
 * refuse button and a go-to-settings button. builder constructs the instance and builds the dialog
 * at once, so setContent and isFinishActivity can be chained before showDialog. Both buttons close
 * the dialog and, when isFinishActivity(true) was set, finish the Activity. The settings button
 * then opens the permission page through PermissionPageUtils.
 */
package cn.aldevia.workgo.common.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.common.utils.PermissionPageUtils;

public class PermissionDialog {
    private TextView tvContent;
    private TextView tvRefuseSettings;
    private TextView tvGoSettings;
    private Dialog dialog;
    /**
     * When true, either button finishes the Activity after closing the dialog. It is false unless
     * isFinishActivity sets it.
     */
    private boolean isFinish = false;
    private Activity activity;

    private PermissionDialog(Activity activity) {
        this.activity = activity;
        initDialog();
    }

    public static PermissionDialog builder(Activity activity) {
        return new PermissionDialog(activity);
    }

    @SuppressLint("InflateParams")
    private void initDialog() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_permission, null);
        tvContent = view.findViewById(R.id.tv_content);
        tvRefuseSettings = view.findViewById(R.id.tv_refuse_settings);
        tvRefuseSettings.setOnClickListener(onClickListener);
        tvGoSettings = view.findViewById(R.id.tv_go_settings);
        tvGoSettings.setOnClickListener(onClickListener);
        dialog = new Dialog(activity, R.style.full_screen_Dialog);
        dialog.setContentView(view);
        // Back and outside touches do not dismiss it, so only the two buttons close it.
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves both buttons and tells them apart by view id.
            switch (v.getId()) {
                case R.id.tv_refuse_settings:
                    closeDialog();
                    if (isFinish) {
                        activity.finish();
                    }
                    break;
                case R.id.tv_go_settings:
                    closeDialog();
                    if (isFinish) {
                        activity.finish();
                    }
                    // finish() does not stop this method, so the permission page still opens after
                    // the Activity is asked to finish.
                    PermissionPageUtils permissionPageUtils = new PermissionPageUtils(activity);
                    permissionPageUtils.jumpPermissionPage();
                    break;
            }
        }
    };

    public PermissionDialog setContent(String content) {
        tvContent.setText(content);
        return this;
    }

    public PermissionDialog isFinishActivity(boolean isFinish) {
        this.isFinish = isFinish;
        return this;
    }


    /**
     * 显示dialog
     */
    public void showDialog() {
        // The isShowing guards make repeated showDialog or closeDialog calls do nothing.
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
}
