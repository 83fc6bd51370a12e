/*
 * Shows the current park's headlines in one list, after a single server request made from
 * onCreate. onCreate sizes a spacer to the status bar, makes the toolbar's back arrow finish the
 * screen and attaches a NewTopListAdapter. It then asks the server for the park's headlines and
 * hands the returned rows to the adapter. A failed or empty reply leaves the list empty.
 */
package cn.aldevia.workgo.modules.home.activity.allTop;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.base.activity.AbsBaseActivity;
import cn.aldevia.workgo.base.presenter.BaseActivityPresenter;
import cn.aldevia.workgo.common.manager.ParkManager;
import cn.aldevia.workgo.http.Request;
import cn.aldevia.workgo.http.callback.AbsSingleTypeCallback;
import cn.aldevia.workgo.modules.home.adapter.NewTopListAdapter;
import cn.aldevia.workgo.modules.home.bean.TopListBean;

/**
 * All headlines of the park's section, titled with the section name of the "mSectionName" extra.
 */
public class AllTopActivity extends AbsBaseActivity<BaseActivityPresenter> {
    private NewTopListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_top;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        // There is no presenter, because the screen's one request is made directly in onCreate.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The spacer's height is set to the status bar height so content starts below the bar. The
        // cast requires the spacer's layout params to be LinearLayout ones.
        View startBar = findViewById(R.id.start_bar_height);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) startBar.getLayoutParams();
        params.height = getStatusBarHeight();
        startBar.setLayoutParams(params);
        Toolbar toolbar = findViewById(R.id.top_toolbar);
        toolbar.setTitle(getIntent().getStringExtra("mSectionName"));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter = new NewTopListAdapter(this);
        RecyclerView list = findViewById(R.id.rv_all_top);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);

        // Both callbacks dismiss the loading indicator, so it is hidden whatever the outcome.
        showLoading();
        // Only page 1, with up to 100 rows, is requested, and no further page follows. The park id
        // comes from ParkManager at the moment of the request.
        Request.build("/fr/content-headline/list")
                .addBodyParams("parkId", ParkManager.getInstance().getParkId())
                .addBodyParams("pageFrom", "1")
                .addBodyParams("pageSize", "100")
                .sendRequest(new AbsSingleTypeCallback<TopListBean>() {
                    @Override
                    public void onSuccess(TopListBean data) {
                        dismissLoading();
                        // A null reply or null rows keeps what the adapter already holds, which
                        // here is its initial empty list.
                        if (data != null && data.getRows() != null) {
                            mAdapter.setList(data.getRows());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        dismissLoading();
                    }
                });
    }
}
