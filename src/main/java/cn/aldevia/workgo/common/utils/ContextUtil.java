package cn.aldevia.workgo.common.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Knows the current activity through the Application's lifecycle callbacks (MyApp registers them).
 */
public class ContextUtil implements Application.ActivityLifecycleCallbacks {

    private static final ContextUtil instance = new ContextUtil();
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static ContextUtil getInstance() {
        return instance;
    }

    public void init(Application application) {
        currentActivity = new WeakReference<>(null);
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * The activity last created or resumed and not destroyed since; may be null.
     */
    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    /**
     * Runs at once on the main thread, else posts to it.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }
}
