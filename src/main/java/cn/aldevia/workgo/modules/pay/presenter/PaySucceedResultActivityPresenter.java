/*
 * Fills the result page for a successful payment: the success icon and text, the amount and result
 * text from the base class, and a "完成" (done) button.
 */
package cn.aldevia.workgo.modules.pay.presenter;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.modules.pay.PayResultActivity;

public class PaySucceedResultActivityPresenter extends AbsPayResultActivityPresenter {

    public PaySucceedResultActivityPresenter(PayResultActivity view) {
        super(view);
    }

    @Override
    public void init() {
        getView().setBarTitle("支付结果");
        getView().setInfo(R.mipmap.icon_pay_succeed, "支付成功", amount, payResult, "完成");
    }
}
