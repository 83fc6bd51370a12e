/*
 * attachToActivity moves the window content under this layout, and from then on ViewDragHelper
 * drives it. Touches go to the helper while the gesture is on, and the helper captures the content
 * only for a left-edge drag. computeScroll keeps the settle animation running. Once the content's
 * left edge reaches the width, the activity finishes with no exit animation.
 */
package cn.aldevia.workgo.common.swipe_back.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.aldevia.workgo.common.swipe_back.util.Utils;

/**
 * Holds the activity's content; a drag from the left edge moves it right, and past a third of the
 * width on release (or on a fast fling) it slides out and the activity finishes.
 */
public class SwipeBackLayout extends FrameLayout {
    /**
     * Fraction of the width the content must pass on release, so at 1080 px wide it must be past
     * 324 px.
     */
    private static final float SCROLL_THRESHOLD = 0.3f;
    private Activity mActivity;
    private View mContentView;
    private final ViewDragHelper mDragHelper;
    private boolean mEnable = true;

    public SwipeBackLayout(Context context) {
        super(context);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mContentView = decor.getChildAt(0);
        // The child must be removed first because a view can have only one parent.
        decor.removeView(mContentView);
        addView(mContentView);
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    public void scrollToFinishActivity() {
        // Slides to the full width, and onViewPositionChanged then finishes the activity.
        mDragHelper.smoothSlideViewTo(mContentView, getWidth(), 0);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When the gesture is disabled nothing is intercepted, so the children get every touch.
        return mEnable && mDragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the following moves of the gesture coming here.
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            // Keeps drawing frames until the slide started by settleCapturedViewAt or
            // smoothSlideViewTo ends.
            postInvalidateOnAnimation();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only a drag that begins at the left edge moves the content.
            return child == mContentView && mDragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            // Done at capture, before the content has moved at all.
            Utils.convertActivityToTranslucent(mActivity);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the helper take the drag even when it starts on a clickable
            // child.
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between its resting place and fully off to the right.
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Example: at width 1080, a slow release at left 400 exceeds 324 and slides out. At
            // left 200 the content returns to 0 unless the fling is faster than eight times the
            // helper's minimum velocity.
            boolean out = xvel > mDragHelper.getMinVelocity() * 8 || releasedChild.getLeft() > getWidth() * SCROLL_THRESHOLD;
            mDragHelper.settleCapturedViewAt(out ? getWidth() : 0, 0);
            invalidate();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // isFinishing stops repeated finish calls as further position updates arrive at the
            // edge.
            if (left >= getWidth() && !mActivity.isFinishing()) {
                mActivity.finish();
                // No exit animation is needed because the content is already off screen.
                mActivity.overridePendingTransition(0, 0);
            }
        }
    }
}
