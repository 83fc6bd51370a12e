/*
 * Shows the user's order list in a pull-to-refresh RecyclerView. onCreate sizes the status spacer,
 * wires the toolbar back arrow, sets up the refresh layout, and attaches an adapter that starts
 * with no data. It then calls initData, which shows loading and asks the presenter for orders.
 * setData receives the rows and either fills the adapter or shows an empty-state view, and
 * onReloading repeats the same load.
 */
package cn.aldevia.workgo.modules.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.base.activity.AbsBaseRefreshActivity;
import cn.aldevia.workgo.common.utils.IntentUtil;
import cn.aldevia.workgo.common.utils.ViewUtils;
import cn.aldevia.workgo.modules.mine.adapter.MyOrderAdapter;
import cn.aldevia.workgo.modules.mine.bean.MyOrderBean;
import cn.aldevia.workgo.modules.mine.presenter.MyOrderPresenter;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 我的订单
 */
public class MyOrderActivity extends AbsBaseRefreshActivity<MyOrderPresenter> {
    @BindView(R.id.top_toolbar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title_small)
    TextView mTvTitleSmall;
    @BindView(R.id.start_bar_height)
    View mStartBarHeight;
    @BindView(R.id.rv_my_order)
    RecyclerView mRvMyOrder;
    @BindView(R.id.tv_empty_view)
    TextView mTvEmpty;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout mRefreshLayout;
    private MyOrderAdapter mAdapter;
    private int mTotal;
    private float mAlphaPersent;

    /**
     * Entry point for other screens; it needs only a Context.
     */
    public static void open(Context context) {
        IntentUtil.startActivity(context, MyOrderActivity.class);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Nullable
    @Override
    protected MyOrderPresenter createPresenter() {
        return new MyOrderPresenter(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The spacer takes the status bar height. The cast requires a LinearLayout parent.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mStartBarHeight.getLayoutParams();
        layoutParams.height = getStatusBarHeight();
        mStartBarHeight.setLayoutParams(layoutParams);

        // 改变头部目的 设置左上角的返回箭头
        mToolBar.setTitle("");
        setSupportActionBar(mToolBar);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyOrderActivity.this.finish();
            }
        });

        // The refresh layout and list are set up before initData, so setData never finds mAdapter
        // null when rows arrive.
        initRefreshLayout();
        initRecyclerView();
        initData();


    }

    private void initRecyclerView() {
        // The adapter starts with a null list; rows are supplied later through setData.
        mAdapter = new MyOrderAdapter(this, null);
        mRvMyOrder.setLayoutManager(new LinearLayoutManager(this));
        mRvMyOrder.setAdapter(mAdapter);
    }

    private void initData() {
        showLoading();
        presenter.initData();
    }

    public void setData(List<MyOrderBean.RowsBean> list) {
        // A null or empty list shows the no-orders text and image, then returns early. The adapter
        // keeps whatever rows it held before.
        if (list == null || list.size() == 0) {
            ViewUtils.addEmptyView(mRvMyOrder, mTvEmpty, R.string.fragment_my_indent_no_data, R.mipmap.icon_no_order);
            return;
        }
        mAdapter.setData(list);
        // The empty view is removed only after the new rows are in the adapter.
        ViewUtils.removeEmptyView(mRvMyOrder, mTvEmpty);
    }

    @Override
    public void onReloading() {
        initData();
    }

}
