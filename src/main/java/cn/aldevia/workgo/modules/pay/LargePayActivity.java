/*
 * Shows what the payer needs for a bank transfer: the order number, the amount, and the account
 * number, account name and bank to pay into. open passes all five as intent extras, and onCreate
 * prints them as one multi-line text under the "大额支付" (large payment) title.
 */
package cn.aldevia.workgo.modules.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.base.activity.AbsBaseActivity;
import cn.aldevia.workgo.base.presenter.BaseActivityPresenter;
import cn.aldevia.workgo.common.widget.BackTitleBar;

/**
 * A large payment ("jiaohang" channel) is made by bank transfer: this shows the order and the
 * account to pay into.
 */
public class LargePayActivity extends AbsBaseActivity {
    /**
     * open and onCreate share these keys. Changing a value in only one place leaves that line of
     * the text showing null.
     */
    private static final String KEY_OUT_TRADE_NO = "outTradeNo";
    private static final String KEY_AMOUNT = "amount";
    private static final String KEY_ID_NO = "idIdNo";
    private static final String KEY_ID_NAME = "idNoNme";
    private static final String KEY_BANK_NAME = "idBankName";

    @BindView(R.id.top_toolbar)
    BackTitleBar backTitleBar;
    @BindView(R.id.tv_pay_info)
    TextView tvPayInfo;

    /**
     * Every value is a string and is shown as given. The amount is not formatted, so "100" appears
     * as ¥100.
     */
    public static void open(Context context, String outTradeNo, String amount, String idIdNo, String idNoNme, String idBankName) {
        context.startActivity(new Intent(context, LargePayActivity.class).putExtra(KEY_OUT_TRADE_NO, outTradeNo)
                .putExtra(KEY_AMOUNT, amount).putExtra(KEY_ID_NO, idIdNo).putExtra(KEY_ID_NAME, idNoNme).putExtra(KEY_BANK_NAME, idBankName));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_large_pay;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Nullable
    @Override
    protected BaseActivityPresenter createPresenter() {
        // No presenter is created; the page only displays its extras.
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backTitleBar.setTitle("大额支付");
        Intent intent = getIntent();
        // A missing extra comes back from getStringExtra as null, and string concatenation prints
        // it as the word null. For example, with no amount passed the line reads 金额：¥null.
        tvPayInfo.setText("订单号：" + intent.getStringExtra(KEY_OUT_TRADE_NO)
                + "\n金额：¥" + intent.getStringExtra(KEY_AMOUNT)
                + "\n收款账号：" + intent.getStringExtra(KEY_ID_NO)
                + "\n户名：" + intent.getStringExtra(KEY_ID_NAME)
                + "\n开户行：" + intent.getStringExtra(KEY_BANK_NAME));
    }
}
