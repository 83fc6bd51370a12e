package cn.aldevia.workgo.common.swipe_back;

import cn.aldevia.workgo.common.swipe_back.view.SwipeBackLayout;

public interface SwipeBackActivityBase {
    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);

    /** Slides the screen out and closes it. */
    void scrollToFinishActivity();
}
