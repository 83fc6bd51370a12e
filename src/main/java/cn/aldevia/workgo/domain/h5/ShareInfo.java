/*
 * Describes one share target: an int type constant selects the label text and the mipmap icon
 * shown for it. The constructor goes through setType, so the label and icon are filled the same
 * way whether the type is set at creation or changed later.
 */
package cn.aldevia.workgo.domain.h5;

import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;

import cn.aldevia.workgo.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ShareInfo {
    public static final int TYPE_WECHAT = 0;
    public static final int TYPE_QQ = 1;
    public static final int TYPE_WEIBO = 2;
    public static final int TYPE_WECHAT_FRIENDS = 3;

    private String platform;

    @DrawableRes
    private int platformDrawableResId;

    @ShareType
    private int type;

    public ShareInfo(@ShareType int type) {
        setType(type);
    }

    public void setType(@ShareType int type) {
        this.type = type;
        // The switch has no default, so a type outside the four constants keeps the previous label
        // and icon. Called from the constructor, that leaves null and 0. ShareType only checks the
        // value in source, at lint time.
        switch (type){
            case TYPE_WECHAT:
                platform = "微信";
                platformDrawableResId = R.mipmap.share_wecat;
                break;
            case TYPE_QQ:
                platform = "QQ";
                platformDrawableResId = R.mipmap.share_qq;
                break;
            case TYPE_WEIBO:
                platform = "微博";
                platformDrawableResId = R.mipmap.share_weibo;
                break;
            case TYPE_WECHAT_FRIENDS:
                platform = "朋友圈";
                platformDrawableResId = R.mipmap.share_circie;
                break;
        }
    }

    public String getPlatform() {
        return platform;
    }

    public int getPlatformDrawableResId() {
        return platformDrawableResId;
    }

    @IntDef({TYPE_WECHAT, TYPE_QQ, TYPE_WEIBO, TYPE_WECHAT_FRIENDS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareType {

    }

}
