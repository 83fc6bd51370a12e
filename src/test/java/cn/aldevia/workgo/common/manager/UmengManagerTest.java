package cn.aldevia.workgo.common.manager;

import cn.aldevia.workgo.common.utils.MyApp;
import cn.aldevia.workgo.domain.user.Park;
import cn.aldevia.workgo.domain.user.UserInfo;
import cn.aldevia.workgo.http.CoreTestUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UmengManagerTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = CoreTestUtil.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static String lastEvent() {
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MobclickAgent");
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void eventReachesAnalyticsAndAccessTraceIsPosted() throws Exception {
        UserInfo user = new UserInfo();
        user.setUserId(9);
        user.setMobile("13800000000");
        UserManager.getInstance().setUserId(9);
        UserManager.getInstance().save(user);
        Park park = new Park();
        park.setParkId("62");
        park.setParkName("云谷科技园");
        ParkManager.getInstance().savePark(park);
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\"}"));

        UmengManager.getInstance().homePageService("101", "报事报修", MyApp.getInstance());
        String event = lastEvent();
        assertTrue(event, event.startsWith("event homePage_service") && event.contains("serviceId=101")
                && event.contains("mobile=13800000000") && event.contains("parkName=云谷科技园"));
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/fr/accessTrace/add", request.getPath());
        Map<String, String> form = CoreTestUtil.form(request);
        assertEquals("9", form.get("userId"));
        assertEquals("62", form.get("parkId"));
        assertEquals("101", form.get("serviceId"));
        assertEquals("报事报修", form.get("serviceName"));
        assertTrue(form.get("accessTime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void guestEventIsLoggedWithoutTrace() throws Exception {
        UmengManager.getInstance().homePageScan(MyApp.getInstance());
        assertTrue(lastEvent().startsWith("event homePage_scan"));
        UmengManager.getInstance().allService("101", "报事报修", MyApp.getInstance());
        assertTrue(lastEvent().contains("serviceName=报事报修"));
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }
}
