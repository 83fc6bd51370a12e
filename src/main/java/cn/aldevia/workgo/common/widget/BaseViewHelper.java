/*
 * Switches a screen between its content, a loading overlay and a tips view that shows an icon, a
 * message and an optional refresh button for an empty, network-error or server-error status. The
 * constructors wrap the target view in two nested FrameLayouts. That target is either inflated
 * from a layout id or passed in. They also inflate the tips and loading views once and tag them
 * with fixed ids. showLoadingView adds the loading view to the Activity's content once, and
 * showResultView hides loading, moves the tips view next to a given target and hides that target.
 * hiedLoadingView and hiedErrorView look those ids up through the Activity to restore the target.
 * Per-status icons and messages can be replaced by setters before a result is shown, and refresh
 * clicks go to the OnReloadingListener.
 */
package cn.aldevia.workgo.common.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aldevia.workgo.R;

public class BaseViewHelper implements View.OnClickListener {

    /**
     * Status codes for showResultView. Each one picks the icon, the message and the refresh-button
     * visibility through getErrorIcon, getErrorMsg and setRefreshVisible.
     */
    public static final int NULL_RESULTS = 0;
    public static final int NULL_NET_CONNECT = 1;
    public static final int SERVICE_ERRO = 2;
    public static final int NULL_RESULTS_COMMUNITY = 3;

    /**
     * Held as a Context but cast to Activity by the show and hide methods, so those methods need
     * an Activity here.
     */
    private Context mContext;
    private LayoutInflater mInflater;

    private ImageView mIcon;
    private TextView mTips;
    private TextView mRefreshBtn;

    private FrameLayout mTargetLayout;
    private FrameLayout mContentLayout;

    private View mTargetView;

    private OnReloadingListener mOnReloadingListener;

    /**
     * The tips view fills its parent.
     */
    private static final int DEFAULT_LAYOUT_PARAMS = ViewGroup.LayoutParams.MATCH_PARENT;

    /**
     * These are read on each showResultView call, so a setter change applies from the next call
     * on.
     */
    private int netErrorIcon = R.mipmap.icon_net_error;
    private int serviceErrorIcon = R.mipmap.icon_server_error;
    private int emptyErrorIcon = R.mipmap.icon_no_data;

    private String netErrorMsg = "网络异常,请点击刷新";
    private String serviceErrorMsg = "请求错误,请点击刷新";
    private String emptyErrorMsg = "暂无数据";
    /**
     * loadingView and tipsView are inflated once and reused. targetView is the last view passed to
     * showResultView and is the only one carrying the target_view id.
     */
    View loadingView;
    View tipsView;
    View targetView;


    public BaseViewHelper(Context context, int layout) {

        initView(context, layout, null);
    }

    public BaseViewHelper(Context context, View targetView) {
        initView(context, 0, targetView);
    }

    /**
     * A non-zero layout wins. With layout 0 the given view is used, and it must not already have a
     * parent, since addView throws for such a child.
     */
    private void initView(Context context, int layout, View view) {

        mContext = context;

        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(DEFAULT_LAYOUT_PARAMS, DEFAULT_LAYOUT_PARAMS);


        mInflater = LayoutInflater.from(context);

        mTargetLayout = new FrameLayout(context);

        if (layout != 0) {
            mTargetView = mInflater.inflate(layout, null);
        } else {
            mTargetView = view;
        }
        mTargetLayout.addView(mTargetView);

        mContentLayout = new FrameLayout(context);
        mContentLayout.addView(mTargetLayout);

        tipsView = mInflater.inflate(R.layout.base_tips_layout, null);
        tipsView.setLayoutParams(layoutParams);
        // showResultView looks this id up in the target's parent so the tips view is added only
        // once there; it is taken out of an earlier parent first, as adding a view with a parent throws.
        tipsView.setId(R.id.view_tips);
        // The loading_view id lets showLoadingView tell whether this view was already added to the
        // Activity.
        loadingView = mInflater.inflate(R.layout.layout_loading_view,null);
        loadingView.setId(R.id.loading_view);

        mIcon = tipsView.findViewById(R.id.id_base_icon);
        mTips = tipsView.findViewById(R.id.id_base_tips);
        mRefreshBtn = tipsView.findViewById(R.id.tv_refresh);
        // The listener is read at click time, so one set after construction still receives refresh
        // clicks.
        mRefreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnReloadingListener != null) {
                    mOnReloadingListener.onReloading();
                }

            }
        });
    }

    /**
     * 显示加载中界面
     */
    public void showLoadingView(){
        // Hiding the tips first makes the target visible again before the overlay appears.
        hiedErrorView();
        // Adding a view that already has a parent throws, so it is added only while the Activity
        // holds no loading_view. Later calls only make it visible again.
        if(((Activity) mContext).findViewById(R.id.loading_view) == null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            ((Activity) mContext).addContentView(loadingView,params);
        }
        loadingView.setVisibility(View.VISIBLE);
    }


    public void showResultView(View target, int status) {

        // hiedLoadingView also runs hiedErrorView, so the previous target is visible again before
        // the new state is applied.
        hiedLoadingView();

        // The latest target is recorded and given the target_view id, which hiedErrorView uses
        // to make it visible again; an earlier target, already shown again above, gives it up.
        if(targetView!=target){
            if(targetView!=null) targetView.setId(View.NO_ID);
            targetView = target;
            targetView.setId(R.id.target_view);
        }
        // The target must already sit in a ViewGroup. The tips view is moved into that ViewGroup.
        ViewGroup parent = (ViewGroup) target.getParent();
        // The lookup is limited to this parent. If a tips view already sits there, nothing moves;
        // if it sits under another target's parent, it is detached and moved here.
        View tempTips = parent.findViewById(R.id.view_tips);
        if(tempTips == null) {
            if(tipsView.getParent()!=null) ((ViewGroup) tipsView.getParent()).removeView(tipsView);
            parent.addView(tipsView);
        }
        tipsView.setVisibility(View.VISIBLE);



        // For example, SERVICE_ERRO gives serviceErrorIcon and serviceErrorMsg, shows the refresh
        // button and hides the target.
        mIcon.setBackgroundResource(getErrorIcon(status));
        mTips.setText(getErrorMsg(status));

        setRefreshVisible(status);
        target.setVisibility(View.GONE);

    }
    /**
     * The lookup goes through the Activity, so it finds the loading view only after
     * showLoadingView has added it.
     */
    public void hiedLoadingView(){
        if(((Activity) mContext).findViewById(R.id.loading_view) != null)
            ((Activity) mContext).findViewById(R.id.loading_view).setVisibility(View.GONE);
        hiedErrorView();
    }

    /**
     * Both lookups search the whole Activity window and act on the first view with each id. This
     * undoes showResultView: the tips are hidden and the current target is shown.
     */
    public void hiedErrorView(){
        if(((Activity) mContext).findViewById(R.id.view_tips) != null)
            ((Activity) mContext).findViewById(R.id.view_tips).setVisibility(View.GONE);
        if(((Activity) mContext).findViewById(R.id.target_view) != null)
            ((Activity) mContext).findViewById(R.id.target_view).setVisibility(View.VISIBLE);
    }

    public void setNetErrorIcon(int resid) {

        netErrorIcon = resid;
    }

    public void setServiceErrorIcon(int resid) {

        serviceErrorIcon = resid;
    }

    public void setEmptyErrorIcon(int resid) {

        emptyErrorIcon = resid;
    }

    public void setNetErrorMsg(String msg) {

        netErrorMsg = msg;
    }

    public void setServiceErrorMsg(String msg) {

        serviceErrorMsg = msg;
    }

    public void setEmptyErrorMsg(String msg) {

        emptyErrorMsg = msg;
    }

    /**
     * NULL_RESULTS and NULL_RESULTS_COMMUNITY share the empty icon, and an unknown status such as
     * 5 falls back to icon_no_data.
     */
    public int getErrorIcon(int status) {
        int result = R.mipmap.icon_no_data;
        switch (status) {
            case NULL_RESULTS:
            case NULL_RESULTS_COMMUNITY:
                result = emptyErrorIcon;
                break;
            case NULL_NET_CONNECT:
                result = netErrorIcon;
                break;
            case SERVICE_ERRO:
                result = serviceErrorIcon;
            default:
                break;
        }
        return result;
    }

    /**
     * NULL_RESULTS_COMMUNITY returns fixed text that no setter changes, and an unknown status
     * gives an empty message.
     */
    public String getErrorMsg(int status) {
        String result = "";
        switch (status) {
            case NULL_RESULTS:
                result = emptyErrorMsg;
                break;
            case NULL_RESULTS_COMMUNITY:
                result = "您没有加入企业";
                break;
            case NULL_NET_CONNECT:
                result = netErrorMsg;
                break;
            case SERVICE_ERRO:
                result = serviceErrorMsg;
                break;

            default:
                break;
        }
        return result;
    }

    /**
     * The refresh button is shown only for network and server errors. For an unknown status it
     * keeps the visibility left by the previous call.
     */
    public void setRefreshVisible(int status) {

        switch (status) {

            case NULL_RESULTS:
            case NULL_RESULTS_COMMUNITY:
                mRefreshBtn.setVisibility(View.GONE);
                break;
            case NULL_NET_CONNECT:
                mRefreshBtn.setVisibility(View.VISIBLE);
                break;
            case SERVICE_ERRO:
                mRefreshBtn.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * The outer frame holds the target's frame. Passing getTargetView() to showResultView places
     * the tips view in that inner frame.
     */
    public FrameLayout getContentLayout() {
        return mContentLayout;
    }

    public View getTargetView() {

        return mTargetView;
    }

    @Override
    public void onClick(View v) {

        if (mOnReloadingListener != null) {
            mOnReloadingListener.onReloading();
        }
    }

    public void setOnReloadingListener(OnReloadingListener l) {

        mOnReloadingListener = l;
    }

    public interface OnReloadingListener {
        void onReloading();
    }
}
