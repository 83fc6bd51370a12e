/*
 * Turns the raw offsets an AppBarLayout reports into three states and notifies subclasses.
 * getOffset receives every offset, while onStateChanged fires only when the derived state differs
 * from the previous one.
 */
package cn.aldevia.workgo.modules.home;

import android.support.design.widget.AppBarLayout;

/**
 * Reports every offset of an AppBarLayout, and its state when it becomes expanded, collapsed or
 * in between.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts as IDLE, so a first offset in between sends no state change, while a first offset of
     * 0 sends EXPANDED.
     */
    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        getOffset(appBarLayout, verticalOffset);
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != mCurrentState) {
            mCurrentState = state;
            onStateChanged(appBarLayout, state, verticalOffset);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state, int offset);

    public abstract void getOffset(AppBarLayout appBarLayout, int offset);
}
