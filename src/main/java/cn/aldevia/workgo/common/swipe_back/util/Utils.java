package cn.aldevia.workgo.common.swipe_back.util;

import android.app.Activity;
import android.app.ActivityOptions;

import java.lang.reflect.Method;

public class Utils {

    /**
     * Makes an opaque activity's window translucent, so the screen below shows while it is swiped
     * away. The platform keeps this method hidden; where it can't be reached nothing changes.
     */
    public static void convertActivityToTranslucent(Activity activity) {
        try {
            Class<?> listener = null;
            for (Class<?> c : Activity.class.getDeclaredClasses()) {
                if (c.getSimpleName().contains("TranslucentConversionListener")) {
                    listener = c;
                }
            }
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent", listener, ActivityOptions.class);
            method.setAccessible(true);
            method.invoke(activity, null, null);
        } catch (Throwable ignored) {
        }
    }
}
