package cn.aldevia.workgo.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import cn.aldevia.workgo.common.interfaces.OnResultCallback;
import cn.aldevia.workgo.domain.pay.PayResult;

import com.pingplusplus.android.Pingpp;

/**
 * Hands a charge to the payment SDK and turns its answer into a PayResult.
 */
public class PingUtil {
    private static final PingUtil instance = new PingUtil();

    public static PingUtil getInstance() {
        return instance;
    }

    public void paymentRequest(Activity activity, String charge) {
        Pingpp.createPayment(activity, charge);
    }

    public void paymentRequest(Fragment fragment, String charge) {
        Pingpp.createPayment(fragment, charge);
    }

    /**
     * Only the SDK's own request code is handled; other results (e.g. channel choice) are ignored.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, OnResultCallback<PayResult> callback) {
        if (requestCode != Pingpp.REQUEST_CODE_PAYMENT || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        callback.onResult(new PayResult(data.getStringExtra("pay_result")));
    }

    public String getChannelName(String channel) {
        if ("wx".equals(channel)) {
            return "微信支付";
        } else if ("alipay".equals(channel)) {
            return "支付宝";
        } else if ("jiaohang".equals(channel)) {
            return "交通银行";
        }
        return "";
    }
}
