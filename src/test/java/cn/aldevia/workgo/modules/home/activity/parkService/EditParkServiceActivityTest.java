/*
 * Tests EditParkServiceActivity against its own MockWebServer. The server's dispatcher looks each
 * path up in answers: an absent path gets an ok reply with null data, and a path mapped to null
 * gets HTTP 500. setUp points the app at the server through the workgo.api.base system property
 * and stores user 1 and park 62. It also registers the test on the EventBus, so the types of
 * posted MainFragmentEvent are collected in events. Each test opens the screen in browse or edit
 * mode, waits for requests with take and runs the main looper with settle. They then check the
 * grouped grid, the user's own list, dragging, deleting, saving, cancelling and opening a service.
 */
package cn.aldevia.workgo.modules.home.activity.parkService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.common.eventbus.MainFragmentEvent;
import cn.aldevia.workgo.common.manager.ParkManager;
import cn.aldevia.workgo.common.manager.UserManager;
import cn.aldevia.workgo.common.utils.JSONHelper;
import cn.aldevia.workgo.domain.apply.Service;
import cn.aldevia.workgo.domain.user.Park;
import cn.aldevia.workgo.domain.user.UserInfo;
import cn.aldevia.workgo.modules.apply.ServiceInfoActivity;
import cn.aldevia.workgo.modules.h5.H5Activity;
import cn.aldevia.workgo.modules.home.activity.allService.AllServiceBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(org.robolectric.RobolectricTestRunner.class)
public class EditParkServiceActivityTest {
    /**
     * Two groups: 物业 with 101 and 102, and 生活 with 103, 104 and 201; a header row per group gives
     * 2 + 5 = 7 rows in the all-services grid.
     */
    private static final String GROUPS = ok("[{\"groupName\":\"物业\",\"list\":[" + svc(101, 1) + "," + svc(102, 2) + "]},"
            + "{\"groupName\":\"生活\",\"list\":[" + svc(103, 1) + "," + svc(104, 1) + "," + svc(201, 2) + "]}]");
    /**
     * Maps a path to its raw reply body; a null value stands for a server error.
     */
    private final Map<String, String> answers = new HashMap<>();
    private final List<Integer> events = new ArrayList<>();
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // containsKey is used so that a path mapped to null can be told apart from a path
                // that is absent.
                String body = answers.containsKey(request.getPath()) ? answers.get(request.getPath()) : ok("null");
                return body == null ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(body);
            }
        });
        server.start();
        // base strips the trailing slash of the server URL.
        base(server.url("").toString());
        UserInfo user = new UserInfo();
        user.setUserId(1);
        UserManager.getInstance().setUserId(1);
        UserManager.getInstance().save(user);
        ParkManager.getInstance().savePark(JSONHelper.fromJson("{\"parkId\":\"62\"}", Park.class));
        answers.put("/fr/park/services-group", GROUPS);
        // The user's own list starts as 101, 102 and 103.
        answers.put("/used/often_used/select", common(101, 102, 103));
        // Lets onEvent collect posted events; tearDown unregisters the test so it does not record
        // posts made after it ends.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        server.shutdown();
    }

    @Subscribe
    public void onEvent(MainFragmentEvent event) {
        events.add(event.getType());
    }

    @Test
    public void browseShowsGroupsAndAtMostEightOfMine() throws Exception {
        EditParkServiceActivity a = open(false);
        // form keeps the fields in a TreeMap, so toString lists them in sorted key order.
        assertEquals("{pageFrom=1, pageSize=100, parkId=62}", form(take("/fr/park/services-group")).toString());
        assertEquals("{parkId=62, userId=1}", form(take("/used/often_used/select")).toString());
        settle();
        GridLayoutManager grid = (GridLayoutManager) a.mRvAllService.getLayoutManager();
        // Group headers span all four columns and services take one; positions 0 and 3 are the
        // headers of 物业 and 生活.
        assertEquals(7, a.mRvAllService.getAdapter().getItemCount());
        assertEquals(4, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(1));
        assertEquals(4, grid.getSpanSizeLookup().getSpanSize(3));
        // Three own services plus one add tile; the tile reads five more, which makes eight in
        // all.
        assertEquals(4, a.mRvNormalService.getAdapter().getItemCount());
        assertEquals("还可添加5项", text(a.mRvNormalService, 3, R.id.tv_enable_add_num));
        assertEquals("编辑", a.mRightBtn.getText().toString());

        // a pull reloads: nine of mine show as eight, with no add tile
        answers.put("/used/often_used/select", common(101, 102, 103, 104, 201, 105, 106, 107, 108));
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(a.mRefreshLayout)).onRefresh();
        take("/used/often_used/select");
        settle();
        assertEquals(8, a.mRvNormalService.getAdapter().getItemCount());
        // The data is cut to eight entries too, not only the screen.
        assertEquals(8, a.getCommonServiceData().size());
        assertEquals(0, a.getCommonServiceData().get(7).type);
    }

    @Test
    public void emptyListAndErrorsShowTheirViews() throws Exception {
        // With no groups, the refresh layout, its refresh button and the right button are hidden,
        // and the own list is never requested, so the server sees one request.
        answers.put("/fr/park/services-group", ok("[]"));
        EditParkServiceActivity a = open(false);
        take("/fr/park/services-group");
        settle();
        assertEquals(View.GONE, a.mRefreshLayout.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_refresh).getVisibility());
        assertEquals(View.GONE, a.mRightBtn.getVisibility());
        assertEquals(1, server.getRequestCount());

        // A null answer makes the dispatcher return 500, which shows as a request error with a
        // prompt to tap and refresh.
        answers.put("/fr/park/services-group", null);
        a = open(false);
        take("/fr/park/services-group");
        settle();
        assertEquals("请求错误,请点击刷新", ((TextView) a.findViewById(R.id.id_base_tips)).getText().toString());
        answers.put("/fr/park/services-group", GROUPS);
        // The refresh tap reloads the groups and then the own list; taking the own-list request
        // shows that both went out.
        a.findViewById(R.id.tv_refresh).performClick();
        take("/used/often_used/select");
        settle();
        assertEquals(View.VISIBLE, a.mRefreshLayout.getVisibility());
        assertEquals(7, a.mRvAllService.getAdapter().getItemCount());

        // Nothing listens on the port just released, so the connection fails and the screen shows
        // the network error instead of the request error.
        base("http://127.0.0.1:" + closedPort());
        a = open(false);
        // The tips view exists only once the failure has arrived, so settle is repeated up to 100
        // times until it appears.
        for (int i = 0; i < 100 && a.findViewById(R.id.id_base_tips) == null; i++) {
            settle();
        }
        assertEquals("网络异常,请点击刷新", ((TextView) a.findViewById(R.id.id_base_tips)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_refresh).getVisibility());
    }

    @Test
    public void editAddsDragsAndDeletesTheTappedService() throws Exception {
        EditParkServiceActivity a = open(true);
        take("/used/often_used/select");
        settle();
        assertEquals("完成", a.mRightBtn.getText().toString());
        assertEquals(View.VISIBLE, a.mLeftBtn.getVisibility());
        assertEquals(View.VISIBLE, holder(a.mRvNormalService, 0).findViewById(R.id.iv_status_icon).getVisibility());

        // Position 1 is the first service under the 物业 header, which is 101; position 5 is 104,
        // after the 生活 header at 3 and 103 at 4.
        holder(a.mRvAllService, 1).findViewById(R.id.ll_park).performClick(); // 101 is mine already
        holder(a.mRvAllService, 5).findViewById(R.id.ll_park).performClick(); // 104 joins
        settle();
        assertEquals("[101, 102, 103, 104]", ids(a.getCommonServiceData()));

        // long press 101, drag it onto 103: [102, 103, 101, 104]
        View from = holder(a.mRvNormalService, 0);
        View to = holder(a.mRvNormalService, 2);
        // The drag starts at the centre of 101's tile; dx carries it to the centre of the third
        // tile.
        float x = from.getLeft() + from.getWidth() / 2f;
        float y = from.getTop() + from.getHeight() / 2f;
        float dx = to.getLeft() - from.getLeft() + from.getWidth() / 2f;
        touch(a.mRvNormalService, MotionEvent.ACTION_DOWN, x, y);
        // Holding the press for one second of looper time fires the long press that starts the
        // drag.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // Ten small moves, each followed by 20 ms of looper time, let the drag follow step by step
        // and swap the items it passes.
        for (int i = 1; i <= 10; i++) {
            touch(a.mRvNormalService, MotionEvent.ACTION_MOVE, x + dx * i / 10, y);
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
        }
        touch(a.mRvNormalService, MotionEvent.ACTION_UP, x + dx, y);
        settle();
        assertEquals("[102, 103, 101, 104]", ids(a.getCommonServiceData()));

        from.findViewById(R.id.iv_status_icon).performClick(); // the badge of 101
        settle();
        assertEquals("[102, 103, 104]", ids(a.getCommonServiceData()));
    }

    @Test
    public void saveSendsMyIdsInOrderAndClosesOnlyOnSuccess() throws Exception {
        EditParkServiceActivity a = open(true);
        take("/used/often_used/select");
        settle();
        // The first save gets a 500: a failure toast shows, the screen stays open and no
        // MainFragmentEvent is posted.
        answers.put("/used/often_used/update", null);
        a.mRightBtn.performClick();
        // The ids are sent as serviceArr in their current order, as a bracketed list without
        // spaces.
        assertEquals("[101,102,103]", form(take("/used/often_used/update")).get("serviceArr"));
        settle();
        assertEquals("保存失败~,请稍后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertTrue(events.isEmpty());

        answers.put("/used/often_used/update", ok("[101,102,103]"));
        // The failed save left the screen out of edit mode, so one tap enters edit mode again and
        // the next one saves.
        a.mRightBtn.performClick(); // 编辑
        a.mRightBtn.performClick(); // 完成
        assertEquals("{parkId=62, serviceArr=[101,102,103], userId=1}", form(take("/used/often_used/update")).toString());
        settle();
        assertEquals(a.getString(R.string.finish_edit), ShadowToast.getTextOfLatestToast());
        // A successful save posts one MainFragmentEvent of type 0 and finishes the screen.
        assertEquals("[0]", events.toString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void cancelReloadsInBrowseMode() throws Exception {
        EditParkServiceActivity a = open(true);
        take("/used/often_used/select");
        settle();
        holder(a.mRvNormalService, 0).findViewById(R.id.iv_status_icon).performClick();
        assertEquals("[102, 103]", ids(a.getCommonServiceData()));
        a.mLeftBtn.performClick();
        assertFalse(a.ennableDrag); // at once, not only once the reload answers
        assertEquals(View.GONE, a.mDragEnnable.getVisibility());
        take("/used/often_used/select");
        settle();
        // The reload restores the server's list, 101 included, and browse mode appends an entry
        // with id 0 for the add tile.
        assertEquals("[101, 102, 103, 0]", ids(a.getCommonServiceData()));
        assertEquals("编辑", a.mRightBtn.getText().toString());
        assertEquals(View.GONE, a.mLeftBtn.getVisibility());
        assertEquals(View.GONE, holder(a.mRvNormalService, 0).findViewById(R.id.iv_status_icon).getVisibility());
    }

    @Test
    public void tapOpensNativeOrWebService() throws Exception {
        EditParkServiceActivity a = open(false);
        take("/used/often_used/select");
        settle();
        // In common(), 101 has mode 1 and opens ServiceInfoActivity with the Service as an extra;
        // 102 has mode 2 and opens the web page with its url and id.
        holder(a.mRvNormalService, 0).findViewById(R.id.ll_park).performClick();
        Intent info = shadowOf(a).getNextStartedActivity();
        assertEquals(ServiceInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("S101", ((Service) info.getSerializableExtra("service")).getServiceName());
        ServiceInfoActivity shown = Robolectric.buildActivity(ServiceInfoActivity.class, info).setup().get();
        assertEquals("S101", ((TextView) shown.findViewById(R.id.tv_service_name)).getText().toString());

        holder(a.mRvNormalService, 1).findViewById(R.id.ll_park).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://h5.example/102", web.getStringExtra("url"));
        assertEquals(102L, web.getLongExtra("serviceId", 0));
    }

    private EditParkServiceActivity open(boolean isEdit) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditParkServiceActivity.class);
        if (isEdit) {
            intent.putExtra("isEdit", true);
        }
        return Robolectric.buildActivity(EditParkServiceActivity.class, intent).setup().get();
    }

    private RecordedRequest take(String path) throws InterruptedException {
        // Up to 250 rounds of an idle plus a 20 ms wait, about five seconds; requests to other
        // paths are taken and dropped.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            RecordedRequest r = server.takeRequest(20, TimeUnit.MILLISECONDS);
            if (r != null && r.getPath().equals(path)) {
                return r;
            }
        }
        throw new AssertionError("no request to " + path);
    }

    private static void settle() throws InterruptedException {
        // The sleeps let network threads deliver their results, and idleFor runs posted and
        // delayed main-looper work; 15 rounds come to about 300 ms.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
        }
    }

    private static View holder(RecyclerView rv, int position) {
        // The view is found only if that position is bound on screen; otherwise the holder is null
        // and this throws.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView rv, int position, int id) {
        return ((TextView) holder(rv, position).findViewById(id)).getText().toString();
    }

    private static void touch(RecyclerView rv, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, and metaState is 0.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        rv.dispatchTouchEvent(e);
        // Returns the event to the pool once it has been dispatched.
        e.recycle();
    }

    private static String ids(List<AllServiceBean.ListBean> list) {
        List<Integer> ids = new ArrayList<>();
        for (AllServiceBean.ListBean bean : list) {
            ids.add(bean.getServiceId());
        }
        return ids.toString();
    }

    private static Map<String, String> form(RecordedRequest r) throws Exception {
        Map<String, String> map = new java.util.TreeMap<>();
        // Parses a url-encoded form body; each pair is split at its first = only, so a value may
        // contain =, while a pair without = would throw.
        for (String pair : r.getBody().readUtf8().split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
        }
        return map;
    }

    private static void base(String url) {
        System.setProperty("workgo.api.base", url.replaceAll("/$", ""));
    }

    private static int closedPort() throws Exception {
        // Port 0 picks a free port; the socket is closed before the method returns, so nothing is
        // listening on that port.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private static String ok(String data) {
        // Wraps data in the reply envelope with code "200" and a message.
        return "{\"code\":\"200\",\"message\":\"成功\",\"data\":" + data + "}";
    }

    private static String svc(int id, int mode) {
        return "{\"serviceId\":" + id + ",\"serviceName\":\"S" + id + "\",\"serviceMode\":" + mode
                + ",\"serviceUrl\":\"http://h5.example/" + id + "\",\"serviceDescript\":\"D" + id + "\"}";
    }

    private static String common(int... ids) {
        StringBuilder list = new StringBuilder();
        for (int id : ids) {
            // 102 is the only web service, with mode 2; every other id gets mode 1, and a comma
            // goes before every entry except the first.
            list.append(list.length() == 0 ? "" : ",").append(svc(id, id == 102 ? 2 : 1));
        }
        return ok("{\"list\":[" + list + "]}");
    }
}
