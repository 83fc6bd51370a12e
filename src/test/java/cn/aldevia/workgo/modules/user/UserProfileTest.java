/*
 * Checks the account and profile screens reached from the Mine tab of MyMainActivity: account
 * security and phone change, the register result page in both modes, nickname and sex editing, and
 * contact us with feedback. It reuses UserAccountTest's type, open, dialogText and IMG together
 * with MineTestSupport's reply helpers. Replies are queued before the screen or click that
 * requests them, and the form fields of the served requests are checked. mine opens the Mine tab
 * and taps one row; open then builds the screen that row started.
 */
package cn.aldevia.workgo.modules.user;

import static cn.aldevia.workgo.http.CoreTestUtil.form;
import static cn.aldevia.workgo.modules.user.UserAccountTest.IMG;
import static cn.aldevia.workgo.modules.user.UserAccountTest.dialogText;
import static cn.aldevia.workgo.modules.user.UserAccountTest.open;
import static cn.aldevia.workgo.modules.user.UserAccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.common.manager.UserManager;
import cn.aldevia.workgo.modules.MyMainActivity;
import cn.aldevia.workgo.modules.feedback.FeedbackActivity;
import cn.aldevia.workgo.modules.mine.MineTestSupport;
import cn.aldevia.workgo.modules.mine.activity.ChangeInfoSuccessActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Account security, change phone, the result pages, profile editing and contact us. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest extends MineTestSupport {

    /**
     * Opens MyMainActivity, switches to the Mine tab and taps the given row; callers pass the
     * returned activity to open to build the screen that row started.
     */
    private MyMainActivity mine(int row) {
        MyMainActivity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        click(main, R.id.tv_tab_mine);
        click(main, row);
        return main;
    }

    @Test
    public void changePhoneFromAccountSecurity() throws Exception {
        // The phone set here is what the account page shows. The isBlack reply is queued before
        // the account row is tapped, since the served call right after that tap expects the
        // request.
        UserManager.getInstance().setUserPhone("13800000000");
        answer("/fr/user/isBlack", "null");
        answer("/fr/main/getVerifyImg", IMG);
        MyMainActivity main = mine(R.id.ll_account);
        served("/fr/user/isBlack");
        // Account security is shown by RegisterResultActivity, whose button leads to
        // ChangePhoneActivity.
        RegisterResultActivity account = open(main, RegisterResultActivity.class).get();
        assertEquals("已绑定手机号：13800000000", text(account, R.id.tv_content));
        click(account, R.id.btn_enter);
        ChangePhoneActivity change = open(account, ChangePhoneActivity.class).get();
        // ChangePhoneActivity requests a verify image when it opens and shows the picture-code
        // field captcha_img.
        served("/fr/main/getVerifyImg");
        assertEquals(View.VISIBLE, change.findViewById(R.id.captcha_img).getVisibility());

        type(change, R.id.phone, "13900000002");
        type(change, R.id.captcha_img, "4321");
        answer("/fr/main/getVerifyCodeWithVerifyImg", "null");
        click(change, R.id.tv_send_captcha);
        Map<String, String> sent = form(served("/fr/main/getVerifyCodeWithVerifyImg"));
        // source 3 marks the phone-change code request, against 1 for registration and 2 for
        // password reset in UserAccountTest.
        assertEquals("13900000002|3|4321", sent.get("mobile") + "|" + sent.get("source") + "|" + sent.get("verifyImgCode"));
        type(change, R.id.captcha, "111111");
        answer("/fr/user/change/mobile", "null");
        click(change, R.id.btn_enter);
        sent = form(served("/fr/user/change/mobile"));
        assertEquals("13900000002|111111", sent.get("newMobile") + "|" + sent.get("verifyCode"));
        // After the change succeeds, the new number is in both the stored phone and the stored
        // user info, and the success page shows msg_change_phone_success.
        assertEquals("13900000002", UserManager.getInstance().getUserPhone());
        assertEquals("13900000002", UserManager.getInstance().getUserInfo().getMobile());
        ChangeInfoSuccessActivity done = open(change, ChangeInfoSuccessActivity.class).get();
        assertEquals(done.getString(R.string.msg_change_phone_success), text(done, R.id.tv_content));
    }

    @Test
    public void registerResultButtonGoesToLoginOrCloses() {
        LoginActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // openRegisterSucceed only starts the page from host, and open builds it from that started
        // intent. The page's mode therefore travels in the intent, as the fail case with the same
        // host shows.
        RegisterResultActivity.openRegisterSucceed(host);
        RegisterResultActivity page = open(host, RegisterResultActivity.class).get();
        ImageView img = page.findViewById(R.id.iv_img);
        assertEquals(R.mipmap.user_result_succeed, shadowOf(img.getDrawable()).getCreatedFromResId());
        assertEquals("注册成功|去登录", text(page, R.id.tv_content) + "|" + text(page, R.id.btn_enter));
        // In success mode the toolbar is not visible and the button starts LoginActivity.
        assertNotEquals(View.VISIBLE, page.findViewById(R.id.top_toolbar).getVisibility());
        click(page, R.id.btn_enter);
        started(page, LoginActivity.class);

        RegisterResultActivity.openRegisterFail(host);
        page = open(host, RegisterResultActivity.class).get();
        img = page.findViewById(R.id.iv_img);
        assertEquals(R.mipmap.user_result_fail, shadowOf(img.getDrawable()).getCreatedFromResId());
        assertEquals("注册失败|重新注册", text(page, R.id.tv_content) + "|" + text(page, R.id.btn_enter));
        click(page, R.id.btn_enter);
        // In fail mode the button only finishes the page and starts nothing.
        assertTrue(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void nicknameAndSexAreSavedAndShown() throws Exception {
        // The personal row leads to PersonalInfoActivity, which shows tester before any edit; the
        // editor opens prefilled with that current value.
        ActivityController<PersonalInfoActivity> info = open(mine(R.id.ll_personal), PersonalInfoActivity.class);
        assertEquals("tester", text(info.get(), R.id.tv_nickname));
        click(info.get(), R.id.ll_nickname);
        EditPersonalInfoActivity edit = open(info.get(), EditPersonalInfoActivity.class).get();
        assertEquals("tester", edit.getContent());
        type(edit, R.id.edittext, "小明");
        answer("/fr/user/update", "{\"userId\":1,\"nickName\":\"小明\",\"mobile\":\"13800000000\"}");
        click(edit, R.id.btn_save);
        assertEquals("小明", form(served("/fr/user/update")).get("nickName"));
        assertTrue(edit.isFinishing());

        // Sex is edited in the same EditPersonalInfoActivity: x gets an alert, while 女 is sent as
        // sex.
        click(info.get(), R.id.ll_sex);
        edit = open(info.get(), EditPersonalInfoActivity.class).get();
        type(edit, R.id.edittext, "x");
        click(edit, R.id.btn_save);
        assertEquals("请输入男或女", dialogText(R.id.tv_alert_text));
        type(edit, R.id.edittext, "女");
        answer("/fr/user/update", "{\"userId\":1,\"nickName\":\"小明\",\"mobile\":\"13800000000\",\"sex\":\"女\"}");
        click(edit, R.id.btn_save);
        assertEquals("女", form(served("/fr/user/update")).get("sex"));
        assertEquals("女", UserManager.getInstance().getUserInfo().getSex());
        // The info page is paused and resumed before it is expected to show the saved nickname and
        // sex.
        info.pause().resume();
        assertEquals("小明", text(info.get(), R.id.tv_nickname));
        assertEquals("女", text(info.get(), R.id.tv_sex));
    }

    @Test
    public void contactUsCallsQqAndFeedback() throws Exception {
        // With empty hotline and online-service values, tapping the phone or QQ row shows an alert
        // asking to fetch them again.
        answer("/fr/config/contactUs", "{\"serviceHotline\":\"\",\"onlineService\":\"\"}");
        ContactUsActivity empty = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        served("/fr/config/contactUs");
        click(empty, R.id.ll_phone);
        assertEquals("未获取到服务热线,请重新获取", dialogText(R.id.tv_alert_text));
        click(empty, R.id.ll_qq);
        assertEquals("未获取到在线客服,请重新获取", dialogText(R.id.tv_alert_text));

        answer("/fr/config/contactUs", "{\"serviceHotline\":\"400-000-0000\",\"onlineService\":\"10000\"}");
        ContactUsActivity contact = open(mine(R.id.ll_contact_us), ContactUsActivity.class).get();
        served("/fr/config/contactUs");
        assertEquals("10000", text(contact, R.id.tv_qq));
        // CALL_PHONE is granted before the phone row is tapped. The dialog then shows the hotline,
        // and its btn_neg button is the one that starts ACTION_CALL to tel: plus that number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(contact, R.id.ll_phone);
        assertEquals("400-000-0000", dialogText(R.id.tv_msg));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
        Intent call = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:400-000-0000", call.getAction() + " " + call.getDataString());
        click(contact, R.id.ll_qq);
        // The QQ row starts an activity whose data ends with uin= followed by the onlineService
        // value.
        assertTrue(shadowOf(contact).getNextStartedActivity().getDataString().endsWith("uin=10000"));

        answer("/fr/feedback/listType", "[\"功能建议\",\"其他\"]");
        answer("/fr/feedback/add", "null");
        click(contact, R.id.ll_feedback);
        FeedbackActivity feedback = open(contact, FeedbackActivity.class).get();
        served("/fr/feedback/listType");
        // The spinner holds the two types from the listType reply. Submitting without picking one
        // sends the first, 功能建议, with the typed text as info.
        assertEquals(2, ((Spinner) feedback.findViewById(R.id.sp_type)).getCount());
        ((android.widget.EditText) feedback.findViewById(R.id.et_content)).setText("灯坏了");
        click(feedback, R.id.btn_submit);
        Map<String, String> sent = form(served("/fr/feedback/add"));
        assertEquals("功能建议|灯坏了", sent.get("feedbackTypeName") + "|" + sent.get("info"));
        assertTrue(feedback.isFinishing());
    }
}
