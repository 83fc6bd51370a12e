/*
 * Robolectric tests for the other widgets and one BLE model: BaseViewHelper's loading, tips and
 * target switching; PermissionDialog's refuse and settings buttons; ProtocolDialog's texts, link
 * and key handling; SearchView's keyword, clear and empty-search paths; and JsBleDevice's
 * conversion to nested maps. Each test uses a plain activity that is fully set up, so views are
 * attached and can take focus. Builder dialogs are shown through showDialog and then fetched with
 * ShadowDialog.getLatestDialog. The text and click helpers come from AppDialogTest.
 */
package cn.aldevia.workgo.common.widget;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.domain.h5.JsBleDevice;
import cn.aldevia.workgo.modules.h5.H5Activity;

import static cn.aldevia.workgo.common.widget.AppDialogTest.click;
import static cn.aldevia.workgo.common.widget.AppDialogTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private Application app;
    private Activity act;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // setup() runs the activity through create, start and resume, which the focus check in the
        // SearchView test needs.
        act = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void baseViewHelperSwitchesLoadingTipsAndTarget() {
        View target = new View(act);
        // The helper's content layout is made the activity's content, so the activity's
        // findViewById reaches the loading and tips views it adds.
        BaseViewHelper helper = new BaseViewHelper(act, target);
        act.setContentView(helper.getContentLayout());
        final int[] reloads = new int[1];
        helper.setOnReloadingListener(() -> reloads[0]++);

        helper.showLoadingView();
        assertEquals(View.VISIBLE, act.findViewById(R.id.loading_view).getVisibility());
        // Index s is the state passed to showResultView. States 0 and 3 share the no-data icon but
        // show different messages.
        String[] msgs = {"暂无数据", "网络异常,请点击刷新", "请求错误,请点击刷新", "您没有加入企业"};
        int[] icons = {R.mipmap.icon_no_data, R.mipmap.icon_net_error, R.mipmap.icon_server_error, R.mipmap.icon_no_data};
        for (int s = 0; s < 4; s++) {
            // Every state hides the loading view and the target and shows the tips view, whatever
            // it was showing before.
            helper.showResultView(target, s);
            assertEquals(View.GONE, act.findViewById(R.id.loading_view).getVisibility());
            assertEquals(View.VISIBLE, act.findViewById(R.id.view_tips).getVisibility());
            assertEquals(View.GONE, target.getVisibility());
            assertEquals(msgs[s], ((TextView) act.findViewById(R.id.id_base_tips)).getText().toString());
            // The icon is checked through the view's background, not through an image drawable.
            assertEquals(icons[s], shadowOf(act.findViewById(R.id.id_base_icon).getBackground()).getCreatedFromResId());
            View refresh = act.findViewById(R.id.tv_refresh);
            // The refresh button shows only for states 1 and 2. Clicking it in those two states
            // calls the reload listener, which is why reloads ends at 2.
            assertEquals(s == 1 || s == 2, refresh.getVisibility() == View.VISIBLE);
            if (s == 1 || s == 2) refresh.performClick();
        }
        assertEquals(2, reloads[0]);
        // Hiding the loading view through this method, spelled as it stands, shows the target
        // again and hides the tips.
        helper.hiedLoadingView();
        assertEquals(View.VISIBLE, target.getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.view_tips).getVisibility());

        FrameLayout other = new FrameLayout(act);
        View target2 = new View(act);
        other.addView(target2);
        helper.getContentLayout().addView(other);
        helper.showResultView(target2, 0);
        assertSame(other, act.findViewById(R.id.view_tips).getParent());
        assertEquals(View.VISIBLE, act.findViewById(R.id.view_tips).getVisibility());
        // hiedErrorView makes target2 visible again.
        helper.hiedErrorView();
        assertEquals(View.VISIBLE, target2.getVisibility());
    }

    @Test
    public void permissionDialogRefusesOrOpensSettings() {
        // With isFinishActivity(true), refusing both closes the dialog and finishes the activity.
        PermissionDialog.builder(act).setContent("c").isFinishActivity(true).showDialog();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("c", text(d, R.id.tv_content));
        click(d, R.id.tv_refuse_settings);
        assertFalse(d.isShowing());
        assertTrue(act.isFinishing());

        // A second activity, built without the finish flag, checks the settings path. It opens the
        // app-details settings screen with a "package:" URI for this app and does not finish the
        // activity.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionDialog.builder(other).setContent("c").showDialog();
        click(ShadowDialog.getLatestDialog(), R.id.tv_go_settings);
        Intent settings = shadowOf(other).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertFalse(other.isFinishing());
    }

    @Test
    public void protocolDialogShowsTextsOpensLinkAndCallsBack() {
        final List<String> calls = new ArrayList<>();
        ProtocolDialog p = ProtocolDialog.builder(act).setTitle("T").setContent("<b>bold</b> text")
                .setProtocolUrl("http://p.example").setLeftText("L").setRightText("R")
                .setProtocolOnClickListener(new ProtocolDialog.IProtocolOnClickListener() {
                    public void onLeftClick() { calls.add("left"); }
                    public void onRightClick() { calls.add("right"); }
                });
        p.showDialog();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("T|bold text|L|R", text(d, R.id.tv_title) + "|" + text(d, R.id.tv_content) + "|"
                + text(d, R.id.tv_left) + "|" + text(d, R.id.tv_right));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_protocol).getVisibility());
        // The protocol link opens H5Activity and passes the protocol URL in the "url" extra.
        click(d, R.id.tv_protocol);
        Intent h5 = shadowOf(act).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
        assertEquals("http://p.example", h5.getStringExtra("url"));
        // showDialog shows the same Dialog instance again, which is why d can still be clicked
        // after each re-show.
        click(d, R.id.tv_left);
        assertFalse(d.isShowing());
        p.showDialog();
        click(d, R.id.tv_right);
        p.showDialog();
        // A volume key leaves the dialog open. Back closes it and calls onLeftClick, so the calls
        // end as left, right, left.
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(d.isShowing());
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("[left, right, left]", calls.toString());
        assertFalse(d.isShowing());
    }

    @Test
    public void searchViewReportsKeywordsClearsAndAsksForAKeyword() {
        // The attribute set supplies the hint and makes the search field take focus.
        SearchView sv = new SearchView(act, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.searchHint, "找服务").addAttribute(R.attr.searchFocusable, "true").build());
        act.setContentView(sv);
        final List<String> got = new ArrayList<>();
        sv.setListener(new SearchView.OnSearchListener() {
            public void onSearchListener(String keyword) { got.add(keyword); }
            public void onClearKeywords() { got.add("cleared"); }
            public void onBackPressed() { }
        });
        assertEquals("找服务", sv.getEtSearch().getHint().toString());
        assertTrue(sv.getEtSearch().isFocused());
        // Setting the text calls the search listener at once with the keyword trimmed: " park "
        // becomes "park".
        sv.getEtSearch().setText(" park ");
        assertEquals("park", got.get(got.size() - 1));
        // The clear button is visible while there is text. Clicking it empties the field and calls
        // onClearKeywords.
        View clear = act.findViewById(R.id.iv_clear);
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", sv.getEtSearch().getText().toString());
        assertEquals("cleared", got.get(got.size() - 1));
        // A search action on the empty field shows a toast asking for a keyword.
        sv.getEtSearch().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void bleDeviceGivesNestedMap() {
        // The names are unquoted and the manuData values are -1 and 127. There is one service
        // holding one characteristic.
        JsBleDevice dev = new Gson().fromJson("{name:'n',mac:'m',manuData:[-1,127],rssi:-40,"
                + "services:[{uuid:'s1',isPrimary:true,chars:[{uuid:'c1'}]}]}", JsBleDevice.class);
        // The result holds nested lists of maps for services and their characteristics.
        Map<String, Object> map = (Map<String, Object>) dev.toWritableJBMap();
        assertEquals("n", map.get("name"));
        assertEquals("[-1, 127]", map.get("manuData").toString());
        // The comparison passes only if rssi is stored as an Integer, because the -40 on the left
        // is boxed to Integer.
        assertEquals(-40, map.get("rssi"));
        Map<String, Object> service = (Map<String, Object>) ((List<?>) map.get("services")).get(0);
        assertEquals(true, service.get("isPrimary"));
        assertEquals("c1", ((Map<String, Object>) ((List<?>) service.get("chars")).get(0)).get("uuid"));
        // Looks up the service by its uuid and then the characteristic by its own uuid.
        assertEquals("c1", dev.getBleDeviceServiceFromUUid("s1").getCharacteristicInfoFromUUid("c1").getUuid());
    }
}
