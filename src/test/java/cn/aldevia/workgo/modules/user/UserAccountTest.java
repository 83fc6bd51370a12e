/*
 * Drives the login, registration and password-reset screens under Robolectric along the taps a
 * user makes, and checks both the form fields each request sends and what the screens show. A
 * server reply is queued with answer or answerFail before the click that makes the request.
 * Calling served for that path then gives the value that form parses into the sent fields. The
 * static helpers fill an OnekeyEditTextView, build the screen another screen started and read the
 * latest dialog; UserProfileTest imports them together with IMG.
 */
package cn.aldevia.workgo.modules.user;

import static cn.aldevia.workgo.http.CoreTestUtil.form;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.common.manager.UserManager;
import cn.aldevia.workgo.common.widget.OnekeyEditTextView;
import cn.aldevia.workgo.modules.MyMainActivity;
import cn.aldevia.workgo.modules.h5.H5Activity;
import cn.aldevia.workgo.modules.mine.MineTestSupport;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, register and reset password, each reached the way the app reaches it. */
@RunWith(RobolectricTestRunner.class)
public class UserAccountTest extends MineTestSupport {
    /**
     * Canned reply for /fr/main/getVerifyImg. The page turns imgs into the picture whose drawable
     * is checked for non-null, and verifyImgKey k1 must come back as verifyImgKey in the SMS
     * request.
     */
    static final String IMG = "{\"imgs\":\"iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGMQUDAAIgYIBQAKDgGBVjPu8wAAAABJRU5ErkJggg==\",\"verifyImgKey\":\"k1\"}";

    /**
     * The id must belong to an OnekeyEditTextView, or the cast throws; the text goes into its
     * inner edit field, not into the wrapper.
     */
    static void type(Activity activity, int id, String text) {
        ((OnekeyEditTextView) activity.findViewById(id)).getEtContent().setText(text);
    }

    /**
     * Builds cls from the Intent that started returns for the screen from, then runs Robolectric's
     * full setup lifecycle, so the new screen reads the extras of that intent; call it after the
     * click that navigates.
     */
    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) {
        return Robolectric.buildActivity(cls, started(from, cls)).setup();
    }

    /**
     * Reads a view in the most recently shown dialog, so it must follow the action that opens that
     * dialog; with no dialog shown, getLatestDialog gives null and this throws.
     */
    static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void loginFromMineShowsUserOnMineAndHome() throws Exception {
        // Logging out first makes the personal row of the Mine tab lead to LoginActivity, which
        // open then builds from main.
        UserManager.getInstance().LoginOut();
        ActivityController<MyMainActivity> main = Robolectric.buildActivity(MyMainActivity.class).setup();
        click(main.get(), R.id.tv_tab_mine);
        click(main.get(), R.id.ll_personal);
        LoginActivity login = open(main.get(), LoginActivity.class).get();
        View button = login.findViewById(R.id.btn_login);
        type(login, R.id.phone, "13800000000");
        // With only the phone typed the button stays disabled, yet the three-character password
        // "bad" is already enough to enable it.
        assertFalse(button.isEnabled());
        type(login, R.id.passwords, "bad");
        assertTrue(button.isEnabled());

        answerFail("/fr/login/mobile", "手机号或密码错误");
        click(login, R.id.btn_login);
        served("/fr/login/mobile");
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isLogin() || login.isFinishing());

        answer("/fr/login/mobile", "{\"userId\":1,\"nickName\":\"演示用户\",\"mobile\":\"13800000000\",\"token\":\"t1\"}");
        type(login, R.id.passwords, "123456");
        click(login, R.id.btn_login);
        Map<String, String> sent = form(served("/fr/login/mobile"));
        assertEquals("13800000000", sent.get("mobile"));
        assertEquals("123456", sent.get("password"));
        // Success closes the login page and stores the reply's token t1; the reply's userId 1 then
        // goes out as userId to /used/often_used/select.
        assertTrue(login.isFinishing());
        assertEquals("t1", UserManager.getInstance().getUserToken());
        assertEquals("1", form(served("/used/often_used/select")).get("userId"));
        // The Mine page is paused and resumed and idle is called before the reply's nickName is
        // expected in tv_user.
        main.pause().resume();
        idle();
        assertEquals("演示用户", text(main.get(), R.id.tv_user));
    }

    @Test
    public void registerWithPictureAndSmsCode() throws Exception {
        // Queued before the register page opens, because opening it requests a verify image, as
        // the served call right after open shows.
        answer("/fr/main/getVerifyImg", IMG);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_register);
        RegisterActivity register = open(login, RegisterActivity.class).get();
        served("/fr/main/getVerifyImg");
        OnekeyEditTextView img = register.findViewById(R.id.verify_img);
        assertEquals(View.VISIBLE, img.getVisibility());
        assertTrue(img.getIvVerificationCode().getDrawable() != null);
        img.getIvVerificationCode().performClick();
        served("/fr/main/getVerifyImg");

        type(register, R.id.phone, "13900000001");
        type(register, R.id.verify_img, "1234");
        answer("/fr/main/getVerifyCodeWithVerifyImg", "null");
        click(register, R.id.tv_send_captcha);
        Map<String, String> sent = form(served("/fr/main/getVerifyCodeWithVerifyImg"));
        // source is 1 for registration, 2 for password reset and 3 for phone change in
        // UserProfileTest; k1 is IMG's verifyImgKey, sent back with the typed picture code 1234.
        assertEquals("13900000001|1|1234|k1", sent.get("mobile") + "|" + sent.get("source") + "|" + sent.get("verifyImgCode") + "|" + sent.get("verifyImgKey"));
        TextView send = register.findViewById(R.id.tv_send_captcha);
        assertTrue(send.getText().toString().contains("秒"));
        assertFalse(send.isClickable());
        // While counting down, the button shows seconds and is not clickable; 61 seconds of looper
        // time must end the countdown and restore the get_checkcode text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(register.getString(R.string.get_checkcode), send.getText().toString());
        assertTrue(send.isClickable());

        click(register, R.id.tv_user_agreement);
        started(register, H5Activity.class);

        type(register, R.id.captcha, "123456");
        type(register, R.id.passwords, "abc123");
        // A failed registration opens the result page in fail mode and leaves the register page
        // open for another try; the later success opens it with 注册成功 and finishes the register
        // page.
        answerFail("/fr/register/mobile", "验证码错误");
        click(register, R.id.btn_enter);
        sent = form(served("/fr/register/mobile"));
        assertEquals("13900000001|123456|abc123", sent.get("mobile") + "|" + sent.get("verifyCode") + "|" + sent.get("password"));
        assertEquals("注册失败", text(open(register, RegisterResultActivity.class).get(), R.id.tv_content));
        assertFalse(register.isFinishing());

        answer("/fr/register/mobile", "{\"userId\":2}");
        click(register, R.id.btn_enter);
        served("/fr/register/mobile");
        assertEquals("注册成功", text(open(register, RegisterResultActivity.class).get(), R.id.tv_content));
        assertTrue(register.isFinishing());
    }

    @Test
    public void forgottenPasswordIsReset() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Forgotten password stays on LoginActivity, which shows its ll_forget panel, and its code
        // request uses source 2.
        click(login, R.id.tv_forget_pwd);
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_forget).getVisibility());
        type(login, R.id.phone, "13800000000");
        answer("/fr/main/getVerifyCode", "null");
        click(login, R.id.tv_send_captcha);
        assertEquals("2", form(served("/fr/main/getVerifyCode")).get("source"));
        type(login, R.id.captcha, "654321");
        click(login, R.id.btn_next);
        ResetPwdActivity reset = open(login, ResetPwdActivity.class).get();

        type(reset, R.id.input_pwd, "newpw1");
        type(reset, R.id.confirm_pwd, "newpw2");
        click(reset, R.id.btn_enter);
        assertEquals("两次输入的密码不一致", dialogText(R.id.tv_alert_text));
        type(reset, R.id.confirm_pwd, "newpw1");
        answer("/fr/user/resetpassword", "null");
        click(reset, R.id.btn_enter);
        Map<String, String> sent = form(served("/fr/user/resetpassword"));
        // The phone and code typed on the login page arrive in the reset request, so
        // ResetPwdActivity gets them through the intent that open built it from.
        assertEquals("13800000000|654321|newpw1", sent.get("mobile") + "|" + sent.get("verifyCode") + "|" + sent.get("password"));
        assertTrue(reset.isFinishing());
        ResetPswSuccessActivity success = open(reset, ResetPswSuccessActivity.class).get();
        click(success, R.id.btn_re_login);
        started(success, LoginActivity.class);
    }
}
