/*
 * Shows the outcome of a payment. Callers start it through openPaySucceed or openPayFail, which
 * put a type, an amount and the result string into the Intent. The type picks the presenter that
 * createPresenter returns. setInfo and setBarTitle fill the views on the presenter's behalf, and
 * init and the button click are handed to the presenter.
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
import cn.aldevia.workgo.common.utils.IntentUtil;
import cn.aldevia.workgo.common.widget.BackTitleBar;
import cn.aldevia.workgo.modules.pay.contract.PayResultActivityContract;
import cn.aldevia.workgo.modules.pay.presenter.AbsPayResultActivityPresenter;
import cn.aldevia.workgo.modules.pay.presenter.PayFailResultActivityPresenter;
import cn.aldevia.workgo.modules.pay.presenter.PaySucceedResultActivityPresenter;

public class PayResultActivity extends AbsBaseActivity<AbsPayResultActivityPresenter> implements PayResultActivityContract.View {
    public static final String KEY_AMOUNT = "key_amount";
    /**
     * This key carries a TYPE_PAY_ constant, not the result string; the result string goes under
     * PAY_RESULT.
     */
    private static final String KEY_RESULT = "key_result";
    public static final String PAY_RESULT="pay_result";
    private static final int TYPE_PAY_SUCCEED = 0;
    private static final int TYPE_PAY_FAIL = 1;

    @BindView(R.id.top_toolbar)
    BackTitleBar backTitleBar;
    @BindView(R.id.tv_icon_money)
    TextView moneyIcon;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.btn_enter)
    Button btnEnter;


    public static void openPaySucceed(Context context, String amount,String result) {
        open(context, TYPE_PAY_SUCCEED, amount,result);
    }

    public static void openPayFail(Context context,String result) {
        // A failure carries amount "0", which setInfo treats as no amount, so it hides the amount
        // views.
        open(context, TYPE_PAY_FAIL, String.valueOf(0),result);
    }

    /**
     * The type, the amount and the result string all travel as extras of one Intent.
     */
    private static void open(Context context, int type, String amount,String result) {
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra(KEY_RESULT, type);
        intent.putExtra(KEY_AMOUNT, amount);
        intent.putExtra(PAY_RESULT,result);
        IntentUtil.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Nullable
    @Override
    protected AbsPayResultActivityPresenter createPresenter() {
        // A missing or unknown type falls back to the success presenter, so only TYPE_PAY_FAIL
        // selects the fail presenter.
        int type = getIntent().getIntExtra(KEY_RESULT, TYPE_PAY_SUCCEED);
        switch (type) {
            case TYPE_PAY_SUCCEED: {
                return new PaySucceedResultActivityPresenter(this);
            }
            case TYPE_PAY_FAIL: {
                return new PayFailResultActivityPresenter(this);
            }
            default:
                return new PaySucceedResultActivityPresenter(this);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // init runs on every creation of the activity, after super.onCreate.
        presenter.init();
    }

    @OnClick(R.id.btn_enter)
    public void click() {
        presenter.onClickBtn();
    }

    @Override
    public void setInfo(int statusId, String status, String amount, String payResult, String btnText) {
        // statusId is a drawable resource drawn above the status text; 0 draws no drawable.
        tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(0, statusId, 0, 0);
        tvStatus.setText(status);
        // Only the exact text "0" hides the amount and its icon; "0.00" would still be shown.
        if ("0".equals(amount)) {
            tvAmount.setVisibility(View.GONE);
            moneyIcon.setVisibility(View.GONE);
        } else {
            tvAmount.setText(amount);
            tvAmount.setVisibility(View.VISIBLE);
            moneyIcon.setVisibility(View.VISIBLE);
        }
        // A null or empty btnText hides the button.
        if (!TextUtils.isEmpty(btnText)) {
            btnEnter.setText(btnText);
            btnEnter.setVisibility(View.VISIBLE);
        } else {
            btnEnter.setVisibility(View.GONE);
        }

    }

    @Override
    public void setBarTitle(String title) {
        backTitleBar.setTitle(title);
    }
}
