package cn.aldevia.workgo.common.manager;

import cn.aldevia.workgo.common.eventbus.RefreshFindApplyEvent;
import cn.aldevia.workgo.domain.h5.iBeaconClass;
import cn.aldevia.workgo.http.CoreTestUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static cn.aldevia.workgo.http.CoreTestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class IBeaconDeviceManagerTest {

    private MockWebServer server;
    public final List<Object> events = new ArrayList<>();
    private final DeviceInfoManager devices = DeviceInfoManager.getInstance();

    @Subscribe
    public void onEvent(RefreshFindApplyEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = CoreTestUtil.startServer();
        devices.getSuccessMap().clear();
        devices.clearErrorMap();
        devices.clearCacheMap();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        server.shutdown();
    }

    private static iBeaconClass.iBeacon beacon(int major, int minor) {
        iBeaconClass.iBeacon beacon = new iBeaconClass.iBeacon();
        beacon.bluetoothAddress = "AA:BB:CC:DD:EE:0" + minor;
        beacon.major = major;
        beacon.minor = minor;
        beacon.date = System.currentTimeMillis();
        return beacon;
    }

    @Test
    public void foundDeviceIsKeptAndAnnouncedUnknownBeaconIsNotAskedAgain() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":[{\"deviceUrl\":\"http://d/1\"}]}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":[]}"));
        IBeaconDeviceManager.getInstance().put(beacon(10001, 1));
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/fr/device/near", request.getPath());
        assertEquals("10001|1", CoreTestUtil.form(request).get("ibeacons"));
        await(() -> devices.getSuccessMap().containsKey("10001|1"));
        assertEquals("http://d/1", devices.getSuccessDevice("10001|1").getDeviceUrl());
        assertEquals(1, events.size());

        IBeaconDeviceManager.getInstance().put(beacon(2, 2));
        await(() -> devices.getErrorMap().containsKey("2|2"));
        IBeaconDeviceManager.getInstance().put(beacon(2, 2));
        IBeaconDeviceManager.getInstance().put(beacon(10001, 1));
        server.takeRequest(1, TimeUnit.SECONDS);
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
        assertEquals(1, events.size());
    }
}
