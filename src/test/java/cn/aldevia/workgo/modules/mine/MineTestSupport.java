/*
 * Gives the Mine, pay and scan tests a mock server with canned answers per path, a signed-in user
 * and a saved park, and helpers that drive activities on Robolectric's main looper. setUpServer
 * starts the server before each test and tearDownServer shuts it down after it. Tests register
 * answers with answer or answerFail before the action that calls the server, then use served to
 * wait for that request and let its answer be handled. openFromMine reaches a screen the way a
 * user does and returns it, built from the intent the Mine tab started.
 */
package cn.aldevia.workgo.modules.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.common.manager.ParkManager;
import cn.aldevia.workgo.common.manager.UserManager;
import cn.aldevia.workgo.common.utils.JSONHelper;
import cn.aldevia.workgo.domain.user.Park;
import cn.aldevia.workgo.domain.user.UserInfo;
import cn.aldevia.workgo.http.CoreTestUtil;
import cn.aldevia.workgo.modules.MyMainActivity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/**
 * Shared by the Mine tests: a MockWebServer answering per path (other paths fail with no message),
 * a signed-in user in park 62, and the Mine tab of the main screen as the way into each screen.
 */
public abstract class MineTestSupport {
    protected MockWebServer server;
    /**
     * Read on the server's dispatcher thread while tests write to it, hence a concurrent map; keys
     * are full request paths, including any query.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();

    @Before
    public void setUpServer() throws Exception {
        server = CoreTestUtil.startServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = answers.get(request.getPath());
                // Paths with no registered answer get code 404 and an empty message, so an
                // unexpected call fails instead of hanging.
                return new MockResponse().setBody(body != null ? body : "{\"code\":\"404\",\"message\":\"\"}");
            }
        });
        // User id 1 and mobile 13800000000 are the values the screens send; a subclass test may
        // overwrite them before it opens a screen.
        UserManager.getInstance().setUserId(1);
        UserManager.getInstance().save(JSONHelper.fromJson("{\"userId\":1,\"mobile\":\"13800000000\",\"nickName\":\"tester\"}", UserInfo.class));
        // Park 62 is the id the settings screens later send as parkId.
        ParkManager.getInstance().savePark(JSONHelper.fromJson("{\"parkId\":\"62\",\"parkName\":\"测试园区\"}", Park.class));
    }

    @After
    public void tearDownServer() throws Exception {
        server.shutdown();
    }

    protected void answer(String path, String data) {
        // data is spliced in as raw JSON, so a string must be passed already quoted, as in
        // "\"PC001\"", and "null" gives a null data field.
        answers.put(path, "{\"code\":\"200\",\"message\":\"成功\",\"data\":" + data + "}");
    }

    protected void answerFail(String path, String message) {
        // message is placed inside a JSON string as it is, so it must not contain quotes or
        // backslashes.
        answers.put(path, "{\"code\":\"400\",\"message\":\"" + message + "\"}");
    }

    /** Waits for the request to path, then runs the main looper once its answer is in. */
    protected RecordedRequest served(String path) throws InterruptedException {
        RecordedRequest request;
        do {
            // Each takeRequest removes the request it returns, so requests to other paths that
            // come before the wanted one are dropped; a 5 second wait with no request fails, with
            // the path as the message.
            request = server.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull(path, request);
        } while (!path.equals(request.getPath()));
        // While the main looper has nothing queued, waits in 10 ms steps, up to about 3 s, for the
        // answer's callback to be posted.
        for (int i = 0; i < 300 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        idle();
        Thread.sleep(50); // in case a late answer of another screen came first
        idle();
        return request;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Removes and returns the next intent the activity started, and fails if there is none or if
     * it targets another class.
     */
    protected static Intent started(Activity from, Class<?> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(cls.getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Main screen, Mine tab, tap the row: the way a user gets there. */
    protected <T extends Activity> T openFromMine(int rowId, Class<T> cls) {
        MyMainActivity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        click(main, R.id.tv_tab_mine);
        click(main, rowId);
        // Robolectric does not start the target screen itself, so the screen is built from the
        // intent the Mine row started and then taken through setup.
        return Robolectric.buildActivity(cls, started(main, cls)).setup().get();
    }
}
