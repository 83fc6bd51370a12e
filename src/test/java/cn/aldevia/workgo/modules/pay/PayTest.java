/*
 * Drives the payment screens: paying a merchant code with a typed amount, paying a dynamic QR code
 * with a fixed fee, handling the payment SDK's answers, an order payment that can open a
 * bank-transfer page, and the fen and yuan conversions. A plain host activity starts
 * ChannelPayActivity through its static openers, and channelPay builds the screen from that
 * intent. pay registers a charge answer, taps pay and checks the charge handed to the SDK's
 * screen, and answerOf delivers the SDK's result back. Amounts go to the server in fen, so 12.5
 * yuan is sent as 1250.
 */
package cn.aldevia.workgo.modules.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static cn.aldevia.workgo.http.CoreTestUtil.form;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.modules.mine.MineTestSupport;

import com.pingplusplus.android.PaymentActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends MineTestSupport {

    /**
     * A new host for each test, since JUnit builds a test instance per test method.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    private ChannelPayActivity channelPay() {
        // Takes the intent the opener asked the host to start and builds the screen from it.
        return Robolectric.buildActivity(ChannelPayActivity.class, started(host, ChannelPayActivity.class)).setup().get();
    }

    /** Pays on the screen; the charge goes to the payment SDK's screen. */
    private Map<String, String> pay(ChannelPayActivity activity, String path) throws Exception {
        // The chargeEssentials object in this answer is what the screen must pass on, unchanged,
        // as the SDK's charge extra.
        answer(path, "{\"chargeEssentials\":{\"id\":\"ch_1\",\"paid\":false},\"errCodeDes\":null}");
        click(activity, R.id.btn_pay);
        Map<String, String> form = form(served(path));
        assertEquals("{\"id\":\"ch_1\",\"paid\":false}", started(activity, PaymentActivity.class).getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE"));
        return form;
    }

    /** The payment SDK's answer reaching the screen, as the system returns it. */
    private static void answerOf(ChannelPayActivity activity, Intent result) {
        // Acts as onActivityResult for a request that targeted the SDK's screen, always with
        // RESULT_OK; the pay_result extra in result decides the outcome.
        shadowOf(activity).receiveResult(new Intent(activity, PaymentActivity.class), Activity.RESULT_OK, result);
    }

    @Test
    public void merchantCodePaysTheTypedAmountAndUnpaidShowsTheFailPage() throws Exception {
        ChannelPayActivity.openScanMerchantCodePay(host, "M10001");
        ChannelPayActivity activity = channelPay();
        ((EditText) activity.findViewById(R.id.et_amount)).setText("12.5");
        // The typed 12.5 yuan is sent as payAmount 1250 fen; wx is sent although no channel was
        // chosen here.
        Map<String, String> form = pay(activity, "/pay/qrPay/dopay");
        assertEquals("M10001|1250|wx", form.get("merchantCode") + "|" + form.get("payAmount") + "|" + form.get("payType"));

        // The result intent of a freshly built SDK screen carries no successful pay result, so the
        // pay screen closes and opens the result page in its failure state.
        answerOf(activity, shadowOf(Robolectric.buildActivity(PaymentActivity.class).setup().get()).getResultIntent());
        assertTrue(activity.isFinishing());
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, started(activity, PayResultActivity.class)).setup().get();
        assertEquals("支付失败，订单未支付", text(result, R.id.tv_status));
        // The failure page hides the amount.
        assertEquals(View.GONE, result.findViewById(R.id.tv_amount).getVisibility());
    }

    @Test
    public void dynamicQrCodePaysTheFeeShown() throws Exception {
        ChannelPayActivity.openScanDynamicQRCodePay(host, "P20240001", "园区物业", "停车缴费", "12.50");
        ChannelPayActivity activity = channelPay();
        // The merchant, service and fee come from the opener's arguments, and the amount field is
        // locked to the fee.
        assertEquals("园区物业|停车缴费|12.50", text(activity, R.id.tv_merchant) + "|" + text(activity, R.id.tv_service) + "|" + text(activity, R.id.et_amount));
        assertFalse(activity.findViewById(R.id.et_amount).isEnabled());
        Map<String, String> form = pay(activity, "/pay/qrCodePay/dopay");
        // The fee 12.50 becomes 1250 fen and is sent with the pay id instead of a merchant code.
        assertEquals("P20240001|1250|wx", form.get("payId") + "|" + form.get("payAmount") + "|" + form.get("payType"));
    }

    @Test
    public void sdkAnswersOpenTheResultPagesOrToast() throws Exception {
        ChannelPayActivity.openScanMerchantCodePay(host, "M10001");
        ChannelPayActivity activity = channelPay();
        ((EditText) activity.findViewById(R.id.et_amount)).setText("0.05");
        // One screen that has already paid receives four results in turn, each with a different
        // pay_result value.
        pay(activity, "/pay/qrPay/dopay");

        answerOf(activity, new Intent().putExtra("pay_result", "success"));
        Intent succeed = started(activity, PayResultActivity.class);
        // On success the result page is given the typed amount.
        assertEquals("0.05", succeed.getStringExtra(PayResultActivity.KEY_AMOUNT));
        answerOf(activity, new Intent().putExtra("pay_result", "fail"));
        // On failure the amount handed on is 0.
        assertEquals("0", started(activity, PayResultActivity.class).getStringExtra(PayResultActivity.KEY_AMOUNT));
        answerOf(activity, new Intent().putExtra("pay_result", "cancel"));
        // cancel and invalid each end in a toast of their own.
        assertEquals("用户取消支付", ShadowToast.getTextOfLatestToast());
        answerOf(activity, new Intent().putExtra("pay_result", "invalid"));
        assertEquals("支付app没有安装", ShadowToast.getTextOfLatestToast());

        // The success intent kept from earlier builds the result page, which shows the status, the
        // amount and the money icon.
        PayResultActivity page = Robolectric.buildActivity(PayResultActivity.class, succeed).setup().get();
        assertEquals("支付成功|0.05", text(page, R.id.tv_status) + "|" + text(page, R.id.tv_amount));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_icon_money).getVisibility());
        click(page, R.id.btn_enter);
        assertTrue(page.isFinishing());
    }

    @Test
    public void orderPayOpensTheBankTransferForJiaohangAndToastsARefusal() throws Exception {
        answer("/pay/api/dopay", "{\"errCode\":\"\",\"idIdNo\":\"6200001\",\"idNoNme\":\"园区物业\",\"idBankName\":\"演示银行\"}");
        // Arguments are passed by position; 1250 is the amount in fen, which the transfer page
        // shows as ¥12.5.
        PayHelper.getInstance().paymentRequest(host, "jiaohang", "k1", "u1", "WG1", "停车缴费", "", "D1", "s1", "1250", 1);
        served("/pay/api/dopay");
        LargePayActivity page = Robolectric.buildActivity(LargePayActivity.class, started(host, LargePayActivity.class)).setup().get();
        // With the jiaohang channel, the account fields of the answer fill the transfer page's
        // text, and the host finishes.
        assertEquals("订单号：WG1\n金额：¥12.5\n收款账号：6200001\n户名：园区物业\n开户行：演示银行", text(page, R.id.tv_pay_info));
        assertTrue(host.isFinishing());

        // A non-empty errCode makes the helper toast errCodeDes instead of paying.
        answer("/pay/api/dopay", "{\"errCode\":\"SIGN_ERROR\",\"errCodeDes\":\"签名错误\"}");
        PayHelper.getInstance().paymentRequest(host, "wx", "k1", "u1", "WG2", "停车缴费", "", "D1", "s1", "1250", 1);
        served("/pay/api/dopay");
        assertEquals("签名错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void amountsConvertBetweenFenAndYuan() {
        PayHelper helper = PayHelper.getInstance();
        // Fen to yuan: 1234 gives 12.34, 5 is padded to 0.05, and 0 stays 0 with no decimals.
        assertEquals("12.34|0.05|0", helper.getAmountToYuan("1234") + "|" + helper.getAmountToYuan("5") + "|" + helper.getAmountToYuan("0"));
        assertEquals(1234, helper.getAmountToFen("12.34"));
        // 0.5 yuan reads as 50 fen, so a single decimal digit counts as tenths.
        assertEquals(50, helper.getAmountToFen("0.5"));
    }
}
