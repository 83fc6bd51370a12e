/*
 * Collects a payment for a scanned code and hands it to PayHelper together with the chosen
 * channel. One of two static openers starts the screen, and onCreate picks the mode by whether a
 * payment id is present, filling and locking the form in the id case. The pay button checks the
 * amount and sends the matching request. The channel picker's result replaces the channel used by
 * later pay clicks.
 */
package cn.aldevia.workgo.modules.pay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.base.activity.AbsBaseActivity;
import cn.aldevia.workgo.base.presenter.BaseActivityPresenter;
import cn.aldevia.workgo.common.interfaces.OnResultCallback;
import cn.aldevia.workgo.common.utils.PingUtil;
import cn.aldevia.workgo.common.utils.ToastUtil;
import cn.aldevia.workgo.common.widget.BackTitleBar;

/**
 * Pays a scanned code: a merchant's fixed code (the amount is typed) or a dynamic order code
 * (the fee comes with it). Amounts are shown in yuan and sent in fen.
 */
public class ChannelPayActivity extends AbsBaseActivity {
    /**
     * Extra keys shared by the two openers and onCreate; both sides must use the same strings.
     */
    private static final String KEY_MERCHANT_CODE = "merchantCode";
    private static final String KEY_PAY_ID = "payId";
    private static final String KEY_MERCHANT_NAME = "merchantName";
    private static final String KEY_SERVICE_NAME = "serviceName";
    private static final String KEY_PAY_FEE = "payFee";

    @BindView(R.id.top_toolbar)
    BackTitleBar backTitleBar;
    @BindView(R.id.tv_merchant)
    TextView tvMerchant;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.tv_pay_channel)
    TextView tvPayChannel;

    /**
     * Channel key sent with each pay request and shown through PingUtil; it changes only through
     * the picker's result.
     */
    private String channel = "wx";
    private String merchantCode;
    private String payId;

    public static void openScanMerchantCodePay(Context context, String merchantCode) {
        context.startActivity(new Intent(context, ChannelPayActivity.class).putExtra(KEY_MERCHANT_CODE, merchantCode));
    }

    /**
     * onCreate decodes the names with Uri.decode, so they may be passed percent-encoded; the fee
     * goes into the amount field as given.
     */
    public static void openScanDynamicQRCodePay(Context context, String payId, String merchantName, String serviceName, String payFee) {
        context.startActivity(new Intent(context, ChannelPayActivity.class).putExtra(KEY_PAY_ID, payId)
                .putExtra(KEY_MERCHANT_NAME, merchantName).putExtra(KEY_SERVICE_NAME, serviceName).putExtra(KEY_PAY_FEE, payFee));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_channel_pay;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Nullable
    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backTitleBar.setTitle("付款");
        merchantCode = getIntent().getStringExtra(KEY_MERCHANT_CODE);
        payId = getIntent().getStringExtra(KEY_PAY_ID);
        // A missing payId means merchant-code mode: the raw merchant code fills the merchant line
        // and the service line is hidden.
        if (payId == null) {
            tvMerchant.setText(merchantCode);
            tvService.setVisibility(View.GONE);
        } else {
            tvMerchant.setText(Uri.decode(getIntent().getStringExtra(KEY_MERCHANT_NAME)));
            tvService.setText(Uri.decode(getIntent().getStringExtra(KEY_SERVICE_NAME)));
            etAmount.setText(getIntent().getStringExtra(KEY_PAY_FEE));
            // Disabled so the fee from the code cannot be edited; it still passes through the same
            // amount check when pay is tapped.
            etAmount.setEnabled(false);
        }
        tvPayChannel.setText(PingUtil.getInstance().getChannelName(channel));
    }

    @OnClick({R.id.ll_pay_channel, R.id.btn_pay})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_pay_channel:
                SelectChannelPayActivity.openForResult(this, channel);
                break;
            case R.id.btn_pay:
                String amount = etAmount.getText().toString().trim();
                // Accepts a whole number or up to two decimals: "12" and "12.5" pass, while ".5",
                // "12." and "1.234" are refused with a toast before any request.
                if (!amount.matches("\\d+(\\.\\d{1,2})?")) {
                    ToastUtil.getInstance().shortToast("请输入正确的金额");
                    return;
                }
                String fen = String.valueOf(PayHelper.getInstance().getAmountToFen(amount));
                // The mode is checked again by payId, so a dynamic code pays against its payment
                // id and a fixed code against the merchant code.
                if (payId == null) {
                    PayHelper.getInstance().scanMerchantCodePayRequest(this, channel, merchantCode, fen);
                } else {
                    PayHelper.getInstance().scanDynamicQRCodePayRequest(this, channel, payId, fen);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is offered to the channel picker's handler and then to PayHelper; a picked
        // channel updates the field and its label for the next pay click.
        SelectChannelPayActivity.handleChooseOnResult(requestCode, resultCode, data, new OnResultCallback<String>() {
            @Override
            public void onResult(String result) {
                channel = result;
                tvPayChannel.setText(PingUtil.getInstance().getChannelName(channel));
            }
        });
        PayHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
