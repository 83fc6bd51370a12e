/*
 * Drives the order screen from the paged order list endpoint, ten rows per request. initData and
 * refreshAll both restart at page 0, and loadMore asks for the page after pageFrom. Each answer
 * updates mRows and pageFrom, and both outcomes end the refresh and load-more animations,
 * whichever one was running.
 */
package cn.aldevia.workgo.modules.mine.presenter;

import cn.aldevia.workgo.base.presenter.BaseRefreshActivityPresenter;
import cn.aldevia.workgo.common.widget.BaseViewHelper;
import cn.aldevia.workgo.http.ApiResult;
import cn.aldevia.workgo.http.Request;
import cn.aldevia.workgo.http.callback.AbsAutoRequestCallback;
import cn.aldevia.workgo.http.interfaces.ApiAction;
import cn.aldevia.workgo.http.interfaces.ApiKeys;
import cn.aldevia.workgo.modules.mine.activity.MyOrderActivity;
import cn.aldevia.workgo.modules.mine.bean.MyOrderBean;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages of /fr/order/list (pageFrom counts from 0). The rows of all loaded pages are kept here and
 * handed to the activity as a whole; an empty load-more page changes nothing.
 */
public class MyOrderPresenter extends BaseRefreshActivityPresenter<MyOrderActivity> {
    private static final int PAGE_SIZE = 10;
    /**
     * Index of the last page that returned rows; a failed or empty load-more leaves it unchanged,
     * so the next loadMore asks for the same page again.
     */
    private int pageFrom = 0;
    private List<MyOrderBean.RowsBean> mRows = new ArrayList<>();

    public MyOrderPresenter(MyOrderActivity view) {
        super(view);
    }

    public void initData() {
        getOrders(0);
    }

    @Override
    public void refreshAll() {
        getOrders(0);
    }

    @Override
    public void loadMore() {
        getOrders(pageFrom + 1);
    }

    private void getOrders(final int page) {
        Request.build(ApiAction.POST_ORDER_LIST)
                .addBodyParams(ApiKeys.PAGE_FROM, String.valueOf(page))
                .addBodyParams(ApiKeys.PAGE_SIZE, String.valueOf(PAGE_SIZE))
                .sendRequest(new AbsAutoRequestCallback() {
                    @Override
                    protected void onSuccess(ApiResult result) {
                        dismissLoading();
                        getView().hideErroView();
                        MyOrderBean bean = result.getSuccess(MyOrderBean.class);
                        List<MyOrderBean.RowsBean> rows = bean == null ? null : bean.getRows();
                        // Page 0 replaces everything even when it comes back empty, so a refresh
                        // that finds no orders clears the list on screen.
                        if (page == 0) {
                            mRows.clear();
                            pageFrom = 0;
                        }
                        // Trace: page 0 gives 10 rows (mRows 10, pageFrom 0), page 1 gives 4
                        // (mRows 14, pageFrom 1), page 2 gives none (nothing changes and the next
                        // loadMore asks for page 2 again).
                        if (rows != null && !rows.isEmpty()) {
                            mRows.addAll(rows);
                            pageFrom = page;
                        }
                        if (page == 0 || (rows != null && !rows.isEmpty())) {
                            // A copy is handed over so the activity never holds the list this
                            // presenter keeps appending to.
                            getView().setData(new ArrayList<>(mRows));
                        }
                        getView().finishRefresh();
                        getView().finishLoadMore();
                    }

                    @Override
                    protected void onFail(Exception e, String message) {
                        dismissLoading();
                        getView().finishRefresh();
                        getView().finishLoadMore();
                        // The error view replaces the list only when nothing is loaded; with rows
                        // already on screen, a failed load keeps them. A ConnectException picks
                        // the no-network state and any other failure picks the server-error state.
                        if (mRows.isEmpty()) {
                            getView().showErroView(e instanceof ConnectException ? BaseViewHelper.NULL_NET_CONNECT : BaseViewHelper.SERVICE_ERRO, getView().mRefreshLayout);
                        }
                    }
                });
    }
}
