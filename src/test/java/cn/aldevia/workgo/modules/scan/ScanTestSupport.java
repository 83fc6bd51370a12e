package cn.aldevia.workgo.modules.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.aldevia.workgo.common.manager.UserManager;
import cn.aldevia.workgo.common.utils.JSONHelper;
import cn.aldevia.workgo.domain.user.UserInfo;

import java.net.URLDecoder;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;

/** Shared by the scan and pay tests: a signed-in user and a MockWebServer answering per path. */
public abstract class ScanTestSupport {
    protected MockWebServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<>();

    @Before
    public void setUpServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = answers.get(request.getPath());
                return new MockResponse().setBody(body != null ? body : "{\"code\":\"404\",\"message\":\"\"}");
            }
        });
        server.start();
        System.setProperty("workgo.api.base", server.url("").toString().replaceAll("/$", ""));
        UserManager.getInstance().setUserId(1);
        UserManager.getInstance().save(JSONHelper.fromJson("{\"userId\":1,\"mobile\":\"13800000000\",\"lastParkId\":\"62\"}", UserInfo.class));
    }

    @After
    public void tearDownServer() throws Exception {
        server.shutdown();
    }

    protected void answer(String path, String data) {
        answers.put(path, "{\"code\":\"200\",\"message\":\"成功\",\"data\":" + data + "}");
    }

    protected void answerFail(String path, String message) {
        answers.put(path, "{\"code\":\"400\",\"message\":\"" + message + "\"}");
    }

    /** Waits for the app's request to path (skipping others), then runs the main looper until it is handled. */
    protected RecordedRequest served(String path) throws Exception {
        RecordedRequest request;
        do {
            request = server.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull("no request to " + path, request);
        } while (!path.equals(request.getPath()));
        Thread.sleep(100);
        idle();
        return request;
    }

    protected static Map<String, String> form(RecordedRequest request) throws Exception {
        Map<String, String> map = new TreeMap<>();
        for (String pair : request.getBody().readUtf8().split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return map;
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

    protected static Intent started(Activity from, Class<?> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started, expected " + cls.getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
