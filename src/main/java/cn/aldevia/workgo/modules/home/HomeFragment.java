package cn.aldevia.workgo.modules.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.base.fragment.AbsBaseRefreshFragment;
import cn.aldevia.workgo.common.ViewParams;
import cn.aldevia.workgo.common.eventbus.MainFragmentEvent;
import cn.aldevia.workgo.common.manager.MessageManager;
import cn.aldevia.workgo.common.manager.UmengManager;
import cn.aldevia.workgo.common.manager.UserManager;
import cn.aldevia.workgo.common.utils.CommonUtil;
import cn.aldevia.workgo.common.utils.Global;
import cn.aldevia.workgo.common.utils.IntentUtil;
import cn.aldevia.workgo.common.utils.SharedPreferencesUtil;
import cn.aldevia.workgo.common.utils.ToastUtil;
import cn.aldevia.workgo.common.widget.ObservableScrollView;
import cn.aldevia.workgo.common.widget.TabBar;
import cn.aldevia.workgo.modules.h5.H5Activity;
import cn.aldevia.workgo.modules.home.activity.allTop.AllTopActivity;
import cn.aldevia.workgo.modules.home.activity.news.NewsActivity;
import cn.aldevia.workgo.modules.home.activity.parkService.EditParkServiceActivity;
import cn.aldevia.workgo.modules.home.adapter.NewTopListAdapter;
import cn.aldevia.workgo.modules.home.adapter.ParkServicePageAdapter;
import cn.aldevia.workgo.modules.home.bean.BannerBean;
import cn.aldevia.workgo.modules.home.bean.TopListBean;
import cn.aldevia.workgo.modules.home.bean.TopParkBean;
import cn.aldevia.workgo.modules.home.bean.WindowParamBean;
import cn.aldevia.workgo.modules.user.LoginActivity;

import com.bumptech.glide.Glide;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends AbsBaseRefreshFragment<HomePresenter>
        implements View.OnClickListener ,
        MessageManager.OnMessageNumChangeListener {

    @BindView(R.id.start_bar_height)
    LinearLayout mStartBarHeight;
    @BindView(R.id.tv_park_name)
    TextView mTvParkName;
    @BindView(R.id.iv_right_scan)
    ImageView mRightScan;
    @BindView(R.id.tabBar)
    TabBar mTabBar;
    @BindView(R.id.rv_top)
    RecyclerView mRvTop;
    @BindView(R.id.scrollView)
    ObservableScrollView mScrollView;
    @BindView(R.id.tv_all_top)
    TextView mTvAllTop;
    @BindView(R.id.ll_park)
    LinearLayout mLlPark;
    @BindView(R.id.ll_tab_park_service)
    LinearLayout mServiceTab;
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R.id.tv_top_title)
    TextView mTvTopTitle;
    /**********************轮播图********************************/
    @BindView(R.id.xbanner)
    XBanner mXBanner;
    @BindView(R.id.tl_park_service)
    TabLayout mTlParkService;
    @BindView(R.id.vp_park_service)
    ViewPager mVpParkService;
    @BindView(R.id.tv_edit_service)
    TextView mTvEditService;
    @BindView(R.id.ll_line_park_service)
    LinearLayout mParkServiceLine;
    @BindView(R.id.ll_bottom_empty_park)
    LinearLayout mLlBottomEmpty;
    @BindView(R.id.ll_top_empty_park)
    LinearLayout mLlTopEmpty;
    private String mSectionName;

    public static final String TYPE_COMMEN = "commen";
    public static final String TYPE_RECOMMEN = "recommen";
    /** 用户设置的常用服务id列表 */
    private List<Integer> majorList;
    /** 常用的服务frament和推荐服务的fragment */
    private List<ParkPageFragment> fragmentList;
    //房屋报修网址
    private String mRepairsUrl;
    //交费网址
    private String mPayTheFeesUrl;

    /** tab的名称 */
    private String[] mTitles = new String[]{"扫一扫", "转发有奖", "商城", "消息"};
    /** tab的icon */
    private int[] mIcons = new int[]{ R.mipmap.ic_tab_1, R.mipmap.ic_tab_2, R.mipmap.ic_tab_3, R.mipmap.ic_tab_4};

    private NewTopListAdapter mTopListAdapter;
    private List<TopListBean.RowsBean> topList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        majorList = new ArrayList<>();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int initLayoutID() {
        return R.layout.fragment_home;
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mStartBarHeight.getLayoutParams();
        params.height = getStatusBarHeight();
        mStartBarHeight.setLayoutParams(params);
        initView();
        initData();
        initClickEvent();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        MessageManager.getInstance().setmOnMessageNumChangeListener(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainFragmentEvent messageEvent){
        if(messageEvent.getType() == 5){
            presenter.refreshAll();
        }
    }

    private void initView() {
        initTabBar();
        initRefreshLayout();
        initParkService();//初始化常用服务界面
        initTop();
        initBanner();
        initMessageNum();
    }

    /** 初始化常用服务界面 */
    public void initParkService() {
        fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        fragmentList.add(new ParkPageFragment(TYPE_RECOMMEN,this));
        fragmentList.add(new ParkPageFragment(TYPE_COMMEN,this));
        titleList.add(getString(R.string.park_introduce));
        titleList.add(getString(R.string.my_common));

        mVpParkService.setAdapter(new ParkServicePageAdapter(getChildFragmentManager(),getActivity(),fragmentList,titleList));
        mTlParkService.setupWithViewPager(mVpParkService);
        mTlParkService.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    mTvEditService.setText("全部服务");
                } else {
                    mTvEditService.setText("编辑");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }


    private void initTabBar() {
        mTabBar.setTabNormalColor(Color.BLACK);
        mTabBar.setTabSelectedColor(Color.BLACK);
        mTabBar.setPaddingBetweenTextAndIcon(Global.dp2px(10));//字和图片之间的间距
        mTabBar.setIconSize(Global.dp2px(61),Global.dp2px(61));//图片大小
        mTabBar.setTabDatas(mTitles, mIcons, mIcons);

        mTabBar.setOnTabSelectedListener(mListener);
    }

    private void initTop() {
        mTopListAdapter = new NewTopListAdapter(getContext());
        mRvTop.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvTop.setNestedScrollingEnabled(false);
        mRvTop.setAdapter(mTopListAdapter);
    }

    private void initBanner() {
        mXBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, int position) {
                BannerBean.RowsBean bean = (BannerBean.RowsBean) model;
                H5Activity.open(getContext(),bean.getHref(),true);
            }
        });
    }

    private void initMessageNum() {
        MessageManager.getInstance().setmOnMessageNumChangeListener(this);//设置消息变化监听
        int num = SharedPreferencesUtil.queryIntValue("home_message_num");
        ShortcutBadger.applyCount(getContext(), num);
        if(mTabBar != null){
            mTabBar.setTabUnreadCount(3, num);
        }
    }

    private void initData() {
        presenter.initData();
    }

    private void initClickEvent() {
        mRightScan.setOnClickListener(this);
        mTvAllTop.setOnClickListener(this);
        mTvEditService.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_right_scan:
                int alpha =(int) mRightScan.getAlpha();
                //浮层透明度为1的情况下才能点击
                if(alpha == 1){
                    presenter.scan();
                    UmengManager.getInstance().scan(getContext());
                }
                break;
            case R.id.tv_all_top:
                Intent intent = new Intent(getContext(),AllTopActivity.class);
                intent.putExtra("mSectionName",mSectionName);
                IntentUtil.startActivity(getContext(),intent);
                break;
            case R.id.tv_edit_service:
                if (!UserManager.getInstance().isLogin()) {
                    LoginActivity.open(getContext());
                } else if(mTlParkService.getSelectedTabPosition() == 0){
                    //当前在园区服务
                    Intent editIntent = new Intent(getContext(), EditParkServiceActivity.class);
                    editIntent.putExtra("isEdit", false);//编辑全部服务界面
                    IntentUtil.startActivity(getContext(), editIntent);
                }else{
                    //当前在常用服务
                    Intent editIntent = new Intent(getContext(), EditParkServiceActivity.class);
                    editIntent.putExtra("isEdit", true);//编辑常用服务界面
                    IntentUtil.startActivity(getContext(), editIntent);
                }
                break;
        }
    }

    public void refreshParkName(String parkName) {
        CommonUtil.setParkName(parkName, mTvParkName);
    }

    public void refreshTop(TopParkBean bean,TopListBean topListBean,boolean isRefreshAll) {

        //顶部标题的名称
        if (bean != null) {
            mSectionName = bean.getSectionName();
        }

        //如果是下拉刷新，清除列表
        if(isRefreshAll){
            topList.clear();
        }

        if(bean!= null && topListBean != null && topListBean.getRows().size() != 0) {
            topList.addAll(topListBean.getRows());
            mTvTopTitle.setText(mSectionName);
            mLlTop.setVisibility(View.VISIBLE);
        } else if(topList.size() == 0){
            //当前没有任何数据
            mLlTop.setVisibility(View.GONE);
        }

        mTopListAdapter.setList(topList);
    }

    private TabBar.OnTabSelectedListener mListener = new TabBar.OnTabSelectedListener() {
        @Override
        public void onTabSelected(int position) {
            //浮层透明度为1的情况下才能点击
            if(mTabBar.getAlpha() == 1){
                switch(position){
                    case 0:
                        UmengManager.getInstance().homePageScan(getContext());
                        presenter.scan();
                        break;
                    case 1:
                        if(!TextUtils.isEmpty(mPayTheFeesUrl)) {
                            UmengManager.getInstance().homePageHouse(getContext());
                            H5Activity.open(getActivity(), mPayTheFeesUrl);
                        } else {
                            ToastUtil.getInstance().shortToast("此功能暂不提供服务");
                        }
                        break;
                    case 2:
                        if (!TextUtils.isEmpty(mRepairsUrl)) {
                            UmengManager.getInstance().homePageRepair(getContext());
                            H5Activity.open(getActivity(), mRepairsUrl);
                        } else {
                            ToastUtil.getInstance().shortToast("此功能暂不提供服务");
                        }
                        break;
                    case 3:
                        UmengManager.getInstance().homePageMessage(getContext());
                        NewsActivity.open(getContext());
                        break;
                }
            }
        }
    };

    public void refreshBanner(BannerBean bannerBean) {
        if(bannerBean!= null && bannerBean.getRows().size() != 0) {
            mXBanner.setVisibility(View.VISIBLE);
            mXBanner.setData(R.layout.banner_layout,bannerBean.getRows(),null);
            mXBanner.loadImage(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    BannerBean.RowsBean rowsBean = bannerBean.getRows().get(position);
                    ImageView bannerPic = view.findViewById(R.id.banner_pic);
                    ImageView bannerHot = view.findViewById(R.id.banner_hot);
                    TextView tvHot = view.findViewById(R.id.tv_hot);
                    Glide.with(getContext()).load(rowsBean.getPicUrl()).into(bannerPic);
                    if(!TextUtils.isEmpty(rowsBean.getLabelName())){
                        tvHot.setText(rowsBean.getLabelName());
                        bannerHot.setVisibility(View.VISIBLE);
                        tvHot.setVisibility(View.VISIBLE);
                    }else {
                        bannerHot.setVisibility(View.GONE);
                        tvHot.setVisibility(View.GONE);
                    }

                }
            });

            mXBanner.startAutoPlay();
        } else {
            //当前没有任何数据
            mXBanner.setVisibility(View.GONE);
        }
    }

    /**
     * 返回用户常用服务id集合
     */
    public List<Integer>  getMajorList(){
        return majorList;
    }

    @Override
    public void onMessageNumChangeListener(int noReadNum) {
        if (mTabBar != null) {
            mTabBar.setTabUnreadCount(3, noReadNum);
        }
        ShortcutBadger.applyCount(getContext(), noReadNum);
    }

    /**
     * 动态调整ViewPager的高度
     */
    public void setViewpagerHeight() {
        ViewGroup.LayoutParams params = null;
        WindowParamBean pb = null;
        int recommenSize = 0;
        int commenSize = 0;
        if (params == null) {
            params = mVpParkService.getLayoutParams();
        }
        if (pb == null) {
            pb = new ViewParams().getWindowWidthAndHeight(getActivity());
        }
        if(fragmentList.size()>=2){
            if(fragmentList.get(0).mAdapter != null){
                recommenSize = fragmentList.get(0).mAdapter.getItemCount();//推荐服务数量
            }
            if(fragmentList.get(1).mAdapter != null){
                commenSize = fragmentList.get(1).mAdapter.getItemCount();//常用服务数量
            }
        }
        if((recommenSize<=4 && recommenSize!=0)&&(commenSize<=4 && commenSize!=0)) {
            Log.e(TAG,"推荐服务数量:"+recommenSize+"----常用服务数量:"+commenSize);
            params.height = (int) (100 * pb.density);
        }else{
            Log.e(TAG,"推荐服务数量:"+recommenSize+"----常用服务数量:"+commenSize);
            params.height = (int) (200 * pb.density);
        }
        mVpParkService.setLayoutParams(params);
    }

    public void setAccessUrl(String repairsUrl,String payTheFeesUrl) {
        this.mRepairsUrl = repairsUrl;
        this.mPayTheFeesUrl = payTheFeesUrl;
    }
}
