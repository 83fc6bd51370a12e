package cn.aldevia.workgo.base.presenter;

import cn.aldevia.workgo.base.activity.AbsBaseRefreshActivity;

/**
 * Presenter of an AbsBaseRefreshActivity: pull-to-refresh calls refreshAll, pulling past the end loadMore.
 */
public abstract class BaseRefreshActivityPresenter<V extends AbsBaseRefreshActivity> extends BaseActivityPresenter<V> {

    public BaseRefreshActivityPresenter(V view) {
        super(view);
    }

    public abstract void refreshAll();

    public abstract void loadMore();
}
