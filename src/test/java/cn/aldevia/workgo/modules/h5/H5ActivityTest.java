/*
 * Drives H5Activity the way a caller starts it: H5Activity.open queues an intent on the calling
 * activity, and the test builds the page from that intent. One test follows the more button
 * through the favourite-status and push-status requests to the bottom sheet, then taps the
 * favourite icon to add the service. The other test checks the loaded URL and the JavaScript
 * bridge named "workgo" (scan and share). It also checks that a sticky scan result posted while
 * the page is stopped is consumed and handed to the page's script on resume.
 */
package cn.aldevia.workgo.modules.h5;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.common.eventbus.ScanQrcodeResultEvent;
import cn.aldevia.workgo.http.CoreTestUtil;
import cn.aldevia.workgo.modules.mine.MineTestSupport;
import cn.aldevia.workgo.modules.scan.ScanActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest extends MineTestSupport {

    /** Opens the page as NormalParkServiceAdapter does and starts the activity it asked for. */
    private ActivityController<H5Activity> openForService(Activity from) {
        // The four-argument form carries a service id (7) and a title; the more button is visible
        // only for pages opened this way, as the plain open below shows.
        H5Activity.open(from, "http://h5.example/s", 7L, "停车服务");
        // getNextStartedActivity returns the intent that open queued on from, so the page is built
        // with exactly the extras open put in.
        return Robolectric.buildActivity(H5Activity.class, shadowOf(from).getNextStartedActivity()).setup();
    }

    private RecordedRequest take() throws InterruptedException {
        // Waits up to five seconds and fails at once when nothing arrived, instead of failing
        // later with a NullPointerException.
        RecordedRequest r = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(r);
        return r;
    }

    @Test
    public void moreShowsTheServerFavouriteStateAndAFavouriteTapAddsIt() throws Exception {
        // The server's replies: the service is not yet a favourite, push is off, and the add call
        // returns empty data.
        answer("/fr/user/favorite/status", "false");
        answer("/fr/provider/push-status", "false");
        answer("/fr/user/favorite/add", "null");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityController<H5Activity> page = openForService(from);
        H5Activity h5 = page.get();
        View more = h5.findViewById(R.id.tv_h5_more);
        assertEquals(View.VISIBLE, more.getVisibility());

        more.performClick();
        RecordedRequest fav = take();
        assertEquals("/fr/user/favorite/status", fav.getPath());
        // The id 7 passed to open is sent as the form field serviceId.
        assertEquals("7", CoreTestUtil.form(fav).get("serviceId"));
        // The push-status call follows the favourite-status call, so the wait is for the second
        // request.
        CoreTestUtil.await(() -> server.getRequestCount() == 2);
        assertEquals("/fr/provider/push-status", take().getPath());
        CoreTestUtil.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ImageView icon = sheet.findViewById(R.id.iv_collect_status);
        // The unfilled icon reflects the "false" favourite status from the server.
        assertEquals(R.mipmap.home_scan_more_favorite_n, shadowOf(icon.getDrawable()).getCreatedFromResId());

        icon.performClick();
        RecordedRequest add = take();
        assertEquals("/fr/user/favorite/add", add.getPath());
        assertEquals("7", CoreTestUtil.form(add).get("serviceId"));
        // Polled because the add reply arrives asynchronously; once it has arrived, the icon
        // switches to the filled resource.
        CoreTestUtil.await(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.home_scan_more_favorite_s);

        H5Activity.open(from, "http://h5.example/plain");
        // Only create is run, which is enough to see that an open without a service id leaves the
        // more button GONE.
        H5Activity plain = Robolectric.buildActivity(H5Activity.class, shadowOf(from).getNextStartedActivity()).create().get();
        assertEquals(View.GONE, plain.findViewById(R.id.tv_h5_more).getVisibility());
        page.pause().stop().destroy(); // off the EventBus for the next test
    }

    @Test
    public void thePageScansAndTheStickyResultReachesIt() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityController<H5Activity> page = openForService(from);
        WebView web = page.get().findViewById(R.id.web_view);
        assertEquals("http://h5.example/s", shadowOf(web).getLastLoadedUrl());
        Object bridge = shadowOf(web).getJavascriptInterface("workgo");
        // The bridge is looked up by its JavaScript name, so its methods are called reflectively,
        // as the page's script would call them.
        bridge.getClass().getMethod("scan").invoke(bridge);
        // A scan started from the page opens the scan screen with IS_FROM_H5 set to true.
        assertTrue(shadowOf(page.get()).getNextStartedActivity().getBooleanExtra(ScanActivity.IS_FROM_H5, false));
        bridge.getClass().getMethod("share", String.class).invoke(bridge, "{\"title\":\"t\",\"url\":\"u\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // Calling share with a JSON title and url shows a dialog that holds the tv_share_weichat
        // entry.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_weichat) != null);

        page.pause().stop();
        // Posted while the page is stopped, so the result can only reach the page through sticky
        // delivery on restart.
        EventBus.getDefault().postSticky(new ScanQrcodeResultEvent("a'b"));
        page.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The page removes the sticky event after using it, so the event is not delivered a second
        // time.
        assertNull(EventBus.getDefault().getStickyEvent(ScanQrcodeResultEvent.class));
        // The result is passed as a double-quoted JavaScript string, so the single quote inside it
        // goes through unchanged.
        assertEquals("onScanResult(\"a'b\")", shadowOf(web).getLastEvaluatedJavascript());
        page.pause().stop().destroy();
    }
}
