/*
 * Robolectric tests for the app's singleton managers, against a local MockWebServer started fresh
 * for each test. They cover the stored user session and how logout clears it, the local message
 * store and its sort order, and the beacon-to-device lookup with its record of found and unknown
 * devices. They also cover the analytics event and the access-trace post. One test registers this
 * object with EventBus, and both kinds of listener callback collect into the shared got list.
 */
package cn.aldevia.workgo.common.manager;

import android.util.Base64;

import cn.aldevia.workgo.common.eventbus.RefreshFindApplyEvent;
import cn.aldevia.workgo.common.utils.JSONHelper;
import cn.aldevia.workgo.common.utils.MyApp;
import cn.aldevia.workgo.common.utils.SharedPreferencesUtil;
import cn.aldevia.workgo.domain.apply.Message;
import cn.aldevia.workgo.domain.h5.iBeaconClass;
import cn.aldevia.workgo.domain.user.Park;
import cn.aldevia.workgo.domain.user.UserInfo;
import cn.aldevia.workgo.http.CoreTestUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static cn.aldevia.workgo.http.CoreTestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CoreManagersTest {

    private MockWebServer server;
    /**
     * Collects whatever the listeners hand over: message counts in one test, RefreshFindApplyEvent
     * objects in another.
     */
    private final List<Object> got = new ArrayList<>();
    private final UserManager users = UserManager.getInstance();

    @Before
    public void setUp() throws Exception {
        server = CoreTestUtil.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Subscribe
    public void onEvent(RefreshFindApplyEvent event) {
        got.add(event);
    }

    /**
     * Stores a user with id 9 and a fixed mobile through both setUserId and save; the tests read
     * this back as the signed-in user.
     */
    private void signIn(String nickName) {
        UserInfo user = new UserInfo();
        user.setUserId(9);
        user.setNickName(nickName);
        user.setMobile("13800000000");
        users.setUserId(9);
        users.save(user);
    }

    private static Message message(long userId, long time, String pushId) {
        return message(userId, time, pushId, "");
    }

    /** As a push arrives: its JSON, with more fields in json (starting with a comma). */
    private static Message message(long userId, long time, String pushId, String json) {
        // Builds the message by parsing JSON rather than with setters, so fields are filled the
        // way a pushed message's are; json is spliced in just before the closing brace.
        Message m = JSONHelper.fromJson("{\"time\":" + time + ",\"pushId\":\"" + pushId + "\"" + json + "}", Message.class);
        m.setUserId(userId);
        return m;
    }

    /**
     * Returns the last analytics call logged under the MobclickAgent tag, or an empty string when
     * none has been logged.
     */
    private static String lastEvent() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MobclickAgent");
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void userSessionIsSavedReadBackAndClearedByLoginOut() {
        assertFalse(users.isLogin());
        // The nickname is stored Base64-encoded, and the assertions below expect getUserInfo to
        // hand it back as 张三.
        signIn(Base64.encodeToString("张三".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        users.setUserToken("tok-9");
        users.setUserPhone("13800000000");
        assertTrue(users.isLogin());
        assertEquals("张三", users.getUserInfo().getNickName());
        // signIn sets no park, yet lastParkId is expected to read 62 here; setPark followed by
        // save then changes it to 63.
        assertEquals("62", users.getUserInfo().getLastParkId());
        assertEquals("tok-9", users.getUserToken());
        assertEquals("13800000000", users.getUserPhone());
        users.setPark("63");
        users.save(users.getUserInfo());
        assertEquals("63", users.getUserInfo().getLastParkId());

        HttpUrl url = HttpUrl.get("http://backend.example/fr/user/detail");
        // A cookie is saved first, so that the last check can show LoginOut also empties the
        // cookie jar for that URL.
        MyApp.getInstance().getCookieJar().saveFromResponse(url, Collections.singletonList(Cookie.parse(url, "sid=abc")));
        users.LoginOut();
        assertFalse(users.isLogin());
        assertNull(users.getUserInfo());
        // Token and phone must both read back as empty strings rather than null, since a null
        // would add "null" to the concatenation.
        assertEquals("", users.getUserToken() + users.getUserPhone());
        assertTrue(MyApp.getInstance().getCookieJar().loadForRequest(url).isEmpty());
    }

    @Test
    public void messagesAreStoredCountedListedMarkedAndDeleted() {
        MessageManager manager = MessageManager.getInstance();
        // The listener receives the count after each save, across all users, hence 1, 2, 3 for
        // three messages over two users.
        manager.setmOnMessageNumChangeListener(got::add);
        Message older = message(5, 1000, "p1");
        Message newer = message(5, 2000, "p2");
        manager.saveMessage(older);
        manager.saveMessage(newer);
        manager.saveMessage(message(6, 3000, "p3"));
        assertEquals(Arrays.asList(1, 2, 3), got);
        // The same count is also persisted under home_message_num.
        assertEquals(3, SharedPreferencesUtil.queryIntValue("home_message_num"));
        List<Message> list = manager.getMessageList(5);
        // getMessageList returns only user 5's messages, newest first: p2 (time 2000) before p1
        // (time 1000).
        assertEquals("p2,p1", list.get(0).getPushId() + "," + list.get(1).getPushId());

        manager.upDataMessageRead(older.getId());
        assertEquals(1, manager.getMessageById(older.getId()).getIsRead());
        assertEquals(1000, manager.getMessageByPushId("p1").getTime());
        // Deleting newer leaves one message for user 5, and p2 can no longer be found by its push
        // id.
        manager.deleteMessage(newer);
        assertNull(manager.getMessageByPushId("p2"));
        assertEquals(1, manager.getMessageList(5).size());
    }

    @Test
    public void sortPutsPinnedFirstThenNewest() {
        // The pinned message has pushFrom and isTop set, a date window from 0 to one day ahead and
        // an hour window from 0 to 23, so it is in its window whenever the test runs.
        Message pinned = message(5, 0, "pinned", ",\"pushFrom\":\"1\",\"isTop\":\"1\",\"topStartDate\":\"0\",\"topEndDate\":\""
                + (System.currentTimeMillis() + 86400000L) + "\",\"topStartTime\":\"0\",\"topEndTime\":\"23\"");
        // The times are 1000 and 3000000000 ms while the pinned message has time 0, so only its
        // pin can put it first.
        List<Message> list = new ArrayList<>(Arrays.asList(message(5, 1000, "old"), pinned, message(5, 3000000000L, "new")));
        Collections.sort(list, MessageManager.getInstance().new SortComparator());
        // Expected order: the pinned message, then the newest (3000000000) ahead of the one at
        // 1000.
        assertEquals("pinned,new", list.get(0).getPushId() + "," + list.get(1).getPushId());
    }

    @Test
    public void beaconDeviceFoundIsKeptAndAnnouncedUnknownOneIsNotAskedAgain() throws Exception {
        DeviceInfoManager devices = DeviceInfoManager.getInstance();
        // The singleton's maps are cleared so that earlier tests leave no found or unknown devices
        // behind.
        devices.getSuccessMap().clear();
        devices.clearErrorMap();
        EventBus.getDefault().register(this);
        // Two answers are queued: one device for the first beacon, and an empty list for the
        // second.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":[{\"deviceUrl\":\"http://d/1\"}]}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":[]}"));
        iBeaconClass.iBeacon beacon = new iBeaconClass.iBeacon();
        beacon.bluetoothAddress = "AA:BB:CC:DD:EE:01";
        beacon.major = 10001;
        beacon.minor = 1;
        beacon.date = System.currentTimeMillis();
        // Putting a beacon triggers a /fr/device/near lookup keyed by major|minor, here 10001|1.
        IBeaconDeviceManager.getInstance().put(beacon);
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/fr/device/near", request.getPath());
        assertEquals("10001|1", CoreTestUtil.form(request).get("ibeacons"));
        await(() -> devices.getSuccessMap().containsKey("10001|1"));
        assertEquals("http://d/1", devices.getSuccessDevice("10001|1").getDeviceUrl());
        // Exactly one RefreshFindApplyEvent was posted, for the found device.
        assertEquals(1, got.size());

        // Changing major to 2 gives the key 2|1, which the empty answer puts into the error map.
        beacon.major = 2;
        IBeaconDeviceManager.getInstance().put(beacon);
        await(() -> devices.getErrorMap().containsKey("2|1"));
        // A second put of the unknown beacon must send nothing: after the first lookup's request
        // is drained, no request arrives within 300 ms and no event is added.
        IBeaconDeviceManager.getInstance().put(beacon);
        server.takeRequest(1, TimeUnit.SECONDS);
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
        assertEquals(1, got.size());
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void analyticsEventIsLoggedAndAccessTracePosted() throws Exception {
        // Before sign-in the analytics event carries no mobile, and no access trace is posted, as
        // the request count below shows.
        UmengManager.getInstance().homePageService("102", "停车缴费", MyApp.getInstance());
        assertTrue(lastEvent().startsWith("event homePage_service") && !lastEvent().contains("mobile"));
        signIn("Mike");
        // The saved park supplies parkId 62 and its name to both the event and the trace of the
        // signed-in call.
        ParkManager.getInstance().savePark(JSONHelper.fromJson("{\"parkId\":\"62\",\"parkName\":\"云谷科技园\"}", Park.class));
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\"}"));
        UmengManager.getInstance().homePageService("101", "报事报修", MyApp.getInstance());
        String event = lastEvent();
        assertTrue(event, event.startsWith("event homePage_service") && event.contains("serviceId=101")
                && event.contains("mobile=13800000000") && event.contains("parkName=云谷科技园"));
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/fr/accessTrace/add", request.getPath());
        // There is exactly one request, so the call made before sign-in posted nothing.
        assertEquals(1, server.getRequestCount());
        Map<String, String> form = CoreTestUtil.form(request);
        // The form carries user 9 from signIn, park 62 from savePark, and the service id and name
        // passed in.
        assertEquals("9|62|101|报事报修", form.get("userId") + "|" + form.get("parkId") + "|" + form.get("serviceId") + "|" + form.get("serviceName"));
        // accessTime must have the form yyyy-MM-dd HH:mm:ss.
        assertTrue(form.get("accessTime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // The signed-in user's stored info is unchanged by the analytics call.
        assertEquals("Mike", users.getUserInfo().getNickName());
    }
}
