/*
 * Drives the change-password screen the way a user reaches it, from the Mine tab's password row.
 * It checks the screen's own input checks, the form it posts and where it goes next. Each test
 * fills the three fields through fill, taps the confirm button, then reads the toast, the recorded
 * request or the started intent. The server and the signed-in user with mobile 13800000000 come
 * from MineTestSupport.
 */
package cn.aldevia.workgo.modules.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.http.CoreTestUtil;
import cn.aldevia.workgo.common.widget.OnekeyEditTextView;
import cn.aldevia.workgo.modules.mine.activity.ChangeInfoSuccessActivity;
import cn.aldevia.workgo.modules.mine.activity.ChangePwdActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePwdActivityTest extends MineTestSupport {

    @Test
    public void buttonNeedsAllFieldsAndBadInputIsRefused() {
        // The second new password is left empty, so the confirm button must stay unclickable until
        // all three fields hold text.
        ChangePwdActivity activity = openFromMine(R.id.ll_pwd, ChangePwdActivity.class);
        fill(activity, "old123", "new123", "");
        assertFalse(activity.findViewById(R.id.btn_enter).isClickable());
        fill(activity, "old123", "new123", "new456");
        assertTrue(activity.findViewById(R.id.btn_enter).isClickable());
        // Both fields hold text but differ, so the screen refuses with its mismatch toast instead
        // of calling the server.
        click(activity, R.id.btn_enter);
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        // Two spaces make both new fields non-empty, so the button stays usable, yet the screen
        // still reports an empty password, so whitespace-only input counts as empty.
        fill(activity, "old123", "  ", "  ");
        click(activity, R.id.btn_enter);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // Neither refusal closes the screen.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void goodChangeOpensSuccessPage() throws Exception {
        ChangePwdActivity activity = openFromMine(R.id.ll_pwd, ChangePwdActivity.class);
        // The success envelope carries null data, which the screen must accept.
        answer("/fr/user/resetpwd", "null");
        fill(activity, "old123", "new123", "new123");
        click(activity, R.id.btn_enter);
        // served waits for the reset request and lets its answer reach the main looper before the
        // posted form is read.
        Map<String, String> form = CoreTestUtil.form(served("/fr/user/resetpwd"));
        // mobile is not typed on this screen; it is the one saved for the user in setUpServer.
        assertEquals("13800000000 old123 new123", form.get("mobile") + " " + form.get("oldPassword") + " " + form.get("newPassword"));
        Intent success = started(activity, ChangeInfoSuccessActivity.class);
        // The success page learns which change happened through its TYPE extra.
        assertEquals(ChangeInfoSuccessActivity.CHANGE_PWD, success.getStringExtra(ChangeInfoSuccessActivity.TYPE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongOldPasswordShowsServerMessage() throws Exception {
        ChangePwdActivity activity = openFromMine(R.id.ll_pwd, ChangePwdActivity.class);
        answerFail("/fr/user/resetpwd", "原密码错误");
        fill(activity, "bad", "new123", "new123");
        click(activity, R.id.btn_enter);
        // Only waits for the request and its answer; the recorded form is not checked here.
        served("/fr/user/resetpwd");
        // The server's own failure message is toasted unchanged.
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void successPageShowsTypeTextAndCloses() {
        // The success page is built directly with the password type, without going through the
        // change screen.
        Intent intent = new Intent().putExtra(ChangeInfoSuccessActivity.TYPE, ChangeInfoSuccessActivity.CHANGE_PWD);
        ChangeInfoSuccessActivity page = Robolectric.buildActivity(ChangeInfoSuccessActivity.class, intent).setup().get();
        assertEquals("密码修改成功", text(page, R.id.tv_content));
        click(page, R.id.btn_enter);
        assertTrue(page.isFinishing());
    }

    /**
     * Sets the old password and the two new ones, then runs the main looper so the screen's
     * listeners see the new text before the button state is read.
     */
    private void fill(ChangePwdActivity activity, String old, String new1, String new2) {
        ((OnekeyEditTextView) activity.findViewById(R.id.oldPwd)).getEtContent().setText(old);
        ((OnekeyEditTextView) activity.findViewById(R.id.newPwd1)).getEtContent().setText(new1);
        ((OnekeyEditTextView) activity.findViewById(R.id.newPwd2)).getEtContent().setText(new2);
        idle();
    }
}
