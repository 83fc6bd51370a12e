/*
 * Opens the main screen on its Mine tab, once as a guest and once as a signed-in user, and checks
 * the header text and the screen each row opens. openMine builds the main activity and switches to
 * the tab, and tap clicks a row and waits for the intent it starts. paths collects the requests
 * the mock server has recorded, so a test can check which calls were made. The controller field
 * keeps the main activity so tearDown can shut it down after each test.
 */
package cn.aldevia.workgo.modules.mine;

import static cn.aldevia.workgo.http.CoreTestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.common.manager.UserManager;
import cn.aldevia.workgo.common.utils.JSONHelper;
import cn.aldevia.workgo.domain.user.UserInfo;
import cn.aldevia.workgo.modules.MyMainActivity;
import cn.aldevia.workgo.modules.h5.H5Activity;
import cn.aldevia.workgo.modules.mine.activity.ChangePwdActivity;
import cn.aldevia.workgo.modules.mine.activity.MyOrderActivity;
import cn.aldevia.workgo.modules.mine.activity.SettingActivity;
import cn.aldevia.workgo.modules.scan.ScanActivity;
import cn.aldevia.workgo.modules.user.ContactUsActivity;
import cn.aldevia.workgo.modules.user.LoginActivity;
import cn.aldevia.workgo.modules.user.PersonalInfoActivity;
import cn.aldevia.workgo.modules.user.RegisterResultActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Mine: the guest and the signed-in user's header, and where each row leads. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest extends MineTestSupport {
    /**
     * Rows in the order of the places array in the signed-in test; the two arrays are matched by
     * index, so both must change together.
     */
    private static final int[] ROWS = {R.id.rl_user, R.id.ll_personal, R.id.ll_my_order, R.id.ll_account, R.id.ll_pwd,
            R.id.ll_setup, R.id.ll_contact_us, R.id.ll_enterprise, R.id.iv_right_scan};
    /**
     * Grows across calls to paths(), because takeRequest removes each request it returns; a later
     * call still sees the earlier requests.
     */
    private final List<String> paths = new ArrayList<>();
    private ActivityController<MyMainActivity> controller;
    private MyMainActivity main;

    @After
    public void tearDown() {
        // Takes the main activity through the rest of its lifecycle; both tests call openMine
        // first, so controller is set by now.
        controller.pause().stop().destroy();
    }

    /** Method and path of each request the server got so far. */
    private List<String> paths() throws InterruptedException {
        // A zero timeout returns only requests already recorded and ends on null instead of
        // blocking.
        for (RecordedRequest r; (r = server.takeRequest(0, TimeUnit.MILLISECONDS)) != null; ) {
            paths.add(r.getMethod() + " " + r.getPath());
        }
        return paths;
    }

    private void openMine() throws Exception {
        controller = Robolectric.buildActivity(MyMainActivity.class).setup();
        main = controller.get();
        // Clicks the Mine tab and runs the queued main-looper work, so the tab's views and first
        // loads are in place before any assertion.
        main.findViewById(R.id.tv_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Taps the row and returns the class of the screen it opened (after its request, if any). */
    private String tap(int id) throws Exception {
        main.findViewById(id).performClick();
        // Some rows make a request before they start a screen, so this polls until an intent is
        // queued; peek leaves it in place, and getNextStartedActivity then removes it so the next
        // tap sees only its own.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    @Test
    public void guestSeesNotLoggedInAndARowSendsToLogin() throws Exception {
        // User id 0 overrides the signed-in user set by setUpServer and makes the tab show the
        // guest state.
        UserManager.getInstance().setUserId(0);
        openMine();
        assertEquals("未登录", text(R.id.tv_user));
        assertEquals(LoginActivity.class.getName(), tap(R.id.rl_user));
        // The guest must trigger no user calls; the collected path list serves as the failure
        // message.
        assertFalse(paths().toString(), paths().toString().contains("/fr/user/"));
    }

    @Test
    public void userSeesServerDataAndEachRowOpensItsPlace() throws Exception {
        // The cached nickname differs from the server's, so the wait below shows that the server's
        // detail replaces what was cached.
        UserManager.getInstance().setUserId(7);
        UserManager.getInstance().save(JSONHelper.fromJson("{\"userId\":7,\"nickName\":\"缓存\",\"mobile\":\"1\"}", UserInfo.class));
        answer("/fr/user/detail", "{\"userId\":7,\"nickName\":\"张三\",\"mobile\":\"13900000000\"}");
        // Park 62 is the park saved by setUpServer; the tab asks for its detail by that id.
        answer("/fr/park/detail/62", "{\"parkId\":\"62\",\"parkName\":\"云谷科技园\"}");
        answer("/fr/user/isBlack", "null");
        answer("/fr/getUrl", "\"http://x/enterprise\"");
        openMine();
        // The user and park answers arrive asynchronously, so the test waits until both texts are
        // shown rather than idling once.
        await(() -> "张三".equals(text(R.id.tv_user)) && "云谷科技园".equals(text(R.id.tv_park_name)));
        assertEquals("13900000000", text(R.id.tv_phone));
        assertEquals(true, paths().contains("POST /fr/user/detail") && paths().contains("GET /fr/park/detail/62"));

        // PersonalInfoActivity appears twice because both the header and the personal row open it.
        Class<?>[] places = {PersonalInfoActivity.class, PersonalInfoActivity.class, MyOrderActivity.class,
                RegisterResultActivity.class, ChangePwdActivity.class, SettingActivity.class, ContactUsActivity.class,
                H5Activity.class, ScanActivity.class};
        for (int i = 0; i < ROWS.length; i++) {
            assertEquals(places[i].getName(), tap(ROWS[i]));
        }
        // Checked after the loop, once every row has been tapped.
        assertEquals(true, paths().contains("POST /fr/user/isBlack") && paths().contains("POST /fr/getUrl"));
    }
}
