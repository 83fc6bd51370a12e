/*
 * Exercises the Home tab inside the main activity against a server whose replies per path are set
 * in setUp, and which a test may override before calling start. start builds the activity, finds
 * the HomeFragment and waits until the park name and three list requests have arrived. count
 * drains the server's request queue into paths, so requests can be counted again across several
 * calls. The tests check section visibility, the two pages of the service grid, the four tab bar
 * entries, navigation from the edit and all-headlines buttons, and reloads through pull-to-refresh
 * and MainFragmentEvent. A separate test covers the News and AllTop screens.
 */
package cn.aldevia.workgo.modules.home;

import static cn.aldevia.workgo.http.CoreTestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.common.eventbus.MainFragmentEvent;
import cn.aldevia.workgo.common.manager.MessageManager;
import cn.aldevia.workgo.common.manager.UserManager;
import cn.aldevia.workgo.common.utils.JSONHelper;
import cn.aldevia.workgo.common.utils.SharedPreferencesUtil;
import cn.aldevia.workgo.domain.apply.Message;
import cn.aldevia.workgo.modules.MyMainActivity;
import cn.aldevia.workgo.modules.h5.H5Activity;
import cn.aldevia.workgo.modules.home.activity.allTop.AllTopActivity;
import cn.aldevia.workgo.modules.home.activity.news.NewsActivity;
import cn.aldevia.workgo.modules.home.activity.parkService.EditParkServiceActivity;
import cn.aldevia.workgo.modules.mine.MineTestSupport;
import cn.aldevia.workgo.modules.scan.ScanActivity;
import cn.aldevia.workgo.modules.user.LoginActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The Home tab of the main screen against a MockWebServer answering per path. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends MineTestSupport {
    private static final String SVC = "{\"serviceId\":%d,\"serviceName\":\"s%d\",\"serviceMode\":2,\"serviceUrl\":\"http://x/%d\"}";
    /**
     * Every path seen so far, in arrival order; takeRequest removes requests from the server, so
     * they are kept here to be counted more than once.
     */
    private final List<String> paths = new ArrayList<>();
    private ActivityController<MyMainActivity> controller;
    private MyMainActivity main;
    private HomeFragment home;

    @Before
    public void setUp() {
        answer("/fr/park/detail/62", "{\"parkId\":\"62\",\"parkName\":\"云谷科技园\"}");
        // Two carousel rows make two banner pages; a tap on the first page opens the first row's
        // href.
        answer("/fr/content-carousel/list", "{\"rows\":[{\"href\":\"http://x/b1\",\"picUrl\":\"\",\"labelName\":\"热门\"},{\"href\":\"http://x/b2\"}]}");
        answer("/fr/content-headline/section/detail/62", "{\"sectionName\":\"园区头条\"}");
        answer("/fr/content-headline/list", "{\"total\":2,\"rows\":[{\"headlineId\":\"1\",\"title\":\"t1\"},{\"headlineId\":\"2\",\"title\":\"t2\"}]}");
        answer("/fr/access/list", "[{\"accessType\":1,\"accessUrl\":\"http://x/share\"}]");
        // Five park services fill page 0 of the service grid.
        answer("/fr/park/services", "[" + svc(101) + "," + svc(102) + "," + svc(103) + "," + svc(104) + "," + svc(105) + "]");
        // Two of the services come back as the user's often used list, which fills page 1 and
        // getMajorList.
        answer("/used/often_used/select", "{\"list\":[" + svc(101) + "," + svc(102) + "]}");
        // Scanning waits for this reply; tabBarScansOpensPagesAndShowsUnread waits on it before
        // expecting ScanActivity.
        answer("/fr/user/isBlack", "null");
    }

    @After
    public void tearDown() throws Exception {
        // answers still on their way fail now and reach the screen while it is there, not the next test
        server.shutdown();
        // A 200 ms wait and then an idle, so failure callbacks posted to the main looper run
        // before the activity is destroyed.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // Stays null in a test that never builds the main activity, such as the News and AllTop
        // test.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static String svc(int id) {
        return String.format(SVC, id, id, id);
    }

    private void start() throws Exception {
        controller = Robolectric.buildActivity(MyMainActivity.class).setup();
        main = controller.get();
        // The Home fragment is picked by its type, not by its position in the manager's list.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = (HomeFragment) f;
            }
        }
        // A non-empty park name shows the detail reply was applied; each of the three list
        // requests must have gone out exactly once.
        await(() -> count("/used/often_used/select") == 1 && count("/fr/park/services") == 1
                && count("/fr/content-headline/list") == 1 && home.mTvParkName.length() > 0);
        // Ten rounds of a 50 ms sleep plus an idle let replies that come in after the wait reach
        // the views before the assertions run.
        for (int i = 0; i < 10; i++) { // the last answers in flight
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** How many requests to path the server got so far. */
    private long count(String path) {
        try {
            // A zero timeout returns null at once when the queue is empty, so the loop ends
            // without blocking.
            for (RecordedRequest r; (r = server.takeRequest(0, TimeUnit.MILLISECONDS)) != null; ) {
                paths.add(r.getPath());
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Only exact matches count; getPath includes any query string, and a path with one would
        // not match.
        return paths.stream().filter(path::equals).count();
    }

    private int grid(int page) {
        // Page 0 of the service pager holds the park's services and page 1 the user's own; the
        // result is the item count of that page's adapter.
        return ((ParkPageFragment) ((FragmentPagerAdapter) home.mVpParkService.getAdapter()).getItem(page)).mAdapter.getItemCount();
    }

    private Intent next(Class<?> cls) {
        // Takes the next started intent and fails if it targets another class; when nothing was
        // started, the null intent throws here.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void tab(int index) throws Exception {
        // Tab bar children by index: 0 scans, 1 opens the share page, 2 shows an unavailable
        // notice, 3 opens news.
        home.mTabBar.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeShowsParkBannerHeadlinesAndBothGrids() throws Exception {
        start();
        assertEquals("云谷科技园", home.mTvParkName.getText().toString());
        assertEquals(View.VISIBLE, home.mXBanner.getVisibility());
        // The banner's first child is its ViewPager, with one page per carousel row.
        assertEquals(2, ((ViewPager) home.mXBanner.getChildAt(0)).getAdapter().getCount());
        assertEquals(View.VISIBLE, home.mLlTop.getVisibility());
        assertEquals("园区头条", home.mTvTopTitle.getText().toString());
        assertEquals(2, home.mRvTop.getAdapter().getItemCount());
        assertEquals(5, grid(0));
        assertEquals(2, grid(1));
        assertEquals(View.VISIBLE, home.mLlPark.getVisibility());
        assertEquals(2, home.getMajorList().size());

        ((ViewGroup) home.mXBanner.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("http://x/b1", next(H5Activity.class).getStringExtra("url"));
    }

    @Test
    public void emptyAnswersHideTheirSections() throws Exception {
        // These overrides replace the setUp answers for the same paths, because they are set
        // before start sends any request.
        answer("/fr/content-carousel/list", "{\"rows\":[]}");
        answer("/fr/content-headline/list", "{\"total\":0,\"rows\":[]}");
        answer("/fr/park/services", "[]");
        start();
        assertEquals(View.GONE, home.mXBanner.getVisibility());
        assertEquals(View.GONE, home.mLlTop.getVisibility());
        assertEquals(View.GONE, home.mLlPark.getVisibility());
    }

    @Test
    public void tabBarScansOpensPagesAndShowsUnread() throws Exception {
        start();
        tab(0);
        // ScanActivity starts only after the isBlack reply, so the wait covers both the request
        // and the started activity.
        await(() -> count("/fr/user/isBlack") == 1 && shadowOf(main).peekNextStartedActivity() != null);
        next(ScanActivity.class);
        tab(1);
        assertEquals("http://x/share", next(H5Activity.class).getStringExtra("url"));
        tab(2);
        assertEquals("此功能暂不提供服务", ShadowToast.getTextOfLatestToast());
        tab(3);
        next(NewsActivity.class);

        // A home message count of 4 appears on the badge, which is the second child of tab 3.
        MessageManager.getInstance().updateHomeMessageNum(4);
        TextView badge = (TextView) ((ViewGroup) home.mTabBar.getChildAt(3)).getChildAt(1);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("4", badge.getText().toString());
    }

    @Test
    public void guestScanAndAllServicesLogInFirst() throws Exception {
        // User id 0 counts as a guest, so both scanning and the edit-services button lead to
        // LoginActivity.
        UserManager.getInstance().setUserId(0);
        controller = Robolectric.buildActivity(MyMainActivity.class).setup();
        main = controller.get();
        // Taken by index 0 here, because no wait for requests is needed when the user is a guest.
        home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        tab(0);
        next(LoginActivity.class);
        home.mTvEditService.performClick();
        next(LoginActivity.class);
    }

    @Test
    public void editServicesAndAllHeadlinesOpenTheirScreens() throws Exception {
        start();
        home.mTvEditService.performClick();
        // With the first service tab selected, the editor opens in browse mode; after selecting
        // tab 1 the label reads 编辑 and the editor opens with isEdit true.
        assertFalse(next(EditParkServiceActivity.class).getBooleanExtra("isEdit", true));
        home.mTlParkService.getTabAt(1).select();
        assertEquals("编辑", home.mTvEditService.getText().toString());
        home.mTvEditService.performClick();
        assertTrue(next(EditParkServiceActivity.class).getBooleanExtra("isEdit", false));
        home.mTvAllTop.performClick();
        // The section name from the headline section reply is passed on as mSectionName.
        assertEquals("园区头条", next(AllTopActivity.class).getStringExtra("mSectionName"));
    }

    @Test
    public void aNewHomeFragmentShowsItsOwnPages() throws Exception {
        start();
        home = new HomeFragment();
        // commitNow swaps the Home fragment in the main container synchronously, so the new
        // instance starts loading its own pages at once.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fl_main_content, home).commitNow();
        await(() -> home.getMajorList().size() == 2); // filled by its own page of my services
        assertEquals(2, grid(1));
    }

    @Test
    public void pullToRefreshAndParkChangeReload() throws Exception {
        start();
        // A new park name lets the wait below tell a reload apart from the first load.
        answer("/fr/park/detail/62", "{\"parkId\":\"62\",\"parkName\":\"新园区\"}");
        // The refresh listener sits in a private field of SwipeRefreshLayout; it is read by
        // reflection and called directly, as a pull gesture would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.getView().findViewById(R.id.refreshLayout))).onRefresh();
        await(() -> count("/fr/park/services") == 2 && count("/used/often_used/select") == 2
                && "新园区".contentEquals(home.mTvParkName.getText()));

        // Type 5 reloads the park services and the carousel again; type 0 is only checked for
        // another request of the often used list.
        EventBus.getDefault().post(new MainFragmentEvent(5));
        // at least: screens that other tests left open listen on the same EventBus
        await(() -> count("/fr/park/services") >= 3 && count("/fr/content-carousel/list") >= 3);
        // The baseline is taken after draining the queue, so the wait below needs a new request.
        long before = count("/used/often_used/select");
        EventBus.getDefault().post(new MainFragmentEvent(0));
        await(() -> count("/used/often_used/select") > before);
    }

    @Test
    public void newsListsTheUsersMessagesAndAllTopTheSection() throws Exception {
        // Saved for user 1 with the current time; opening News lists it and resets
        // home_message_num to 0.
        Message message = JSONHelper.fromJson("{\"title\":\"停电通知\",\"time\":" + System.currentTimeMillis() + "}", Message.class);
        message.setUserId(1);
        MessageManager.getInstance().saveMessage(message);
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        RecyclerView list = news.findViewById(R.id.rv_news);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(0, SharedPreferencesUtil.queryIntValue("home_message_num"));

        Intent intent = new Intent().putExtra("mSectionName", "园区头条");
        // AllTop needs only mSectionName in its intent; its list is filled from the server's
        // two-row headline reply.
        AllTopActivity all = Robolectric.buildActivity(AllTopActivity.class, intent).setup().get();
        RecyclerView tops = all.findViewById(R.id.rv_all_top);
        await(() -> tops.getAdapter().getItemCount() == 2);
        assertEquals("园区头条", ((Toolbar) all.findViewById(R.id.top_toolbar)).getTitle());
    }
}
