package cn.aldevia.workgo.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file. A missing string reads as "", a missing number as 0.
 */
public class SharedPreferencesUtil {

    private static final String NAME = "workgo";

    private static SharedPreferences prefs() {
        return MyApp.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String queryValue(String key) {
        return queryValue(key, "");
    }

    public static String queryValue(String key, String def) {
        return prefs().getString(key, def);
    }

    public static long queryLongValue(String key) {
        return prefs().getLong(key, 0);
    }

    public static int queryIntValue(String key) {
        return prefs().getInt(key, 0);
    }

    public static void keepShared(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void keepShared(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void keepShared(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
