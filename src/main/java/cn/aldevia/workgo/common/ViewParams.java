/*
 * Copies the width and height in pixels and the density from the activity's display metrics into a
 * new WindowParamBean on each call.
 */
package cn.aldevia.workgo.common;

import android.app.Activity;
import android.util.DisplayMetrics;

import cn.aldevia.workgo.modules.home.bean.WindowParamBean;

/**
 * The window's size and density.
 */
public class ViewParams {

    public WindowParamBean getWindowWidthAndHeight(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        WindowParamBean bean = new WindowParamBean();
        bean.width = dm.widthPixels;
        bean.height = dm.heightPixels;
        // Density is pixels per dp, so 3.0 makes 1 dp equal to 3 px.
        bean.density = dm.density;
        return bean;
    }
}
