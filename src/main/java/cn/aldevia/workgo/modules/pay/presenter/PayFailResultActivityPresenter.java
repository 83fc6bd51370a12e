/*
 * Fills the result page for a failed payment: the fail icon, "payment failed, order not paid", the
 * amount and result text read by the base class, and a "返回" (back) button.
 */
package cn.aldevia.workgo.modules.pay.presenter;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.modules.pay.PayResultActivity;

public class PayFailResultActivityPresenter extends AbsPayResultActivityPresenter {

    public PayFailResultActivityPresenter(PayResultActivity view) {
        super(view);
    }

    @Override
    public void init() {
        getView().setBarTitle("支付结果");
        getView().setInfo(R.mipmap.icon_pay_fail, "支付失败，订单未支付", amount, payResult, "返回");
    }
}
