/*
 * Stateless helpers, each taking the Context, Activity or TextView it needs, so any screen can
 * call them.
 */
package cn.aldevia.workgo.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.TextView;

/**
 * Small static helpers: dp conversion, install checks of the share apps, the notification
 * settings page and the park name header.
 */
public class CommonUtil {

    public static int convertDIP2PX(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel before the cast truncates. For example, 1.5 dp at
        // density 1.5 is 2.25, plus 0.5 is 2.75, giving 2 px, while 2 dp at 2.75 is 5.5, plus 0.5
        // gives 6 px.
        return (int) (dip * scale + 0.5f);
    }

    /**
     * Each share-app check passes a fixed package name to isInstalled.
     */
    public static boolean isWeChatAppInstalled(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQQAppInstalled(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isWeiboInstalled(Context context) {
        return isInstalled(context, "com.sina.weibo");
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // A lookup with no flags, where only the exception tells that the package is absent.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the system notification settings of this app (the app details page before Android 8).
     */
    public static void openNewMessageNotice(Activity activity) {
        Intent intent;
        // Android 8 added the per-app notification settings page, which takes the package as an
        // extra. Before that, the details page takes it as a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName()));
        }
        // Started from the activity, so no new-task flag is needed.
        activity.startActivity(intent);
    }

    public static void setParkName(String parkName, TextView textView) {
        textView.setText(parkName == null ? "" : parkName);
    }
}
