/*
 * Turns one ShareMode into a single share Intent and starts it at once. The text, the optional
 * image and the target app all come from the mode. The only results are the started activity and,
 * after that, one call to the listener; a failure reports nothing.
 */
package cn.aldevia.workgo.common.utils.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.aldevia.workgo.domain.h5.ShareInfo;

/**
 * Shares through an ACTION_SEND Intent handed to the target app (WeChat, QQ, Weibo or WeChat
 * Moments). The share starts in the constructor; the listener hears of success once the target
 * app has been started.
 */
public class ShareUtil {

    public interface ShareListener {
        void onShareSuccess();
    }

    public ShareUtil(Activity activity, ShareMode mode, ShareListener listener) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, mode.getTitle());
        // Null parts are skipped, and each present part but the url ends with a newline. For
        // example, title "A", content null and url "u" give "A\nu". All three null give "".
        String text = (mode.getTitle() == null ? "" : mode.getTitle() + "\n")
                + (mode.getContent() == null ? "" : mode.getContent() + "\n")
                + (mode.getUrl() == null ? "" : mode.getUrl());
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (!TextUtils.isEmpty(mode.getImgUrl())) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(mode.getImgUrl()));
        }
        switch (mode.getPlatform()) {
            case ShareInfo.TYPE_WECHAT:
                intent.setPackage("com.tencent.mm");
                break;
            case ShareInfo.TYPE_QQ:
                intent.setPackage("com.tencent.mobileqq");
                break;
            case ShareInfo.TYPE_WEIBO:
                intent.setPackage("com.sina.weibo");
                break;
            case ShareInfo.TYPE_WECHAT_FRIENDS:
                // Moments gets an explicit component rather than a package, so the Intent opens
                // that one WeChat screen instead of letting the system choose inside the app.
                intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
                break;
            default:
                // An unknown platform starts nothing, and the listener is not called.
                return;
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When the target app is not installed, this returns silently and the listener is not
            // called.
            return;
        }
        if (listener != null) {
            listener.onShareSuccess();
        }
    }
}
