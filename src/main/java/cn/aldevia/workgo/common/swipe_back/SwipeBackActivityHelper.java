/*
 * Owns the SwipeBackLayout for one activity: onActivityCreate makes it, and onPostCreate moves the
 * window's content into it.
 */
package cn.aldevia.workgo.common.swipe_back;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import cn.aldevia.workgo.common.swipe_back.view.SwipeBackLayout;

/**
 * Gives an activity a swipe-from-the-left-edge-to-close gesture: call onActivityCreate in
 * onCreate and onPostCreate in onPostCreate.
 */
public class SwipeBackActivityHelper {
    private Activity mActivity;
    private SwipeBackLayout mSwipeBackLayout;

    public SwipeBackActivityHelper(Activity activity) {
        mActivity = activity;
    }

    public void onActivityCreate() {
        // A transparent window background lets the screen below show where the content has slid
        // away.
        mActivity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mSwipeBackLayout = new SwipeBackLayout(mActivity);
    }

    public void onPostCreate() {
        // Must follow setContentView, since the layout takes whatever is then the decor view's
        // first child. Calling it before onActivityCreate fails on the null layout.
        mSwipeBackLayout.attachToActivity(mActivity);
    }

    public View findViewById(int id) {
        // Null until onActivityCreate has run.
        return mSwipeBackLayout != null ? mSwipeBackLayout.findViewById(id) : null;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }
}
