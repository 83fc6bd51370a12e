/*
 * Settings screen that routes each tapped row to its action: notification settings, the privacy
 * page, an about-us page fetched from the server, version info, app-store rating, cache clearing,
 * park switching and logout. Park switching and logout are delegated to SettingPresenter. The
 * network-backed rows show loading first and dismiss it in both the success and failure callbacks.
 * onResume refreshes the displayed park name from ParkManager, and onActivityResult broadcasts
 * refresh events over EventBus after a successful park change.
 */
package cn.aldevia.workgo.modules.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.base.activity.AbsBaseActivity;
import cn.aldevia.workgo.common.eventbus.MainFragmentEvent;
import cn.aldevia.workgo.common.manager.ParkManager;
import cn.aldevia.workgo.common.utils.CommonUtil;
import cn.aldevia.workgo.common.utils.IntentUtil;
import cn.aldevia.workgo.common.utils.LogUtil;
import cn.aldevia.workgo.common.utils.MarketUtils;
import cn.aldevia.workgo.common.utils.SharedPreferencesUtil;
import cn.aldevia.workgo.common.utils.StatusBarUtil;
import cn.aldevia.workgo.common.utils.ToastUtil;
import cn.aldevia.workgo.common.widget.AppDialog;
import cn.aldevia.workgo.common.widget.TextAlertDialog;
import cn.aldevia.workgo.domain.AboutUs;
import cn.aldevia.workgo.http.Request;
import cn.aldevia.workgo.http.callback.AbsSingleListTypeCallback;
import cn.aldevia.workgo.http.callback.AbsSingleTypeCallback;
import cn.aldevia.workgo.modules.h5.H5Activity;
import cn.aldevia.workgo.modules.mine.presenter.SettingPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends AbsBaseActivity<SettingPresenter> {
    @BindView(R.id.top_toolbar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title_small)
    TextView mTvTitleSmall;
    @BindView(R.id.start_bar_height)
    View mStartBarHeight;
    @BindView(R.id.tv_park_change)
    TextView tvParkChange;
    @BindView(R.id.ll_new_message_notice)
    LinearLayout llNewMessageNotice;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;
    @BindView(R.id.tv_about_us)
    TextView tvAboutUs;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_quit)
    TextView mTvQuit;
    @BindView(R.id.ll_park_change)
    LinearLayout llParkChange;

    /**
     * Request code checked in onActivityResult. Only a RESULT_OK return with this code triggers
     * the park refresh events.
     */
    public static final int REQUEST_CODE_CHANGE_PARK = 100;
    /**
     * Posted on the default EventBus as a boxed Integer, so subscribers must accept Integer events
     * to react to it.
     */
    public static final int EVENT_TYPE_REFRESH_PARK = 1111;


    public static void open(Context context) {
        IntentUtil.startActivity(context, SettingActivity.class);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Nullable
    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The spacer takes the status bar height. The cast requires a LinearLayout parent.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mStartBarHeight.getLayoutParams();
        layoutParams.height = getStatusBarHeight();
        mStartBarHeight.setLayoutParams(layoutParams);
        mToolBar.setTitle("");
        setSupportActionBar(mToolBar);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.this.finish();
            }
        });
        //设置状态栏图标为深色
        StatusBarUtil.StatusBarLightMode(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume removes the click listener that binding attached to the park row, and clears
        // the drawables around the park text. While this holds, a tap on ll_park_change no longer
        // reaches onViewClicked, and the row shows as plain text.
        llParkChange.setOnClickListener(null);
        tvParkChange.setCompoundDrawables(null, null, null, null);

        // Read again on every resume, so the label is current after returning from another screen.
        setLocation(ParkManager.getInstance().getPark().getParkName());

    }


    @OnClick({R.id.ll_new_message_notice, R.id.tv_version, R.id.tv_score, R.id.tv_quit, R.id.tv_privacy, R.id.tv_about_us, R.id.tv_clear_cache, R.id.ll_park_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_new_message_notice:
                CommonUtil.openNewMessageNotice(this);
                break;
            case R.id.tv_privacy:
                // Uses the URL stored under protocol_url, falling back to a built-in address when
                // none is saved.
                String protocolUrl = SharedPreferencesUtil.queryValue("protocol_url",
                        "http://workgo.example/app/dsj.html");
                H5Activity.open(SettingActivity.this, protocolUrl);
                break;

            case R.id.tv_about_us:
                // Loading is dismissed in both callbacks, so the indicator is cleared whether the
                // call succeeds or fails.
                showLoading();
                // The about-us address depends on the current park, whose id is sent in the body.
                // The returned URL opens in the in-app web page.
                Request.build("/fr/aboutUs/detail").addBodyParams("parkId", ParkManager.getInstance().getPark().getParkId()).sendRequest(new AbsSingleTypeCallback<AboutUs>() {
                    @Override
                    public void onSuccess(AboutUs aboutUs) {
                        dismissLoading();
                        LogUtil.d(aboutUs.getAboutUs());
                        H5Activity.open(SettingActivity.this, aboutUs.getAboutUs());
                    }

                    @Override
                    public void onFail(String errMsg) {
                        dismissLoading();
                        // On failure only a toast is shown and no page opens.
                        ToastUtil.getInstance().shortToast("获取关于我们详情失败.");
                    }
                });
                break;

            case R.id.tv_version:
                IntentUtil.startActivity(this, VersionInfoActivity.class);
                break;

            case R.id.tv_score:
                getAppMarket();
                break;

            case R.id.tv_clear_cache:
                // The left button closes with no action. The right button posts the string
                // event_bus_clear_cache on the default EventBus, so the actual clearing happens in
                // whatever subscribes to that string. The success dialog appears right after
                // posting, without waiting for subscribers.
                AppDialog.textDoubleButton(this, "是否清除缓存", getString(R.string.cancel), getString(R.string.ensure), new AppDialog.DoubleButtonOnClickListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        EventBus.getDefault().post("event_bus_clear_cache");
                        TextAlertDialog.show(SettingActivity.this, "清除缓存成功").delayed2000Dismiss();
                    }
                }).show();
                break;

            case R.id.ll_park_change:
                presenter.onClickLocation();
                break;
            case R.id.tv_quit:
                presenter.onClickLoginOut();
                break;
            default:
                break;
        }
    }

    /**
     * Fetches a list of strings from the app-info endpoint and passes it to
     * MarketUtils.launchAppDetail. On failure it only hides the loading indicator, so the tap
     * produces no visible result.
     */
    private void getAppMarket() {
        showLoading();
        Request.build("/fr/config/appInfo").addBodyParams("parkId", String.valueOf(62)).sendRequest(new AbsSingleListTypeCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> list) {
                dismissLoading();
                MarketUtils.launchAppDetail(SettingActivity.this, list);
            }

            @Override
            public void onFail(String errMsg) {
                dismissLoading();

            }
        });
    }

    /**
     * Public setter for the park label, called from onResume with ParkManager's current park name.
     */
    public void setLocation(String parkName) {
        tvParkChange.setText(parkName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and any other request codes are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHANGE_PARK:
                    // Two events are posted in this order: the Integer first, then the
                    // MainFragmentEvent.
                    EventBus.getDefault().post(EVENT_TYPE_REFRESH_PARK);
                    EventBus.getDefault().post(new MainFragmentEvent(5));
                    break;
                default:
                    break;
            }
        }
    }
}
