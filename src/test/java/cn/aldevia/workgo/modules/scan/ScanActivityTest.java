/*
 * Exercises the scanner screen. It covers how decoded text is routed to payment, web, device or
 * dialog, the signed prepay for card-like digits, the sticky result for a web caller, the
 * permission dialog, the torch, and the pay code that is polled until a charge arrives. scanner
 * builds a screen with or without camera and storage permission and records its controller so
 * stopScreens can stop it, and decode is called directly in place of the camera. In the pay-code
 * tests, payCode makes a code and waits for its image, poll reads requests until a charge query
 * for a given code appears, and tick advances the main looper's clock to fire timed work.
 */
package cn.aldevia.workgo.modules.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static cn.aldevia.workgo.http.CoreTestUtil.form;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.modules.mine.MineTestSupport;
import cn.aldevia.workgo.common.eventbus.ScanQrcodeResultEvent;
import cn.aldevia.workgo.modules.MyMainActivity;
import cn.aldevia.workgo.modules.h5.H5Activity;
import cn.aldevia.workgo.modules.pay.ChannelPayActivity;
import cn.aldevia.workgo.modules.pay.PayHelper;
import cn.aldevia.workgo.modules.pay.SelectChannelPayActivity;

import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest extends MineTestSupport {
    /**
     * Controllers of every scanner built in the test, stopped afterwards.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void stopScreens() {
        for (ActivityController<?> c : opened) c.pause().stop();
        // PayHelper is one shared instance, so a polling timer left running would keep calling the
        // server in later tests.
        PayHelper.getInstance().cancelTimer();
        // Sticky events stay on the default bus from one test to the next unless removed.
        EventBus.getDefault().removeAllStickyEvents();
    }

    private ScanActivity scanner(Intent intent, boolean granted) {
        if (granted) {
            // Granting before setup lets the screen open the camera; without the grant, the
            // refusal dialog appears during setup.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        ActivityController<ScanActivity> c = Robolectric.buildActivity(ScanActivity.class, intent).setup();
        opened.add(c);
        return c.get();
    }

    private ScanActivity scanner() {
        return scanner(new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class), true);
    }

    @Test
    public void scanResultsFromHomeScanButtonOpenTheirScreens() throws Exception {
        MyMainActivity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        // The home scan button first asks whether the user is blocked; false lets it open the
        // scanner.
        answer("/fr/user/isBlack", "false");
        click(main, R.id.iv_right_scan);
        served("/fr/user/isBlack");
        ScanActivity scan = scanner(started(main, ScanActivity.class), true);
        // A pay link with merchantCode opens the merchant pay screen with that code and closes the
        // scanner.
        scan.decode("http://workgo.example/pay/qrPay?merchantCode=M10001");
        idle();
        assertEquals("M10001", started(scan, ChannelPayActivity.class).getStringExtra("merchantCode"));
        assertTrue(scan.isFinishing());

        scan = scanner();
        // A pay-page link carries all four values the dynamic-code pay screen needs, as query
        // parameters.
        scan.decode("http://workgo.example/page/pay.html?payId=P1&merchantName=物业&serviceName=停车&payFee=12.50");
        idle();
        Intent pay = started(scan, ChannelPayActivity.class);
        assertEquals("P1|物业|停车|12.50", pay.getStringExtra("payId") + "|" + pay.getStringExtra("merchantName")
                + "|" + pay.getStringExtra("serviceName") + "|" + pay.getStringExtra("payFee"));

        scan = scanner();
        // Any other web address opens the web screen on that address.
        scan.decode("https://workgo.example/news");
        idle();
        assertEquals("https://workgo.example/news", started(scan, H5Activity.class).getStringExtra("url"));

        scan = scanner();
        // Plain text is shown in a result dialog, and the scanner stays open.
        scan.decode("hello");
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("识别结果", shadowOf(dialog).getTitle());
        assertEquals("hello", shadowOf(dialog).getMessage());
        assertFalse(scan.isFinishing());
        // Closing the dialog lets the scanner handle another result, which gets a dialog of its
        // own.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        scan.decode("again");
        idle();
        assertEquals("again", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void digitsSendTheSignedPrepay() throws Exception {
        answer("/pay/codePay/prepay", "{}");
        // Sixteen digits are treated as a payment code and sent as a prepay order of 1 fen.
        scanner().decode("6225880012345678");
        idle();
        // TreeMap puts the fields in key order, the order the signature uses.
        Map<String, String> form = new TreeMap<>(form(served("/pay/codePay/prepay"))); // signed in name order
        assertEquals("6225880012345678|YOUR_APP_ID|1", form.get("payCode") + "|" + form.get("appKey") + "|" + form.get("totalFee"));
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            // sign itself and empty values are left out; fields appKey, payCode and totalFee alone
            // would give appKey=...&payCode=6225880012345678&totalFee=1& before the secret is
            // appended.
            if (!e.getKey().equals("sign") && !e.getValue().isEmpty()) signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.append("key=YOUR_APP_SECRET").toString().getBytes("UTF-8"));
        // The signature is the MD5 of that text as 32 upper-case hex digits; %032X keeps the
        // leading zeros that BigInteger would drop.
        assertEquals(String.format("%032X", new BigInteger(1, md5)), form.get("sign"));
        assertEquals("模拟扫码枪预支付下单成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serviceQrCodeOpensTheDevicePageOrToastsTheError() throws Exception {
        answer("/fr/device/detailByQrCodeId", "{\"deviceName\":\"门禁\",\"deviceUrl\":\"http://workgo.example/d/9001\"}");
        ScanActivity scan = scanner();
        // JSON with a qrCodeId is a service code: its id is posted, and the device's page opens on
        // the web screen with the device attached.
        scan.decode("{\"qrCodeId\":9001}");
        assertEquals("qrCodeId=9001", served("/fr/device/detailByQrCodeId").getBody().readUtf8());
        Intent h5 = started(scan, H5Activity.class);
        assertEquals("http://workgo.example/d/9001", h5.getStringExtra("url"));
        assertNotNull(h5.getSerializableExtra("device"));

        answerFail("/fr/device/detailByQrCodeId", "设备不存在");
        // For an unknown device, the server's message is shown as a toast.
        scanner().decode("{\"qrCodeId\":1}");
        served("/fr/device/detailByQrCodeId");
        idle();
        assertEquals("设备不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fromWebPageTheTextGoesBackAsStickyEvent() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Opened with true, the scanner hides its scan tab and hands any result back instead of
        // routing it.
        ScanActivity.open(page, true);
        ScanActivity scan = scanner(started(page, ScanActivity.class), true);
        assertEquals(View.GONE, scan.findViewById(R.id.tab_scan).getVisibility());
        // Even text shaped like a pay link goes back unrouted, as a sticky event the caller can
        // read after the scanner closes.
        scan.decode("/pay/qrPay?merchantCode=M1");
        idle();
        assertEquals("/pay/qrPay?merchantCode=M1", EventBus.getDefault().getStickyEvent(ScanQrcodeResultEvent.class).getResult());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void refusedPermissionsShowTheDialogWhichClosesTheScreen() {
        // Without permissions a dialog shows at once, and its refuse button closes the screen.
        ScanActivity scan = scanner(new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class), false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_refuse_settings).performClick();
        assertTrue(scan.isFinishing());
    }

    @Test
    public void torchTogglesLabelAndIcon() {
        ScanActivity scan = scanner();
        click(scan, R.id.tv_light);
        TextView light = (TextView) scan.findViewById(R.id.tv_light);
        assertEquals("轻触关灯", light.getText().toString());
        // Index 1 of the compound drawables is the top one; its resource follows the torch state.
        assertEquals(R.mipmap.icon_light_open, shadowOf(light.getCompoundDrawables()[1]).getCreatedFromResId());
        click(scan, R.id.tv_light);
        assertEquals("轻触开灯", light.getText().toString());
        assertEquals(R.mipmap.icon_light_close, shadowOf(light.getCompoundDrawables()[1]).getCreatedFromResId());
    }

    private ScanActivity payCode(String code) throws Exception {
        ScanActivity scan = scanner();
        // The code is a JSON string, so it is quoted; charge queries fail with a waiting message,
        // so polling goes on.
        answer("/fr/pay/codePay/getPayCode", "\"" + code + "\"");
        answerFail("/fr/pay/codePay/getPayCharge", "等待商户扣款");
        click(scan, R.id.iv_pay);
        served("/fr/pay/codePay/getPayCode");
        ImageView image = (ImageView) scan.findViewById(R.id.iv_paycode);
        // The code's image may be set after the answer arrives, so the main looper is run in 20 ms
        // steps for up to about 2 s.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++, idle()) Thread.sleep(20);
        assertNotNull(image.getDrawable());
        return scan;
    }

    /** Runs the screen until it polls for a charge of this code. */
    private String poll(String code) throws Exception {
        // Up to 250 waits of 20 ms each; requests for other paths or other codes are read and
        // dropped.
        for (int i = 0; i < 250; i++) {
            RecordedRequest request = server.takeRequest(20, TimeUnit.MILLISECONDS);
            String body = request == null ? "" : request.getBody().readUtf8();
            if (request != null && request.getPath().equals("/fr/pay/codePay/getPayCharge") && body.contains(code)) {
                // Gives the poll's answer time to be posted before the main looper runs.
                Thread.sleep(100);
                idle();
                return body;
            }
            idle();
        }
        throw new AssertionError("no poll for " + code);
    }

    private static void tick(int seconds) {
        // Advances the main looper's fake clock and runs every task that falls due in that time,
        // such as the polling timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void payCodeIsPolledUntilAChargeGoesToThePaySdk() throws Exception {
        ScanActivity scan = payCode("PC001");
        // The first poll uses the wx channel, and a waiting answer starts nothing.
        assertTrue(poll("PC001").contains("payType=wx"));
        assertEquals(null, shadowOf(scan).getNextStartedActivity());
        answer("/fr/pay/codePay/getPayCharge", "{\"chargeEssentials\":{\"id\":\"ch_1\"}}");
        // After one second of fake time the screen polls again and now receives a charge.
        tick(1);
        poll("PC001");
        // The charge object is passed to the SDK's screen as it came.
        assertEquals("{\"id\":\"ch_1\"}", started(scan, PaymentActivity.class).getStringExtra(Pingpp.EXTRA_CHARGE));
        assertNoMorePolls();
    }

    private void assertNoMorePolls() {
        // Once polling has stopped, three more seconds of fake time add no requests.
        int count = server.getRequestCount();
        tick(3);
        assertEquals(count, server.getRequestCount());
    }

    @Test
    public void aMinuteWithoutChargeMakesANewCodeAndTheScanTabStopsIt() throws Exception {
        ScanActivity scan = payCode("PC001");
        answer("/fr/pay/codePay/getPayCode", "\"PC002\"");
        // After 61 seconds without a charge, the screen asks for a new code and polls that one.
        tick(61);
        poll("PC002");

        // Switching to the scan tab turns the bars black and stops polling.
        click(scan, R.id.iv_scan);
        assertEquals(Color.BLACK, ((ColorDrawable) scan.findViewById(R.id.top_toolbar).getBackground()).getColor());
        assertEquals(Color.BLACK, ((ColorDrawable) scan.findViewById(R.id.tv_bottom_bg).getBackground()).getColor());
        assertNoMorePolls();
    }

    @Test
    public void aNewCodeWhilePollingIsPolledInstead() throws Exception {
        ScanActivity scan = payCode("PC001");
        answer("/fr/pay/codePay/getPayCode", "\"PC002\"");
        // Asking for a code with another channel while polling moves polling to the new code and
        // channel.
        PayHelper.getInstance().payCode(scan, "alipay", null);
        assertTrue(poll("PC002").contains("payType=alipay"));
    }

    @Test
    public void chosenChannelIsReturnedAndTheCodeMadeAgainForIt() throws Exception {
        ScanActivity scan = payCode("PC001");
        click(scan, R.id.ll_pay_channel);
        Intent choose = started(scan, SelectChannelPayActivity.class);
        // The channel picker is told the current channel and marks it with the on icon at the end
        // of the wx row.
        assertEquals("wx", choose.getStringExtra(SelectChannelPayActivity.CHANNEL_TYPE));
        SelectChannelPayActivity select = Robolectric.buildActivity(SelectChannelPayActivity.class, choose).setup().get();
        TextView wechat = select.findViewById(R.id.tv_channel_wechat);
        assertEquals(R.mipmap.btn_choose_on, shadowOf(wechat.getCompoundDrawablesRelative()[2]).getCreatedFromResId());
        click(select, R.id.tv_channel_alipay);
        // Picking alipay and confirming closes the picker with that channel as its result.
        click(select, R.id.btn_enter);
        assertTrue(select.isFinishing());
        Intent result = shadowOf(select).getResultIntent();
        assertEquals("alipay", result.getStringExtra(SelectChannelPayActivity.CHANNEL_TYPE));

        answer("/fr/pay/codePay/getPayCode", "\"PC003\"");
        // Delivering the result switches the channel label, makes a new code and polls it with the
        // chosen channel.
        shadowOf(scan).receiveResult(choose, shadowOf(select).getResultCode(), result);
        assertEquals("支付宝", ((TextView) scan.findViewById(R.id.tv_pay_channel)).getText().toString());
        assertTrue(poll("PC003").contains("payType=alipay"));
    }
}
