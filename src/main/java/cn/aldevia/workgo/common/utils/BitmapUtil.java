package cn.aldevia.workgo.common.utils;

import android.content.Context;
import android.widget.ImageView;

import cn.aldevia.workgo.R;

import com.bumptech.glide.Glide;

/**
 * Loads pictures from a url with Glide, showing a default picture until (or instead, if) it loads.
 */
public class BitmapUtil {
    private static BitmapUtil instance;

    public static synchronized BitmapUtil getInstance() {
        if (instance == null) {
            instance = new BitmapUtil();
        }
        return instance;
    }

    public void loadDefaultId(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).placeholder(R.mipmap.icon_default_img).error(R.mipmap.icon_default_img).into(imageView);
    }
}
