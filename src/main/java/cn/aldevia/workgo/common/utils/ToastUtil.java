package cn.aldevia.workgo.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    private static final ToastUtil instance = new ToastUtil();

    public static ToastUtil getInstance() {
        return instance;
    }

    public void shortToast(String msg) {
        show(MyApp.getInstance(), msg, Toast.LENGTH_SHORT);
    }

    public void longToast(Context context, String msg) {
        show(context == null ? MyApp.getInstance() : context, msg, Toast.LENGTH_LONG);
    }

    private void show(final Context context, final String msg, final int duration) {
        ContextUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), msg, duration).show();
            }
        });
    }
}
