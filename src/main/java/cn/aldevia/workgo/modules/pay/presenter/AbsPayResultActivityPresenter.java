package cn.aldevia.workgo.modules.pay.presenter;

import cn.aldevia.workgo.base.presenter.BaseActivityPresenter;
import cn.aldevia.workgo.modules.pay.PayResultActivity;
import cn.aldevia.workgo.modules.pay.contract.PayResultActivityContract;

/**
 * Reads the amount (yuan) and the SDK's answer from the result page's intent; the button closes
 * the page.
 */
public abstract class AbsPayResultActivityPresenter extends BaseActivityPresenter<PayResultActivity> implements PayResultActivityContract.Presenter {
    protected final String amount;
    protected final String payResult;

    public AbsPayResultActivityPresenter(PayResultActivity view) {
        super(view);
        amount = view.getIntent().getStringExtra(PayResultActivity.KEY_AMOUNT);
        payResult = view.getIntent().getStringExtra(PayResultActivity.PAY_RESULT);
    }

    @Override
    public void onClickBtn() {
        getView().finish();
    }
}
