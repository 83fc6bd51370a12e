package cn.aldevia.workgo.base.presenter;

import cn.aldevia.workgo.base.fragment.AbsBaseRefreshFragment;

/**
 * Presenter of an AbsBaseRefreshFragment: pull-to-refresh calls refreshAll, pulling past the end loadMore.
 */
public abstract class BaseRefreshFragmentPresenter<V extends AbsBaseRefreshFragment> extends BaseFragmentPresenter<V> {

    public BaseRefreshFragmentPresenter(V view) {
        super(view);
    }

    public abstract void refreshAll();

    public abstract void loadMore();
}
