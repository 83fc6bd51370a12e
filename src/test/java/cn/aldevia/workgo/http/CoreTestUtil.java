/*
 * Helpers for the HTTP tests. One starts a MockWebServer and points the app's API base at it
 * through a system property. Another runs the main looper until a condition holds. A third decodes
 * a recorded form-encoded body into a map.
 */
package cn.aldevia.workgo.http;

import android.os.Looper;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the core tests: the app pointed at a MockWebServer, waiting on the main looper. */
public class CoreTestUtil {

    public static MockWebServer startServer() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        // The server's root URL ends in '/'. Removing it keeps a base followed by a path such as
        // "/fr/user/update" from getting a double slash.
        System.setProperty("workgo.api.base", server.url("").toString().replaceAll("/$", ""));
        return server;
    }

    /** Runs the main looper until the condition holds (5 s at most). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds of 20 ms give about 5 s. Idling before each sleep lets callbacks posted to
        // the main thread run.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle and check, so that a condition that became true during the final sleep still
        // passes. If it is still false, the assertion fails with "timed out".
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static Map<String, String> form(RecordedRequest request) throws Exception {
        Map<String, String> map = new HashMap<>();
        // Reading the body uses it up, so this can be called only once per request. An empty body
        // gives a single "" key with a "" value.
        for (String pair : request.getBody().readUtf8().split("&")) {
            // The limit of 2 keeps any '=' inside a value. A pair with no '=' maps to "".
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return map;
    }
}
