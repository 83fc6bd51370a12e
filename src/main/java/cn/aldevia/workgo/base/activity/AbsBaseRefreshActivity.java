/*
 * Builds on the base screen: the layout from getLayoutId must contain a SmartRefreshLayout with id
 * refreshLayout, which binding finds during super.onCreate. A subclass calls initRefreshLayout
 * once its presenter exists. The presenter then calls finishRefresh or finishLoadMore when its
 * request ends, and the empty and error views go through the shared BaseViewHelper.
 */
package cn.aldevia.workgo.base.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.base.presenter.BaseRefreshActivityPresenter;
import cn.aldevia.workgo.common.widget.BaseViewHelper;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Base of the screens with a pull-to-refresh list (R.id.refreshLayout): refresh and load more go to
 * the presenter, empty and error views come from BaseViewHelper, whose reload button calls onReloading.
 */
public abstract class AbsBaseRefreshActivity<P extends BaseRefreshActivityPresenter> extends AbsBaseActivity<P>
        implements BaseViewHelper.OnReloadingListener {
    /**
     * Set by binding in super.onCreate and set back to null by unbind in onDestroy.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mBaseRefreshLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, the first point at which mBaseViewHelper exists.
        mBaseViewHelper.setOnReloadingListener(this);
    }

    public void initRefreshLayout() {
        mBaseRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // presenter is whatever createPresenter returned, so it must not be null once this
                // listener can fire.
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
        // The null check turns a call that arrives after onDestroy, such as a late network reply,
        // into a no-op.
        if (mBaseRefreshLayout != null) {
            mBaseRefreshLayout.finishRefresh();
        }
    }

    public void finishLoadMore() {
        if (mBaseRefreshLayout != null) {
            mBaseRefreshLayout.finishLoadMore();
        }
    }

    /** status: 0 empty, 1 network error, 2 server error; target is hidden behind the tips view. */
    public void showErroView(int status, View target) {
        mBaseViewHelper.showResultView(target, status);
    }

    public void hideErroView() {
        mBaseViewHelper.hiedErrorView();
    }

    public void setEmptyErrorIcon(int resId) {
        mBaseViewHelper.setEmptyErrorIcon(resId);
    }

    public void setEmptyErrorMsg(String msg) {
        mBaseViewHelper.setEmptyErrorMsg(msg);
    }

    /**
     * Empty by default, and screens that offer a reload override it.
     */
    @Override
    public void onReloading() {
    }
}
