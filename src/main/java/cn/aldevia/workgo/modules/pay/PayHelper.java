/*
 * Runs the app's payment flows through one shared helper: each public entry point stores the
 * hosting Activity or Fragment, posts a request to a payment endpoint, and on success passes the
 * returned chargeEssentials JSON to PingUtil to start payment. Loading is shown and hidden only
 * when the host is an AbsBaseActivity. Signed requests first collect their body parameters, then
 * digest them with the app secret through DigestUtils, and only then append the sign. The pay-code
 * flow fetches a code and draws it as a QR image on a worker thread. A one-minute CountDownTimer
 * then polls for a charge each second until a charge arrives, a specific error code ends polling,
 * or time runs out. The host, the last amount and the timer are fields of the single instance, so
 * the most recent entry call decides where results go, and the host must forward onActivityResult
 * here so the outcome reaches PayResultActivity or a toast.
 */
package cn.aldevia.workgo.modules.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import cn.aldevia.workgo.base.activity.AbsBaseActivity;
import cn.aldevia.workgo.common.eventbus.PayEvent;
import cn.aldevia.workgo.common.interfaces.OnResultCallback;
import cn.aldevia.workgo.common.utils.CommonUtil;
import cn.aldevia.workgo.common.utils.DigestUtils;
import cn.aldevia.workgo.common.utils.FileUtil;
import cn.aldevia.workgo.common.utils.LogUtil;
import cn.aldevia.workgo.common.utils.PingUtil;
import cn.aldevia.workgo.common.utils.QRCodeUtil;
import cn.aldevia.workgo.common.utils.SystemUtil;
import cn.aldevia.workgo.common.utils.ToastUtil;
import cn.aldevia.workgo.domain.pay.PayAuth;
import cn.aldevia.workgo.domain.pay.PayResult;
import cn.aldevia.workgo.http.ApiException;
import cn.aldevia.workgo.http.ApiResult;
import cn.aldevia.workgo.http.Request;
import cn.aldevia.workgo.http.callback.AbsAutoRequestCallback;
import cn.aldevia.workgo.http.callback.AbsRequestCallback;
import cn.aldevia.workgo.http.callback.AbsSingleTypeCallback;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.SecureRandom;

import org.greenrobot.eventbus.EventBus;

public class PayHelper {
    /**
     * Fee string of the latest request, treated as fen because onActivityResult passes it through
     * getAmountToYuan; each newer request overwrites it.
     */
    private String amount;
    /**
     * Host of the current flow. Each public entry point that takes a host sets exactly one of
     * activity and fragment and nulls the other, and every callback tests activity first.
     */
    private Activity activity;
    private Fragment fragment;
    /**
     * Polling timer built by newTimer. cancelTimer keeps it null whenever no poll is running.
     */
    private CountDownTimer timer;
    /**
     * The one shared instance, created lazily by getInstance. It is volatile so a thread that sees
     * it non-null also sees it fully constructed.
     */
    public static volatile PayHelper instance = null;
    /**
     * One SecureRandom, reused for every nonceStr.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private final int PARITIES = 100;  //换算元和分的比例系数（目前是100）

    private PayHelper() {
    }

    /**
     * Double-checked creation: the unlocked check avoids locking once the instance exists, and the
     * second check inside the lock stops two racing threads from each building one.
     */
    public static PayHelper getInstance() {
        if (null == instance) {
            synchronized (PayHelper.class) {
                if (null == instance) {
                    instance = new PayHelper();
                }
            }
        }

        return instance;
    }


    /**
     * Activity entry for the signed pay request. It sets this host and clears the fragment before
     * requestPay, so the callbacks target it. uid is sent as openId.
     */
    public void paymentRequest(Activity activity, final String channel, String appkey, String uid, final String outTradeNo, String body, String notifyUrl, String deviceSn, String mchAppSecret, String totalFee, int orderType) {
        this.activity = activity;
        this.fragment = null;
        requestPay(channel, appkey, uid, outTradeNo, body, notifyUrl, deviceSn, mchAppSecret, totalFee,orderType);
    }


    private void requestPay(final String channel, String appkey, String openId, final String outTradeNo, String body, String notifyUrl, final String deviceSn, String appSecret, final String totalFee, int orderType) {
        this.amount = totalFee;
        // nonceStr is a SecureRandom double in [0,1) scaled by 10^31, so its value is below 10^31.
        // BigDecimal with toPlainString writes it in plain digits, never in exponent form such as
        // 1.2E+30. orderType is sent as its decimal string.
        Request request = Request.build("/pay/api/dopay")
                .addBodyParams("appKey", appkey)
                .addBodyParams("payType", channel)
                .addBodyParams("outTradeNo", outTradeNo)
                .addBodyParams("totalFee", totalFee)
                .addBodyParams("body", body)
                .addBodyParams("requestIp", SystemUtil.getIpAddressString())
                .addBodyParams("openId", openId)
                .addBodyParams("notifyUrl", notifyUrl)
                .addBodyParams("deviceSn", deviceSn)
                .addBodyParams("nonceStr", new BigDecimal(RANDOM.nextDouble() * Math.pow(10, 31)).toPlainString())
                .addBodyParams("orderType", String.valueOf(orderType));

        // The digest covers only the params gathered so far, before sign itself is added, so sign
        // is not part of its own input and any param added after this call goes out unsigned.
        final String sign = DigestUtils.getSign(request.getBodyParams(), appSecret);

        // The callbacks read the activity and fragment fields when they run, not when the request
        // is sent, so an entry call made before the response arrives changes which host they use.
        request.addBodyParams("sign", sign)
                .sendRequest(new AbsAutoRequestCallback() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        //请求开始时showLoading
                        if (activity instanceof AbsBaseActivity) {
                            ((AbsBaseActivity) activity).showLoading();
                        }
                    }

                    @Override
                    protected void onSuccess(ApiResult apiResult) {
                        //请求成功时dismissLoading
                        if (activity instanceof AbsBaseActivity) {
                            ((AbsBaseActivity) activity).dismissLoading();
                        }
                        JsonObject bizData = apiResult.getData().getAsJsonObject();
                        String errCode = bizData.get("errCode").getAsString();
                        // A non-empty errCode means the order was refused: errCodeDes is shown as
                        // a long toast and no payment starts.
                        if(!TextUtils.isEmpty(errCode)){
                            String errCodeDes = bizData.get("errCodeDes").getAsString();
                            ToastUtil.getInstance().longToast(activity, errCodeDes);
                        }else{
                            // The jiaohang channel skips PingUtil. It opens LargePayActivity with
                            // the fee in yuan (for example "2500" becomes "25") and the three id
                            // fields from the response, then finishes the current activity.
                            if (channel.equals("jiaohang")){
                                String idIdNo = bizData.get("idIdNo").getAsString();
                                String idNoNme = bizData.get("idNoNme").getAsString();
                                String idBankName = bizData.get("idBankName").getAsString();
                                LargePayActivity.open(activity, outTradeNo, getAmountToYuan(totalFee), idIdNo, idNoNme, idBankName);
                                activity.finish();
                            }else {
                                // toString serialises the chargeEssentials element back to JSON
                                // text, and that text is what PingUtil receives as the charge.
                                String charge = bizData.get("chargeEssentials").toString();
                                //调起支付空中
                                if (activity != null) {
                                    PingUtil.getInstance().paymentRequest(activity, charge);
                                }else if (fragment != null) {
                                    PingUtil.getInstance().paymentRequest(fragment, charge);
                                }
                            }

                        }
                    }

                    // A failure only hides loading; no message is shown.
                    @Override
                    protected void onFail(Exception error, String msg) {
                        //请求失败时dismissLoading
                        if (activity instanceof AbsBaseActivity) {
                            ((AbsBaseActivity) activity).dismissLoading();
                        }
                    }
                });
    }

    // 授权的接口
    public void requestAuth(String appKey, String appSecret, AbsSingleTypeCallback<PayAuth> callback) {
        // Sends appKey and appSecret without a sign and hands the result directly to the caller's
        // callback, with no loading UI and no change to the helper's fields.
        Request.build("/fr/auth/getAuth")
                .addBodyParams("appKey", appKey)
                .addBodyParams("appSecret", appSecret)
                .sendRequest(callback);
    }


    /**
     * 扫码预支付下单
     **/
    public void scanPrepayment(String appkey, String payCode, String body, String notifyUrl, String appSecret, String totalFee){
        // Stores the fee like the other flows but sets no host, so the loading calls depend on the
        // activity left by an earlier entry call.
        this.amount = totalFee;
        // outTradeNo is the current time in milliseconds as a decimal string; nonceStr is built
        // the same way as in requestPay.
        Request request = Request.build("/pay/codePay/prepay")
                .addBodyParams("appKey", appkey)
                .addBodyParams("payCode", payCode)
                .addBodyParams("outTradeNo", String.valueOf(System.currentTimeMillis()))
                .addBodyParams("totalFee", totalFee)
                .addBodyParams("body", body)
                .addBodyParams("requestIp", SystemUtil.getIpAddressString())
                .addBodyParams("notifyUrl", notifyUrl)
                .addBodyParams("nonceStr", new BigDecimal(RANDOM.nextDouble() * Math.pow(10, 31)).toPlainString());

        // Signed the same way as requestPay: over the params above, before sign is appended.
        final String sign = DigestUtils.getSign(request.getBodyParams(), appSecret);

        request.addBodyParams("sign", sign)
                .sendRequest(new AbsAutoRequestCallback() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        //请求开始时showLoading
                        if (activity instanceof AbsBaseActivity) {
                            ((AbsBaseActivity) activity).showLoading();
                        }
                    }

                    @Override
                    protected void onSuccess(ApiResult apiResult) {
                        //请求成功时dismissLoading
                        if (activity instanceof AbsBaseActivity) {
                            ((AbsBaseActivity) activity).dismissLoading();
                        }
                        // The response is only logged and followed by a fixed toast; this flow
                        // starts no payment.
                        String charge = apiResult.getData().toString();
                        LogUtil.e(charge);
                        ToastUtil.getInstance().shortToast("模拟扫码枪预支付下单成功");

                    }

                    @Override
                    protected void onFail(Exception error, String msg) {
                        //请求失败时dismissLoading
                        if (activity instanceof AbsBaseActivity) {
                            ((AbsBaseActivity) activity).dismissLoading();
                        }
                    }
                });
    }



    /**
     * 扫描获取二维码
     **/
    public void scanDynamicQRCodePayRequest(Activity activity, String channel, String payId, String payAmount) {
        // Activity overload: sets this host and clears fragment. The Fragment overload below does
        // the reverse, so exactly one host is non-null when the request runs.
        this.activity = activity;
        this.fragment = null;
        requestScanDynamicQRCodePay(channel, payId, payAmount);
    }

    public void scanDynamicQRCodePayRequest(Fragment fragment, String channel, String payId, String payAmount) {
        this.activity = null;
        this.fragment = fragment;
        requestScanDynamicQRCodePay(channel, payId, payAmount);
    }

    /**
     * Unsigned request for a dynamic QR payment by payId. On success the chargeEssentials JSON
     * goes to PingUtil through the activity if one is set, otherwise through the fragment.
     */
    private void requestScanDynamicQRCodePay(final String channel, String payId, String payAmount) {
        this.amount = payAmount;
        Request.build("/pay/qrCodePay/dopay")
                .addBodyParams("payId", payId)
                .addBodyParams("payAmount", payAmount)
                .addBodyParams("payType", channel)
                .sendRequest(new AbsRequestCallback() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        //请求开始时showLoading
                        if (activity instanceof AbsBaseActivity) {
                            ((AbsBaseActivity) activity).showLoading();
                        }
                    }

                    @Override
                    protected void onSuccess(ApiResult apiResult) {
                        //请求成功时dismissLoading
                        if (activity instanceof AbsBaseActivity) {
                            ((AbsBaseActivity) activity).dismissLoading();
                        }
                        JsonObject bizData = apiResult.getData().getAsJsonObject();
                        String charge = bizData.get("chargeEssentials").toString();
                        //调起支付空中
                        if (activity != null) {
                            PingUtil.getInstance().paymentRequest(activity, charge);
                        }else if (fragment != null) {
                            PingUtil.getInstance().paymentRequest(fragment, charge);
                        }
                    }

                    @Override
                    protected void onFail(Exception error, String msg) {
                        //请求失败时dismissLoading
                        if (activity instanceof AbsBaseActivity) {
                            ((AbsBaseActivity) activity).dismissLoading();
                        }
                    }
                });
    }

    /**
     * 扫描固定商户获取二维码
     **/

    public void scanMerchantCodePayRequest(Activity activity, String channel, String merchantCode, String payAmount) {
        // Same host handling as the dynamic QR overloads: this host is set and the fragment is
        // cleared.
        this.activity = activity;
        this.fragment = null;
        requestScanMerchantCodePay(channel, merchantCode, payAmount);
    }

    public void scanMerchantCodePayRequest(Fragment fragment, String channel, String merchantCode, String payAmount) {
        this.activity = null;
        this.fragment = fragment;
        requestScanMerchantCodePay(channel, merchantCode, payAmount);
    }

    /**
     * Same shape as requestScanDynamicQRCodePay, but keyed by merchantCode and with a check on the
     * charge before payment starts.
     */
    private void requestScanMerchantCodePay(final String channel, String merchantCode, String payAmount) {
        this.amount = payAmount;
        Request.build("/pay/qrPay/dopay")
                .addBodyParams("merchantCode", merchantCode)
                .addBodyParams("payAmount", payAmount)
                .addBodyParams("payType", channel)
                .sendRequest(new AbsRequestCallback() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        //请求开始时showLoading
                        if (activity instanceof AbsBaseActivity) {
                            ((AbsBaseActivity) activity).showLoading();
                        }
                    }

                    @Override
                    protected void onSuccess(ApiResult apiResult) {
                        //请求成功时dismissLoading
                        if (activity instanceof AbsBaseActivity) {
                            ((AbsBaseActivity) activity).dismissLoading();
                        }
                        JsonObject bizData = apiResult.getData().getAsJsonObject();
                        // String.valueOf turns a missing key (get returns null) into the text
                        // "null", and a JSON null element also prints as "null", so the check
                        // below catches both cases.
                        String charge = String.valueOf(bizData.get("chargeEssentials"));
                        //调起支付空中
                        if ("null".equals(charge) || TextUtils.isEmpty(charge)){
                            ToastUtil.getInstance().shortToast(bizData.get("errCodeDes").getAsString());
                        } else if (activity != null) {
                            PingUtil.getInstance().paymentRequest(activity, charge);
                        }else if (fragment != null) {
                            PingUtil.getInstance().paymentRequest(fragment, charge);
                        }
                    }

                    @Override
                    protected void onFail(Exception error, String msg) {
                        //请求失败时dismissLoading
                        if (activity instanceof AbsBaseActivity) {
                            ((AbsBaseActivity) activity).dismissLoading();
                        }
                    }
                });
    }

    /**
     * 刷码枪获取pingcharge
     **/
    private void requestPayCharge(final String channel, final String payCode) {
        // Called once per timer tick with the code from payCode. No loading is shown for these
        // polls.
        Request.build("/fr/pay/codePay/getPayCharge")
                .addBodyParams("payCode", payCode)
                .addBodyParams("payType", channel)
                .sendRequest(new AbsRequestCallback() {

                    @Override
                    protected void onSuccess(ApiResult apiResult) {
                        // Once a charge arrives, the timer is cancelled before payment starts, so
                        // later ticks stop polling.
                        cancelTimer();
                        String charge = apiResult.getData().getAsJsonObject().get("chargeEssentials").toString();
                        //调起支付空中
                        if (activity != null) {
                            PingUtil.getInstance().paymentRequest(activity, charge);
                        } else if (fragment != null) {
                            PingUtil.getInstance().paymentRequest(fragment, charge);
                        }
                    }

                    @Override
                    protected void onFail(Exception error, String msg) {
                        // Only an ApiException whose result code equals "2800012" ends polling,
                        // posting the same sticky PayEvent(0) as the timer's onFinish. Any other
                        // failure leaves the timer running, and the next tick polls again.
                        if (error instanceof ApiException && "2800012".equals(((ApiException) error).getApiResult().getCode())) {
                            cancelTimer();
                            // The event is sticky, so a subscriber that registers after the post
                            // still receives it.
                            EventBus.getDefault().postSticky(new PayEvent(0));
                            LogUtil.e("e==" + ((ApiException) error).getApiResult().toString());
                        }
                    }
                });

    }

    /**
     * 获取code并转化成二维码
     */
    public void payCode(Activity activity, String channel,IPayHelper callback) {
        // Activity overload: sets this host and clears fragment; the Fragment overload below does
        // the reverse.
        this.activity = activity;
        this.fragment = null;
        payCode(channel,callback);
    }

    public void payCode(Fragment fragment, String channel,IPayHelper callback) {
        this.activity = null;
        this.fragment = fragment;
        payCode(channel,callback);
    }

    /**
     * Fetches a pay code as a plain string, draws it as a QR image, reports the file path, then
     * starts polling on the main thread.
     */
    private void payCode(final String channel,IPayHelper callback) {
        Request.build("/fr/pay/codePay/getPayCode")
                .sendRequest(new AbsSingleTypeCallback<String>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(String payCode) {
                        //生成二维码
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Image work runs on this new thread, off the main thread. The
                                // file path and both sides of the square (250 passed through
                                // CommonUtil.convertDIP2PX) use the fragment's context when no
                                // activity is set.
                                String file = FileUtil.getQRCodePath(activity == null ? fragment.getContext() : activity);
                                boolean isCreated = QRCodeUtil.createQRImage(payCode.trim(), CommonUtil.convertDIP2PX(activity == null ? fragment.getContext() : activity, 250.0F), CommonUtil.convertDIP2PX(activity == null ? fragment.getContext() : activity, 250.0F), file);
                                // The callback runs on this worker thread and only when the image
                                // was written. A failed write skips it, but polling below still
                                // starts.
                                if (isCreated && callback != null){
                                    callback.onCreatePayCodeSuccess(file);
                                }

                                // The timer is built on the main thread because CountDownTimer
                                // sends its ticks through a Handler bound to the creating thread's
                                // Looper, and this plain worker thread has none.
                                if (activity != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            newTimer(channel, payCode);
                                        }
                                    });
                                } else if (fragment != null) {
                                    // Needs the fragment still attached: getActivity() returns
                                    // null once the fragment is detached.
                                    fragment.getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            newTimer(channel, payCode);
                                        }
                                    });
                                }
                            }
                        }).start();

                    }

                    @Override
                    public void onFail(final String msg) {
                        // A failure only toasts the message; no QR image or timer is created.
                        ToastUtil.getInstance().shortToast(msg);
                    }
                });
    }

    //接口回调
    public interface IPayHelper{
        /**
         * Receives the path of the written QR image. It is called from a worker thread, so any UI
         * work inside it must be posted to the main thread.
         */
        void onCreatePayCodeSuccess(String path);
    }

    //生成计时器
    public void newTimer(final String channel, final String payCode) {
        // Runs for 60 s with a 1 s interval, giving about 60 polls. The first tick fires at start.
        // A running timer is cancelled first, so a new one is built for the new channel and payCode.
        cancelTimer();
        timer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick sends a new request without waiting for the previous one; a successful
                // response cancels the timer.
                requestPayCharge(channel, payCode);
            }

            @Override
            public void onFinish() {
                // On timeout the field is cleared and the same sticky PayEvent(0) is posted as for
                // the ending error code.
                cancelTimer();
                EventBus.getDefault().postSticky(new PayEvent(0));
            }
        };
        timer.start();
    }

    /**
     * 支付回调处理方法
     */

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Must be called from the host's onActivityResult. The outcome string picks the action:
        // success opens the success screen with the amount in yuan, fail opens the fail screen,
        // and cancel and invalid show toasts.
        PingUtil.getInstance().onActivityResult(activity, requestCode, resultCode, data, new OnResultCallback<PayResult>() {
            @Override
            public void onResult(PayResult result) {
                switch (result.getResult()) {
                    // amount is whatever the latest request stored; for example "1999" is shown as
                    // "19.99".
                    case "success": {  //支付成功
                        if (activity != null) {
                            PayResultActivity.openPaySucceed(activity, getAmountToYuan(amount), result.getResult());
                        } else if (fragment != null) {
                            PayResultActivity.openPaySucceed(fragment.getContext(), getAmountToYuan(amount), result.getResult());
                        }


                    }
                    break;
                    case "fail": {  //支付错误
                        if (activity != null) {
                            PayResultActivity.openPayFail(activity, result.getResult());
                        } else if (fragment != null) {
                            PayResultActivity.openPayFail(fragment.getContext(), result.getResult());
                        }
                    }
                    break;
                    case "cancel": {
                        if (activity != null) {
                            Toast.makeText(activity, "用户取消支付", Toast.LENGTH_SHORT).show();
                        } else if (fragment != null) {
                            Toast.makeText(fragment.getContext(), "用户取消支付", Toast.LENGTH_SHORT).show();
                        }

                    }
                    break;
                    case "invalid": {
                        if (activity != null) {
                            Toast.makeText(activity, "支付app没有安装", Toast.LENGTH_SHORT).show();
                        } else if (fragment != null) {
                            Toast.makeText(fragment.getContext(), "支付app没有安装", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }

                // Runs after every outcome, including strings that match no case above: a
                // ChannelPayActivity host is finished, and any other host stays open.
                if (activity != null) {
                    if (activity instanceof ChannelPayActivity) {
                        activity.finish();
                    }
                }
            }

        });
    }

    /**
     * 分换算为元
     */
    public String getAmountToYuan(String totalFee) {
        // Exact division by 100: "1999" gives "19.99", "100" gives "1" and "150" gives "1.5".
        // Dividing by 100 always terminates, so divide does not throw for lack of a scale. A
        // non-numeric string throws NumberFormatException.
        BigDecimal totalFeeTemp = new BigDecimal(totalFee);
        return totalFeeTemp.divide(new BigDecimal(PARITIES)).toString();
    }

    public int getAmountToFen(String totalFee) {
        BigDecimal totalFeeTemp = new BigDecimal(totalFee);
        // Multiplies by 100 and drops any fraction: "19.99" gives 1999 and "0.015" gives 1.
        // intValue keeps only the low 32 bits, so results beyond the int range wrap.
        return totalFeeTemp.multiply(new BigDecimal(PARITIES)).intValue();
    }

    /**
     * Clearing the field marks that no timer is running.
     */
    public void cancelTimer() {
        // Does nothing when no timer is running. newTimer, onFinish and both ends of the charge
        // poll all go through here.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
