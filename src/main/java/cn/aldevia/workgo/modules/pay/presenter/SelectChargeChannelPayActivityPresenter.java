/*
 * Sits between SelectChannelPayActivity and its caller. Each channel tap updates the stored value
 * and the screen, and confirming passes the stored value back under the same CHANNEL_TYPE key the
 * screen was opened with.
 */
package cn.aldevia.workgo.modules.pay.presenter;

import android.app.Activity;
import android.content.Intent;

import cn.aldevia.workgo.base.presenter.BaseActivityPresenter;
import cn.aldevia.workgo.modules.pay.SelectChannelPayActivity;
import cn.aldevia.workgo.modules.pay.contract.SelectChannelPayActivityContract;

/**
 * Keeps the channel chosen on the screen (the current one at first) and returns it on "确定".
 */
public class SelectChargeChannelPayActivityPresenter extends BaseActivityPresenter<SelectChannelPayActivity> implements SelectChannelPayActivityContract.Presenter {
    private String channel;

    public SelectChargeChannelPayActivityPresenter(SelectChannelPayActivity view) {
        super(view);
        // This is null if the caller passed no channel. Confirming without tapping a channel then
        // returns null in the result.
        channel = view.getIntent().getStringExtra(SelectChannelPayActivity.CHANNEL_TYPE);
    }

    @Override
    public void onClickChanelPay(String channel) {
        this.channel = channel;
        getView().selectChannelPay(channel);
        getView().setBtnEnabled(true);
    }

    @Override
    public void onClickEnterPay() {
        getView().setResult(Activity.RESULT_OK, new Intent().putExtra(SelectChannelPayActivity.CHANNEL_TYPE, channel));
        getView().finish();
    }
}
