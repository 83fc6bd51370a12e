package cn.aldevia.workgo.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts screens from any context (a non-Activity context gets FLAG_ACTIVITY_NEW_TASK).
 */
public class IntentUtil {

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, new Intent(context, cls));
    }

    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** context must be an Activity: the result comes back to it. */
    public static void startActivityForResult(Context context, Class<?> cls, int requestCode, Bundle extras) {
        Intent intent = new Intent(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
