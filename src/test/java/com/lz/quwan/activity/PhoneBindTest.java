/*
 * Tests the phone binding screen, which serves both binding a phone and resetting a forgotten
 * password, under Robolectric against the test backend. Before each test a fresh phone number and
 * a signed-in user are made. open launches the screen, checks the SMS code setup and types the
 * phone number, and fill enters the code and both passwords and submits them. Each outcome is then
 * checked through the dialog or toast the screen shows, whether the screen closes, and whether the
 * login endpoint accepts the phone and password.
 */
package com.lz.quwan.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneBindTest {

    @Rule
    public final TestRule backend = TestBackend.rule();

    /**
     * A new number per test, so codes and bindings from other tests never mix.
     */
    private String phone;
    private String userid;

    @Before
    public void setUp() {
        phone = TestBackend.newPhone();
        userid = TestBackend.signIn(RuntimeEnvironment.getApplication());
    }

    /**
     * The screen is ready only once the code button is clickable, so nothing is typed before that.
     */
    private PhoneBind open(Intent intent) {
        PhoneBind activity = Robolectric.buildActivity(PhoneBind.class, intent).setup().get();
        // the code type comes first: SMS, five digits
        assertTrue(TestBackend.until(() -> activity.findViewById(R.id.tv_phone_bind_yuyin).isClickable(), 5000));
        assertEquals("获取验证码", text(activity, R.id.tv_phone_bind_yuyin));
        assertEquals("5位手机短信验证码", ((EditText) activity.findViewById(R.id.et_phone_bind_yanzheng)).getHint().toString());
        ((EditText) activity.findViewById(R.id.et_phone_bind_phonenum)).setText(phone);
        return activity;
    }

    /**
     * Submits at once; the caller checks the toast, the dialog or whether the screen closed.
     */
    private void fill(PhoneBind activity, String code, String pwd, String confirm) {
        ((EditText) activity.findViewById(R.id.et_phone_bind_yanzheng)).setText(code);
        ((EditText) activity.findViewById(R.id.et_phone_bind_pwd)).setText(pwd);
        ((EditText) activity.findViewById(R.id.et_phone_bind_confirmpwd)).setText(confirm);
        activity.findViewById(R.id.tv_phone_bind_commit).performClick();
    }

    private static String text(PhoneBind activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * True only when the login endpoint answers with status 0.
     */
    private static boolean loginWorks(String phone, String pwd) {
        return TestBackend.post("WebService/base/LoginPlus.ashx", "uid=" + phone + "&pwd=" + pwd + "&cid=").get("status").getAsInt() == 0;
    }

    /**
     * The countdown must block a second request for its 60 seconds and give the button back
     * afterwards, and the code sent earlier must still bind the phone.
     */
    @Test
    public void bindsAPhoneWithACodeAfterTheCountdownStarts() {
        PhoneBind activity = open(new Intent().putExtra("bind", false).putExtra("title", "绑定手机号"));
        assertTrue(activity.findViewById(R.id.et_phone_bind_phonenum).isShown());
        activity.findViewById(R.id.tv_phone_bind_yuyin).performClick();
        assertTrue(TestBackend.until(() -> text(activity, R.id.tv_phone_bind_yuyin).equals("重新获取(60s)"), 5000));
        assertFalse(activity.findViewById(R.id.tv_phone_bind_yuyin).isClickable());
        // Moves the main looper's clock 61 s ahead, one second past the countdown, so the label
        // and clickability reset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", text(activity, R.id.tv_phone_bind_yuyin));
        assertTrue(activity.findViewById(R.id.tv_phone_bind_yuyin).isClickable());

        // Uses the latest code the backend issued for this phone.
        fill(activity, TestBackend.server().getLastCode(phone), "newpass1", "newpass1");
        assertTrue(TestBackend.until(() -> TestBackend.shows("绑定成功，可使用手机号和密码登录"), 5000));
        assertTrue(TestBackend.click("确定"));
        assertTrue(activity.isFinishing());
        assertTrue(loginWorks(phone, "newpass1"));
    }

    /**
     * With "bind" true and a phone already bound, the masked number is shown instead of the form;
     * the first three characters and those from index 7 stay, and characters 3 to 6 become four
     * stars.
     */
    @Test
    public void aBoundPhoneIsShownInsteadOfTheForm() {
        TestBackend.bindPhone(userid, phone, "oldpass1");
        PhoneBind activity = Robolectric.buildActivity(PhoneBind.class, new Intent().putExtra("bind", true)).setup().get();
        assertTrue(TestBackend.until(() -> activity.findViewById(R.id.tv_phone_bind_bindnumber).isShown(), 5000));
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(activity, R.id.tv_phone_bind_bindnumber));
        assertFalse(activity.findViewById(R.id.et_phone_bind_phonenum).isShown());
    }

    /**
     * Three bad submits, mismatched passwords, a password too short and a wrong code, must each be
     * refused with its own toast, and none of them may bind the phone.
     */
    @Test
    public void aWrongCodeOrABadPasswordIsRefused() {
        PhoneBind activity = open(new Intent().putExtra("bind", false));
        activity.findViewById(R.id.tv_phone_bind_yuyin).performClick();
        assertTrue(TestBackend.until(() -> TestBackend.server().getLastCode(phone) != null, 5000));
        String code = TestBackend.server().getLastCode(phone);

        fill(activity, code, "newpass1", "newpass2");
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        // 1100 ms pass between submits, so each check's toast comes from its own submit.
        TestBackend.settle(1100);
        fill(activity, code, "short", "short");
        assertEquals("请输入6-15位字母或数字密码", ShadowToast.getTextOfLatestToast());
        TestBackend.settle(1100);
        // The wrong code is "12345", or "54321" if the real code happens to be "12345", so it can
        // never match.
        fill(activity, code.equals("12345") ? "54321" : "12345", "newpass1", "newpass1");
        assertTrue(TestBackend.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(activity.isFinishing());
        assertFalse(loginWorks(phone, "newpass1"));
    }

    /**
     * The same screen with the title, head and bottom extras resets a password; the old one must
     * then fail and the new one work.
     */
    @Test
    public void forgottenPasswordIsResetWithACode() {
        TestBackend.bindPhone(userid, phone, "oldpass1");
        // The code sent while binding is kept, so the wait below ends only when the screen's
        // request has produced a newer code.
        String bindCode = TestBackend.server().getLastCode(phone);

        PhoneBind activity = open(new Intent().putExtra("title", "找回密码").putExtra("bind", false)
                .putExtra("head", "为保证帐号信息安全，找回密码需进行手机语音验证").putExtra("bottom", "如未绑定手机，请回登录页面选择\"微信快速登录\""));
        activity.findViewById(R.id.tv_phone_bind_yuyin).performClick();
        assertTrue(TestBackend.until(() -> !bindCode.equals(TestBackend.server().getLastCode(phone)), 5000));
        fill(activity, TestBackend.server().getLastCode(phone), "newpass9", "newpass9");
        assertTrue(TestBackend.until(() -> TestBackend.shows("密码修改成功，请使用新密码登录"), 5000));
        assertTrue(TestBackend.click("知道了"));
        assertTrue(activity.isFinishing());
        assertTrue(loginWorks(phone, "newpass9"));
        assertFalse(loginWorks(phone, "oldpass1"));
    }
}
