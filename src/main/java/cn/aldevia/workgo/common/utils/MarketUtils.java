package cn.aldevia.workgo.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

/**
 * Opens other apps: an app-store page of this app, or a QQ chat.
 */
public class MarketUtils {

    /**
     * Opens this app's store page, in the first of the given store packages that is installed,
     * else in any app that handles market links.
     */
    public static void launchAppDetail(Context context, List<String> marketPkgs) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        if (marketPkgs != null) {
            for (String pkg : marketPkgs) {
                if (CommonUtil.isInstalled(context, pkg)) {
                    intent.setPackage(pkg);
                    break;
                }
            }
        }
        start(context, intent, "未找到应用市场");
    }

    /** Opens a QQ chat with the given number. */
    public static void launchAppQQ(Context context, String qq) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
        start(context, intent, "请先安装QQ");
    }

    private static void start(Context context, Intent intent, String notFound) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.getInstance().shortToast(notFound);
        }
    }
}
