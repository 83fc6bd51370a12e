/*
 * Robolectric tests that build each AppDialog factory against an H5Activity, show the dialog, then
 * read its views by id, click them and check callback counts, visibility, text colours, drawables,
 * toasts and started intents. The three static helpers below are also used by WidgetsTest through
 * static imports, so changing their signatures affects both classes. Each test records callbacks
 * in small arrays or lists that its lambdas capture. It then asserts on those after every click,
 * so the order of clicks and assertions matters.
 */
package cn.aldevia.workgo.common.widget;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.domain.apply.Device;
import cn.aldevia.workgo.modules.h5.H5Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppDialogTest {

    /**
     * A fresh activity is built before every test, and every dialog uses it as its context.
     */
    private H5Activity act;

    @Before
    public void setUp() {
        act = Robolectric.buildActivity(H5Activity.class,
                new Intent().putExtra("url", "http://h5.example/page")).create().get(); // not started: a started page takes other tests' scan events
    }

    /**
     * Casts the view with that id to TextView. It fails with a ClassCastException if the view is
     * of another type, and with a NullPointerException if the dialog has no such view.
     */
    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * performClick runs the listener at once. Idling the main looper then runs anything that
     * listener posted, such as dismissals, toasts or started activities, so the caller's next
     * assertion sees it.
     */
    static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the resource id that Robolectric recorded when the drawable was created, so a test
     * can compare it with an R.mipmap constant.
     */
    static int icon(ImageView iv) {
        return shadowOf(iv.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void bottomSheetListReportsIndexAndMarksLastOfThreeRed() {
        // Receives the item index passed to the listener for each click, in click order.
        final List<Integer> got = new ArrayList<>();
        AppDialog d = AppDialog.bottomSheetList(act, new String[]{"a", "b", "c"}, (p, v, i, id) -> got.add(i));
        d.show();
        // The item list is taken as the first child of the dialog's content frame, with one
        // TextView child per string in the same order.
        ViewGroup list = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < 3; i++) list.getChildAt(i).performClick();
        assertEquals(java.util.Arrays.asList(0, 1, 2), got);
        // For three items, only the last one (index 2) gets this colour, and the middle one does
        // not.
        int red = ContextCompat.getColor(act, R.color.color_e33a39);
        assertEquals(red, ((TextView) list.getChildAt(2)).getCurrentTextColor());
        assertNotEquals(red, ((TextView) list.getChildAt(1)).getCurrentTextColor());
        // A two-item sheet is never shown. Its content is read straight after the factory returns,
        // and its last item (index 1) is not red, so the red mark does not go to the last item of
        // every list.
        AppDialog two = AppDialog.bottomSheetList(act, new String[]{"a", "b"}, (p, v, i, id) -> { });
        ViewGroup list2 = (ViewGroup) ((ViewGroup) two.findViewById(android.R.id.content)).getChildAt(0);
        assertNotEquals(red, ((TextView) list2.getChildAt(1)).getCurrentTextColor());
    }

    @Test
    public void messageDialogsShowTextsAndButtonsCallBackAndClose() {
        final int[] n = new int[5];
        AppDialog loading = AppDialog.loading(act);
        loading.show();
        assertNotNull(loading.findViewById(R.id.loading_progress));

        AppDialog d = AppDialog.doubleTextOneButton(act, "T", "C", "OK", v -> n[0]++);
        d.show();
        // The three texts are joined with '|' so that a single assertion shows them all if it
        // fails.
        assertEquals("T|C|OK", text(d, R.id.text_title) + "|" + text(d, R.id.text_content) + "|" + text(d, R.id.text_button));
        click(d, R.id.text_button);
        assertEquals(1, n[0]);
        assertFalse(d.isShowing());
        // The two-argument overload is given a null title and shows a default title string
        // instead.
        assertEquals("提示", text(AppDialog.doubleTextOneButton(act, null, "C"), R.id.text_title));

        AppDialog u = AppDialog.userExtrusion(act, v -> n[1]++);
        u.show();
        assertEquals(act.getString(R.string.user_extrusion_title), text(u, R.id.text_title));
        // A full back-key press, down then up, leaves this dialog open. Only its button closes it.
        u.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        u.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(u.isShowing());
        click(u, R.id.text_button);
        assertEquals(1, n[1]);
        assertFalse(u.isShowing());

        AppDialog img = AppDialog.imgTextOneButton(act, R.mipmap.share_qq, "M", null, v -> n[2]++);
        img.show();
        assertEquals(R.mipmap.share_qq, icon((ImageView) img.findViewById(R.id.iv_icon)));
        assertEquals("M|确定", text(img, R.id.tv_content) + "|" + text(img, R.id.tv_btn));
        click(img, R.id.tv_btn);
        assertEquals(1, n[2]);
        assertFalse(img.isShowing());

        AppDialog.DoubleButtonOnClickListener l = new AppDialog.DoubleButtonOnClickListener() {
            public void onLeftClick() { n[3]++; }
            public void onRightClick() { n[4]++; }
        };
        AppDialog two = AppDialog.textDoubleButton(act, "Q", "L", "R", l);
        two.show();
        assertEquals("Q|L|R", text(two, R.id.text_title) + "|" + text(two, R.id.btn_left) + "|" + text(two, R.id.btn_right));
        // The left button closes the dialog. The same instance is shown again so that the right
        // button can be tested on it.
        click(two, R.id.btn_left);
        assertFalse(two.isShowing());
        two.show();
        click(two, R.id.btn_right);
        assertArrayEquals(new int[]{1, 1, 1, 1, 1}, n);
        assertFalse(two.isShowing());
    }

    @Test
    public void serviceMoreShowsDeviceRowsAndCallsListeners() {
        // Gson's lenient parsing accepts the unquoted names and single-quoted values. The three
        // fields fill the subject, introduction and phone rows.
        Device dev = new Gson().fromJson("{providerName:'P',serviceDescript:'I',contactWay:'123'}", Device.class);
        final int[] n = new int[2];
        AppDialog d = AppDialog.showServiceMore("D", "{title:'t',url:'u'}", "t", "u", act, dev, true, false,
                iv -> n[0]++, sv -> n[1]++);
        d.show();
        assertEquals("P|I|123", text(d, R.id.tv_subject) + "|" + text(d, R.id.tv_introduce) + "|" + text(d, R.id.tv_phone));
        // Tapping the phone row starts a dial intent whose data is "tel:" followed by the device's
        // contact number.
        click(d, R.id.ll_phone);
        Intent dial = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:123", dial.getDataString());
        assertEquals(R.mipmap.home_scan_more_favorite_s, icon((ImageView) d.findViewById(R.id.iv_collect_status)));
        click(d, R.id.iv_collect_status);
        click(d, R.id.tv_push_switch);
        assertArrayEquals(new int[]{1, 1}, n);
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_share).getVisibility());

        // With a null device, the string "null" as the second argument and both flags false, the
        // subject, phone and share rows are gone, and the description "D" appears as the
        // introduction text instead.
        AppDialog none = AppDialog.showServiceMore("D", "null", "t", "u", act, null, false, false, null, null);
        assertEquals(View.GONE, none.findViewById(R.id.ll_service_subject).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.ll_phone).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.ll_share).getVisibility());
        assertEquals("D", text(none, R.id.tv_introduce));
    }

    @Test
    public void shareAsksPermissionsThenChecksTheAppThenShares() {
        // A share sheet with empty arguments, used only to check the permission and install steps.
        AppDialog sheet = AppDialog.showShareDialog("", null, null, act);
        sheet.show();
        // No permissions are granted yet, so this click opens a second dialog that offers a way to
        // the settings, and the sheet itself stays a separate dialog.
        click(sheet, R.id.tv_share_weichat);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertNotSame(sheet, refused);
        assertTrue(refused.isShowing());
        assertNotNull(refused.findViewById(R.id.tv_go_settings));

        // Grants camera and both storage permissions on the application shadow, so the next share
        // click gets past the permission step.
        shadowOf(act.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The permissions are now granted, but the target package is not installed, so a toast is
        // shown and the sheet closes.
        click(sheet, R.id.tv_share_weibo);
        assertEquals("应用未安装", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());

        // Registering a package with this name makes the next share find an installed app.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(act.getPackageManager()).installPackage(wechat);
        AppDialog share = AppDialog.setShare("desc", "title", "http://s.example", act);
        share.show();
        // The send intent is aimed at the installed package and carries the shared link in
        // EXTRA_TEXT. Afterwards a success toast shows and the dialog closes.
        click(share, R.id.tv_share_weichat);
        Intent sent = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("http://s.example"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isShowing());
    }
}
