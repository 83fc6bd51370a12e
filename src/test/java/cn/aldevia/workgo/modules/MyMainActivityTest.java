/*
 * Starts the main activity under Robolectric with a mock server running, then checks that only one
 * of the Home and Mine fragments is visible at launch and after each tab tap. setUp builds a fresh
 * activity through create, start and resume for each test, and tearDown takes it back down before
 * stopping the server. shown runs the main looper first, so fragment transactions that the taps
 * queued have already been applied when the fragments are inspected.
 */
package cn.aldevia.workgo.modules;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.http.CoreTestUtil;
import cn.aldevia.workgo.modules.home.HomeFragment;
import cn.aldevia.workgo.modules.mine.MineFragment;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Start: the launcher opens on Home, the Mine tab switches. */
@RunWith(RobolectricTestRunner.class)
public class MyMainActivityTest {
    private MockWebServer server;
    private ActivityController<MyMainActivity> controller;
    private MyMainActivity main;

    @Before
    public void setUp() throws Exception {
        // Started before the activity is built, since the screen may send requests as soon as it
        // is created.
        server = CoreTestUtil.startServer();
        controller = Robolectric.buildActivity(MyMainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void tearDown() throws Exception {
        // The activity is driven through pause, stop and destroy while the server is still up.
        controller.pause().stop().destroy();
        server.shutdown();
    }

    private Fragment shown(Class<? extends Fragment> cls) {
        // Runs pending main-looper work so queued fragment transactions are applied before the
        // fragment list is read.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // A fragment that is kept in the manager but hidden after a tab switch counts as not
            // shown; null means no fragment of that class is visible.
            if (cls.isInstance(f) && f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void opensOnHomeAndSwitchesTabs() {
        assertTrue(shown(HomeFragment.class).getView().isShown());
        assertNull(shown(MineFragment.class));

        main.findViewById(R.id.tv_tab_mine).performClick();
        assertTrue(shown(MineFragment.class).getView().isShown());
        assertNull(shown(HomeFragment.class));

        main.findViewById(R.id.tv_tab_home).performClick();
        assertTrue(shown(HomeFragment.class).getView().isShown());
        assertNull(shown(MineFragment.class));
    }
}
