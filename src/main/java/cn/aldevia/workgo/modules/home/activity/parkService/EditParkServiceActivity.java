/*
 * Shows two grids of services: a sectioned catalogue of all services and the user's common
 * services. Toolbar buttons switch the screen between a view mode and an edit mode. onCreate reads
 * the "isEdit" extra, builds both grids and asks the presenter for data, and the presenter returns
 * results through updateAllServiceRv and updateNomalServiceRv. In edit mode pull-to-refresh is
 * off, both adapters show their edit item views, and a long press on a common service starts an
 * ItemTouchHelper drag that reorders the adapter's own list. Completing an edit passes that list
 * to the presenter's saveCommonList, while cancelling reloads data from the presenter.
 */
package cn.aldevia.workgo.modules.home.activity.parkService;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.base.activity.AbsBaseRefreshActivity;
import cn.aldevia.workgo.common.GridSpacingItemDecoration;
import cn.aldevia.workgo.common.utils.StatusBarUtil;
import cn.aldevia.workgo.common.widget.EmptyRecyclerView;
import cn.aldevia.workgo.modules.home.AppBarStateChangeListener;
import cn.aldevia.workgo.modules.home.activity.allService.AllServiceBean;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the click listener for the left button, the right button and the empty view; the
 * presenter comes from createPresenter.
 */
public class EditParkServiceActivity extends AbsBaseRefreshActivity<ParkServicePresenter> implements View.OnClickListener {

    @BindView(R.id.tv_title_small)
    TextView mTvTitleSmall;
    @BindView(R.id.top_toolbar)
    Toolbar mToolBar;
    @BindView(R.id.appBar)
    AppBarLayout mAppBar;
    @BindView(R.id.tv_title_big)
    TextView mTvTitleBig;
    @BindView(R.id.start_bar_height)
    View mStartBarHeight;
    @BindView(R.id.tv_left_btn)
    TextView mLeftBtn;
    @BindView(R.id.tv_right_btn)
    TextView mRightBtn;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_all_service)
    RecyclerView mRvAllService;
    @BindView(R.id.rv_normal_service)
    EmptyRecyclerView mRvNormalService;
    @BindView(R.id.ll_park_empty)
    LinearLayout mCommonServiceEmptyView;

    /**
     * Total scroll range of the app bar, read on the first offset callback; 0 means it has not
     * been read yet.
     */
    private int mTotal;
    private float mAlphaPersent;
    /**
     * True while editing; onClick changes it only together with a call to initActivityType.
     */
    public boolean isEdit;

    /**
     * Both lists are given to the adapters at construction, and later data arrives through the
     * adapters' setData.
     */
    private List<AllServiceBean> allServiceList = new ArrayList<>();
    private List<AllServiceBean.ListBean> normalServiceList = new ArrayList<>();

    private ServiceListAdapter mAllServiceAdapter;
    private NormalParkServiceAdapter mNormalServiceAdapter;

    private ItemTouchHelper mItemTouchHelper;
    /**
     * Gates long-press dragging; initActivityType keeps it equal to the mode it is given.
     */
    public boolean ennableDrag;
    @BindView(R.id.tv_drag_ennable)
    TextView mDragEnnable;
    @BindView(R.id.ll_mynomal_text)
    LinearLayout myNormalText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_park_service;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sizes the spacer view to the status bar height so the toolbar below it is not covered by
        // the status bar.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mStartBarHeight.getLayoutParams();
        params.height = getStatusBarHeight();
        mStartBarHeight.setLayoutParams(params);
        mToolBar.setTitle("");
        setSupportActionBar(mToolBar);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        StatusBarUtil.StatusBarLightMode(this);

        // If the intent lacks the "isEdit" extra, isEdit keeps its default false and the screen
        // opens in view mode.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("isEdit")) {
                isEdit = intent.getBooleanExtra("isEdit", false);
                ennableDrag = isEdit;
            }
        }
        // The adapters must exist before initActivityType, which calls initItemView on both, and
        // before initData, whose results are pushed into them.
        initRefreshLayout();
        mRefreshLayout.setEnableLoadMore(false);
        initAppBar();
        initListener();
        initAllService();
        initNormalService();
        initData();
        initActivityType(isEdit);
    }

    /**
     * Switches every mode-dependent widget. The right button's label also records the mode, and
     * onClick reads that label back.
     */
    public void initActivityType(boolean isEdit) {
        if (isEdit) {
            mRightBtn.setText(R.string.string_complete);
            mLeftBtn.setVisibility(View.VISIBLE);
            // Removing the navigation icon leaves only the left (cancel) and right (complete)
            // buttons in the toolbar while editing.
            mToolBar.setNavigationIcon(null);
            mTvTitleSmall.setText(R.string.title_edit_service);
            mRefreshLayout.setEnableRefresh(false);
            mNormalServiceAdapter.initItemView(true);
            mAllServiceAdapter.initItemView(true);
            ennableDrag = true;
            mDragEnnable.setVisibility(View.VISIBLE);
        } else {
            mRightBtn.setText(R.string.string_edit);
            mLeftBtn.setVisibility(View.GONE);
            mToolBar.setNavigationIcon(R.mipmap.icon_return_black);
            mTvTitleSmall.setText(R.string.title_all_service);
            mRefreshLayout.setEnableRefresh(true);
            mNormalServiceAdapter.initItemView(false);
            mAllServiceAdapter.initItemView(false);
            ennableDrag = false;
            mDragEnnable.setVisibility(View.GONE);
        }
    }

    private void initNormalService() {
        mNormalServiceAdapter = new NormalParkServiceAdapter(this, normalServiceList, isEdit);
        // Four columns, vertical, with a spacing decoration for four columns.
        GridLayoutManager manager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mRvNormalService.setLayoutManager(manager);
        mRvNormalService.setItemAnimator(new DefaultItemAnimator());
        mRvNormalService.addItemDecoration(new GridSpacingItemDecoration(4, 30, false));
        mRvNormalService.setNestedScrollingEnabled(false);
        mRvNormalService.setHasFixedSize(true);
        // Configured for dragging only; swipe flags are 0, so onSwiped is never needed.
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            //拖动只由长按监听手动开始
            @Override
            public boolean isLongPressDragEnabled() {
                // Returning false means a drag starts only through startDrag in onItemLongClick,
                // which runs only when ennableDrag is set.
                return false;
            }

            //拖动事件
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
                int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
                // Adjacent swaps shift each item in between by one place instead of exchanging
                // just two items. For example, moving position 1 to 3 swaps (1,2) and then (2,3),
                // so the old items 2 and 3 become 1 and 2 and the dragged item lands at 3.
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(mNormalServiceAdapter.getData(), i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(mNormalServiceAdapter.getData(), i, i - 1);
                    }
                }
                // The data list is already reordered, so only the move animation is requested.
                mNormalServiceAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            //滑动事件
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // In a grid, items may move in all four directions; other layouts allow only up
                // and down. Swiping is disabled in both cases.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    final int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                } else {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }
            }

            //当手指按住的时候，就给他设置一个颜色
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Highlights the item while it is being dragged. clearView later sets the
                // background to transparent, replacing whatever background the item layout had.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            //当松开的时候，还原状态
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }
        });
        mItemTouchHelper.attachToRecyclerView(mRvNormalService);
        mRvNormalService.setAdapter(mNormalServiceAdapter);
    }

    private void initData() {
        presenter.initData();
    }

    private void initAllService() {
        mAllServiceAdapter = new ServiceListAdapter(this, allServiceList);
        GridLayoutManager manager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        // Items whose view type equals R.integer.type_header take all 4 spans, so each header
        // fills its own row; every other item takes one cell.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAllServiceAdapter.getItemViewType(position) == R.integer.type_header ? manager.getSpanCount() : 1;
            }
        });
        mRvAllService.setLayoutManager(manager);
        mRvAllService.setItemAnimator(new DefaultItemAnimator());
        mRvAllService.setNestedScrollingEnabled(false);
        mRvAllService.setHasFixedSize(true);
        mRvAllService.setAdapter(mAllServiceAdapter);
    }

    private void initListener() {
        mRightBtn.setOnClickListener(this);
        mLeftBtn.setOnClickListener(this);
        mCommonServiceEmptyView.setOnClickListener(this);
        // Single taps do nothing. A long press starts a drag, with a 70 ms vibration, only while
        // dragging is enabled.
        mRvNormalService.addOnItemTouchListener(new OnRecyclerItemClickListener(mRvNormalService) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                if (ennableDrag) {
                    mItemTouchHelper.startDrag(vh);
                    ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(70);
                }
            }
        });
    }

    private void initAppBar() {
        mAppBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int offset) {

            }

            @Override
            public void getOffset(AppBarLayout appBarLayout, int offset) {
                // The range is cached after the first callback and reused afterwards.
                if (mTotal == 0) {
                    mTotal = appBarLayout.getTotalScrollRange();
                }
                // Ratio of collapse, e.g. an offset of -60 with a range of 120 gives 0.5.
                mAlphaPersent = (float) ((offset * -1.0) / mTotal);
                // Replaces the computed ratio with 1.0f, so the small title stays fully opaque and
                // the big title fully transparent at every offset.
                mAlphaPersent = 1.0f;
                mTvTitleSmall.setAlpha(mAlphaPersent);
                mTvTitleBig.setAlpha(1.0f - mAlphaPersent);
            }
        });
    }

    @Nullable
    @Override
    protected ParkServicePresenter createPresenter() {
        return new ParkServicePresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel leaves edit mode without saving and reloads from the presenter, which
            // discards any local reordering; isShowErrorView is cleared before the reload.
            case R.id.tv_left_btn:
                isEdit = false;
                initActivityType(isEdit);
                presenter.isShowErrorView = false;
                presenter.initData();
                break;
            case R.id.tv_right_btn:
                // A right button label of "edit" means the screen is in view mode, so this tap
                // enters edit mode; any other label means it is completing an edit.
                if (getString(R.string.string_edit).equals(mRightBtn.getText().toString())) {
                    isEdit = true;
                    initActivityType(isEdit);
                } else {
                    isEdit = false;
                    initActivityType(isEdit);
                    // Saves the adapter's list in its current, possibly dragged, order after
                    // returning to view mode.
                    presenter.saveCommonList(mNormalServiceAdapter.getData());
                }
                break;
            // Tapping the empty common-services view goes straight into edit mode.
            case R.id.ll_park_empty:
                isEdit = true;
                initActivityType(isEdit);
                break;
            default:
                break;
        }
    }

    public void updateAllServiceRv(List<AllServiceBean> list) {
        mAllServiceAdapter.setData(list);
    }

    public void updateNomalServiceRv(List<AllServiceBean.ListBean> list) {
        // A null or empty result attaches the empty view to the common-services grid.
        if (list == null || list.size() == 0) {
            mRvNormalService.setEmptyView(mCommonServiceEmptyView);
        }
        mNormalServiceAdapter.setData(list);
    }

    @Override
    public void onReloading() {
        presenter.initData();
    }

    /**
     * Returns the adapter's own list, the same list that dragging reorders.
     */
    public List<AllServiceBean.ListBean> getCommonServiceData() {
        return mNormalServiceAdapter.getData();
    }

    public List<AllServiceBean> getAllServiceData() {
        return mAllServiceAdapter.getData();
    }

    /**
     * Hides both edit buttons and restores the back icon, so edit mode can no longer be entered
     * from the toolbar.
     */
    public void hideTopEdit() {
        mRightBtn.setVisibility(View.GONE);
        mLeftBtn.setVisibility(View.GONE);
        mToolBar.setNavigationIcon(R.mipmap.icon_return_black);
    }
}
