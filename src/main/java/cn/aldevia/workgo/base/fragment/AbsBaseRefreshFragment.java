/*
 * Adds a SmartRefreshLayout, bound from R.id.refreshLayout when AbsBaseFragment.onCreateView binds
 * the view. A subclass calls initRefreshLayout after its view and presenter exist. The presenter
 * reports the end of each request through finishRefresh and finishLoadMore.
 */
package cn.aldevia.workgo.base.fragment;

import android.support.annotation.NonNull;

import butterknife.BindView;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.base.presenter.BaseRefreshFragmentPresenter;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Base of a fragment with pull-to-refresh (R.id.refreshLayout): refresh and load more go to the presenter.
 */
public abstract class AbsBaseRefreshFragment<P extends BaseRefreshFragmentPresenter> extends AbsBaseFragment<P> {
    /**
     * Null before onCreateView and again after onDestroyView unbinds.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mBaseRefreshLayout;

    public void initRefreshLayout() {
        mBaseRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Runs when the user pulls down, and the presenter's request should end with a
                // call to finishRefresh.
                presenter.refreshAll();
            }
        });
        mBaseRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadMore();
            }
        });
    }

    public void finishRefresh() {
        // Skips calls that arrive after the view was destroyed.
        if (mBaseRefreshLayout != null) {
            mBaseRefreshLayout.finishRefresh();
        }
    }

    public void finishLoadMore() {
        if (mBaseRefreshLayout != null) {
            mBaseRefreshLayout.finishLoadMore();
        }
    }
}
