/*
 * Lets the user pick a payment channel and returns the choice through the activity result. A
 * caller starts it with openForResult, passing the current channel code under CHANNEL_TYPE.
 * onCreate marks that code with selectChannelPay, and taps are handed to the presenter.
 * onBackPressed returns RESULT_OK with the channel field. The caller forwards its onActivityResult
 * arguments to handleChooseOnResult, which unwraps the code for a callback.
 */
package cn.aldevia.workgo.modules.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.base.activity.AbsBaseActivity;
import cn.aldevia.workgo.common.interfaces.OnResultCallback;
import cn.aldevia.workgo.common.utils.IntentUtil;
import cn.aldevia.workgo.modules.pay.contract.SelectChannelPayActivityContract;
import cn.aldevia.workgo.modules.pay.presenter.SelectChargeChannelPayActivityPresenter;

public class SelectChannelPayActivity extends AbsBaseActivity<SelectChargeChannelPayActivityPresenter> implements SelectChannelPayActivityContract.View {

    @BindView(R.id.tv_channel_wechat)
    TextView tvChannelWechat;
    @BindView(R.id.tv_channel_alipay)
    TextView tvChannelAlipay;
    @BindView(R.id.tv_channel_upacp)
    TextView tvChannelUpacp;
    @BindView(R.id.btn_enter)
    Button btnEnter;

    /**
     * Extra key for both the channel passed in and the channel returned in the result intent.
     */
    public static final String CHANNEL_TYPE = "channelType";
    /**
     * openForResult and handleChooseOnResult both read this value, so a result is matched only
     * while the two agree.
     */
    private static int REQUEST_CODE = 1001;//onActivityResult request code

    /**
     * Channel code read from the launching intent; onBackPressed returns this value.
     */
    private String channel;

    public static void openForResult(Context context,String channelType) {
        Bundle bundle = new Bundle();
        bundle.putString(CHANNEL_TYPE, channelType);
        IntentUtil.startActivityForResult(context, SelectChannelPayActivity.class, REQUEST_CODE, bundle);
    }

    /**
     * Returns false when there is no callback or the request code is not this screen's, leaving
     * the result to other handlers. Returns true for any result with the matching code, even a
     * cancelled one. The callback runs only for RESULT_OK with a non-empty channel: data carrying
     * "alipay" calls onResult("alipay"), while an empty string calls nothing.
     */
    public static boolean handleChooseOnResult(int requestCode, int resultCode, Intent data, OnResultCallback<String> callback) {
        if (callback == null) return false;
        if (requestCode != REQUEST_CODE) {
            return false;
        }

        if(requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null){
            String channelType = data.getStringExtra(CHANNEL_TYPE);
            if(!TextUtils.isEmpty(channelType)){
                callback.onResult(channelType);
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Reuses the launching intent as the result data and overwrites its CHANNEL_TYPE extra, so
        // leaving by Back is how the channel is reported.
        setResult(RESULT_OK,getIntent().putExtra(CHANNEL_TYPE,channel));
        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_channel_pay;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Nullable
    @Override
    protected SelectChargeChannelPayActivityPresenter createPresenter() {
        return new SelectChargeChannelPayActivityPresenter(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extra must be present, because selectChannelPay switches on the string and a null
        // code would throw NullPointerException.
        channel = getIntent().getStringExtra(CHANNEL_TYPE);
        selectChannelPay(channel);
        // Hidden after marking, so the jiaohang row never shows here even though its icons are
        // set.
        tvChannelUpacp.setVisibility(View.GONE);
    }

    @Override
    public void selectChannelPay(String channel) {
        tvChannelWechat.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.channel_wechat_icon, 0, R.mipmap.btn_choose_off, 0);
        tvChannelAlipay.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.channel_alipay_icon, 0, R.mipmap.btn_choose_off, 0);
        tvChannelUpacp.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.channel_upacp_icon, 0, R.mipmap.btn_choose_off, 0);
        switch (channel) {
            case "wx":
                tvChannelWechat.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.channel_wechat_icon, 0, R.mipmap.btn_choose_on, 0);
                break;
            case "alipay":
                tvChannelAlipay.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.channel_alipay_icon, 0, R.mipmap.btn_choose_on, 0);
                break;
            case "jiaohang":
                tvChannelUpacp.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.channel_upacp_icon, 0, R.mipmap.btn_choose_on, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void setBtnEnabled(boolean isEnabled) {
        btnEnter.setBackgroundResource(isEnabled ? R.drawable.shape_bg_green_corner_10dp : R.drawable.shape_bg_gray_corner_10dp);
        btnEnter.setClickable(isEnabled);
    }

    @OnClick({R.id.tv_channel_wechat, R.id.tv_channel_alipay, R.id.tv_channel_upacp, R.id.btn_enter})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_channel_wechat:
                presenter.onClickChanelPay("wx");
                break;
            case R.id.tv_channel_alipay:
                presenter.onClickChanelPay("alipay");
                break;
            case R.id.tv_channel_upacp:
                presenter.onClickChanelPay("jiaohang");
                break;
            case R.id.btn_enter:
                presenter.onClickEnterPay();
                break;
        }
    }
}
