/*
 * Opens the settings screen from the Mine tab and checks its rows: notification settings, privacy
 * page, version check, about-us page, app-store rating, cache clearing and sign-out. For rows that
 * call the server, the answer is registered first, and served waits for the request before the
 * started intent or toast is checked. confirm answers the latest dialog for the rows that ask
 * before acting.
 */
package cn.aldevia.workgo.modules.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.widget.TextView;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.common.manager.UserManager;
import cn.aldevia.workgo.http.CoreTestUtil;
import cn.aldevia.workgo.modules.MyMainActivity;
import cn.aldevia.workgo.modules.h5.H5Activity;
import cn.aldevia.workgo.modules.mine.activity.SettingActivity;
import cn.aldevia.workgo.modules.mine.activity.VersionInfoActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends MineTestSupport {

    @Test
    public void showsParkOpensNoticePrivacyAndVersionCheck() throws Exception {
        SettingActivity setting = openFromMine(R.id.ll_setup, SettingActivity.class);
        // Shows the park name saved by setUpServer.
        assertEquals("测试园区", text(setting, R.id.tv_park_change));

        click(setting, R.id.ll_new_message_notice);
        Intent notice = shadowOf(setting).getNextStartedActivity();
        // Notification settings go to the system screen for this package rather than to an in-app
        // page.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notice.getAction());
        assertEquals("cn.aldevia.workgo", notice.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        click(setting, R.id.tv_privacy);
        // Privacy opens the web screen on a fixed page address.
        assertEquals("http://workgo.example/app/dsj.html", started(setting, H5Activity.class).getStringExtra("url"));

        answer("/fr/version-app/version2update", "{\"isUpdate\":true,\"versionName\":\"1.1.0\"}");
        click(setting, R.id.tv_version);
        // The version screen is built from the intent that settings started, so its request and
        // the answer it shows can be checked.
        VersionInfoActivity version = Robolectric.buildActivity(VersionInfoActivity.class, started(setting, VersionInfoActivity.class)).setup().get();
        // curVersion carries the installed version name, 1.0 here, which matches the
        // current-version label below.
        assertEquals("1.0", CoreTestUtil.form(served("/fr/version-app/version2update")).get("curVersion"));
        assertEquals("当前版本 v1.0", text(version, R.id.tv_app_version));
        assertEquals("发现新版本 v1.1.0", text(version, R.id.tv_update_info));
    }

    @Test
    public void aboutUsOpensItsPageOrToasts() throws Exception {
        SettingActivity setting = openFromMine(R.id.ll_setup, SettingActivity.class);
        answer("/fr/aboutUs/detail", "{\"aboutUs\":\"http://park.test/about\"}");
        click(setting, R.id.tv_about_us);
        // The request body carries only the saved park id.
        assertEquals("parkId=62", served("/fr/aboutUs/detail").getBody().readUtf8());
        assertEquals("http://park.test/about", started(setting, H5Activity.class).getStringExtra("url"));

        answerFail("/fr/aboutUs/detail", "无此园区");
        click(setting, R.id.tv_about_us);
        served("/fr/aboutUs/detail");
        // On failure the toast is the screen's own text, not the server's message, and no page
        // opens.
        assertEquals("获取关于我们详情失败.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(setting).getNextStartedActivity());
    }

    @Test
    public void scoreOpensFirstInstalledStore() throws Exception {
        SettingActivity setting = openFromMine(R.id.ll_setup, SettingActivity.class);
        // Only the second package in the server's list is installed, so the screen must skip the
        // first entry to open a store.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.huawei.appmarket";
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        shadowOf(setting.getPackageManager()).installPackage(store);
        answer("/fr/config/appInfo", "[\"com.tencent.android.qqdownloader\",\"com.huawei.appmarket\"]");
        click(setting, R.id.tv_score);
        assertEquals("parkId=62", served("/fr/config/appInfo").getBody().readUtf8());
        Intent market = shadowOf(setting).getNextStartedActivity();
        assertEquals("com.huawei.appmarket", market.getPackage());
        // The store intent is limited to that package and points at this app's details.
        assertEquals("market://details?id=cn.aldevia.workgo", market.getDataString());
    }

    @Test
    public void clearCacheAndLogOutAskFirst() throws Exception {
        SettingActivity setting = openFromMine(R.id.ll_setup, SettingActivity.class);
        // A file placed in the cache directory shows whether clearing the cache removes files.
        File cached = new File(setting.getCacheDir(), "img.tmp");
        assertTrue(cached.createNewFile());
        click(setting, R.id.tv_clear_cache);
        confirm();
        // After confirming, the file is gone and a second dialog reports success.
        assertFalse(cached.exists());
        assertEquals("清除缓存成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_text)).getText().toString());

        click(setting, R.id.tv_quit);
        // Tapping sign-out alone changes nothing; the user is signed out only after confirming.
        assertTrue(UserManager.getInstance().isLogin());
        confirm();
        assertFalse(UserManager.getInstance().isLogin());
        Intent main = started(setting, MyMainActivity.class);
        // The main screen is reopened with CLEAR_TOP, and settings finishes.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(setting.isFinishing());
    }

    /**
     * Presses the right-hand button of the most recent dialog, the one these dialogs confirm with,
     * then runs the main looper.
     */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_right).performClick();
        idle();
    }
}
