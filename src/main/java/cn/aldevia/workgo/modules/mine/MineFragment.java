/*
 * Shows the user's nickname, phone, avatar and current park, and forwards row taps to
 * MinePresenter. Each time the tab becomes visible, through onResume while shown or
 * onHiddenChanged to visible, refresh asks the presenter to update and reload. The presenter
 * answers through setUserInfo and refreshParkName. The contact-us and enterprise rows are handled
 * here, and the enterprise page URL is fetched from the server on each tap.
 */
package cn.aldevia.workgo.modules.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.base.fragment.AbsBaseFragment;
import cn.aldevia.workgo.common.manager.UserManager;
import cn.aldevia.workgo.common.utils.CommonUtil;
import cn.aldevia.workgo.common.utils.ToastUtil;
import cn.aldevia.workgo.domain.user.UserInfo;
import cn.aldevia.workgo.http.Request;
import cn.aldevia.workgo.http.callback.AbsSingleTypeCallback;
import cn.aldevia.workgo.modules.h5.H5Activity;
import cn.aldevia.workgo.modules.user.ContactUsActivity;
import cn.aldevia.workgo.modules.user.LoginActivity;

import com.bumptech.glide.Glide;

/**
 * The "mine" tab: the user's name, phone and avatar, the current park, and the rows that lead to
 * the user's screens (a guest is sent to login first).
 */
public class MineFragment extends AbsBaseFragment<MinePresenter> implements MineActivityContract.View {
    /**
     * This spacer at the top is resized in onActivityCreated to the status bar height.
     */
    @BindView(R.id.start_bar_height)
    LinearLayout mStartBarHeight;
    @BindView(R.id.tv_user)
    TextView mTvUser;
    @BindView(R.id.ll_personal)
    LinearLayout mLlPersonal;
    @BindView(R.id.ll_my_order)
    LinearLayout mLlMyOrder;
    @BindView(R.id.ll_account)
    LinearLayout mLlAccount;
    @BindView(R.id.ll_pwd)
    LinearLayout mLlPwd;
    @BindView(R.id.main_content)
    LinearLayout mMainContent;
    @BindView(R.id.iv_right_scan)
    ImageView mRightScan;
    @BindView(R.id.tv_park_name)
    TextView mTvParkName;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_contact_us)
    LinearLayout llContactUs;
    @BindView(R.id.ll_enterprise)
    LinearLayout llEnterprise;
    @BindView(R.id.v_enterprise)
    View vEnterprise;

    @Override
    protected int initLayoutID() {
        return R.layout.fragment_mine;
    }

    @Override
    protected MinePresenter createPresenter() {
        // The presenter gets this fragment as its view, so it can call back setUserInfo and
        // refreshParkName.
        return new MinePresenter(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the spacer's layout params to be LinearLayout ones.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mStartBarHeight.getLayoutParams();
        params.height = getStatusBarHeight();
        mStartBarHeight.setLayoutParams(params);
    }

    /** Back from login, settings etc.: show what the cache holds now. */
    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment skips the refresh here, and onHiddenChanged does it once the tab is
        // shown, so either way of becoming visible refreshes.
        if (!isHidden()) {
            refresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    public void refresh() {
        // The screen is refreshed by two presenter steps in this order, updataUi and then
        // initData, whose results come back through the View methods.
        presenter.updataUi();
        presenter.initData();
    }

    /**
     * The user block (rl_user) and the personal row both open personal info; ll_setup is handled
     * without a bound field.
     */
    @OnClick({R.id.ll_personal, R.id.ll_my_order, R.id.ll_account, R.id.ll_pwd, R.id.iv_right_scan,
            R.id.ll_contact_us, R.id.ll_enterprise, R.id.ll_setup, R.id.rl_user})
    void clickTab(View v) {
        switch (v.getId()) {
            case R.id.ll_personal:
            case R.id.rl_user:
                presenter.goPersonal();
                break;
            case R.id.ll_my_order:
                presenter.goMyOrder();
                break;
            case R.id.ll_account:
                presenter.goAccount();
                break;
            case R.id.ll_pwd:
                presenter.goPwd();
                break;
            case R.id.ll_setup:
                presenter.goSetup();
                break;
            case R.id.iv_right_scan:
                // scan is a MinePresenter method that is not part of
                // MineActivityContract.Presenter.
                presenter.scan();
                break;
            case R.id.ll_contact_us:
                // A guest goes to login and the click ends there; the target screen opens only for
                // a logged-in tap.
                if (!UserManager.getInstance().isLogin()) {
                    LoginActivity.open(getContext());
                    return;
                }
                ContactUsActivity.open(getContext());
                break;
            case R.id.ll_enterprise:
                if (!UserManager.getInstance().isLogin()) {
                    LoginActivity.open(getContext());
                    return;
                }
                goEnterprise();
                break;
        }
    }

    /** 企业信息: the page's url comes from the server. */
    private void goEnterprise() {
        // Each tap sends a new request with no parameters, and the reply body is the URL string
        // itself.
        Request.build("/fr/getUrl").sendRequest(new AbsSingleTypeCallback<String>() {
            @Override
            public void onSuccess(String url) {
                H5Activity.open(getContext(), url);
            }

            @Override
            public void onFail(String message) {
                // On failure the server's message is only shown as a short toast.
                ToastUtil.getInstance().shortToast(message);
            }
        });
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        mTvUser.setText(userInfo.getNickName());
        tvPhone.setText(userInfo.getMobile());
        // Glide shows the mine avatar icon while loading and again if the URL fails to load.
        Glide.with(getContext()).load(userInfo.getAvatarUrl()).placeholder(R.mipmap.icon_mine_avatar)
                .error(R.mipmap.icon_mine_avatar).into(ivIcon);
    }

    @Override
    public void refreshParkName(String parkName) {
        // How the park name is written into the text view is left to CommonUtil.setParkName.
        CommonUtil.setParkName(parkName, mTvParkName);
    }
}
