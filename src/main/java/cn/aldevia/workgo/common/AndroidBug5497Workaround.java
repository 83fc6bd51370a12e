package cn.aldevia.workgo.common;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Works around Android bug 5497: with a full-screen (translucent status bar) window,
 * adjustResize does not shrink the content when the soft keyboard shows. The content's height is
 * set to the visible part of the window while the keyboard shows, and back to the full height after.
 */
public class AndroidBug5497Workaround {

    /** isFullScreen: the content starts under the status bar, so the visible height counts from the top. */
    public static void assistActivity(Activity activity, boolean isFullScreen) {
        new AndroidBug5497Workaround(activity, isFullScreen);
    }

    private final View mChildOfContent;
    private final boolean isFullScreen;
    private int usableHeightPrevious;

    private AndroidBug5497Workaround(Activity activity, boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = isFullScreen ? r.bottom : r.bottom - r.top;
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            // A difference of more than a quarter of the window is the keyboard.
            boolean keyboard = usableHeightSansKeyboard - usableHeightNow > usableHeightSansKeyboard / 4;
            mChildOfContent.getLayoutParams().height = keyboard ? usableHeightNow : ViewGroup.LayoutParams.MATCH_PARENT;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
