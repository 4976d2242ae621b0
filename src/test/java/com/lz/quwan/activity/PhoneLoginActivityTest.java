/*
 * Tests logging in with a phone and password from a device the account has not used before. Before
 * each test a user is registered under another device id and given a bound phone and password.
 * login opens the screen, optionally ticks the agreement box, types both fields and submits. The
 * tests follow the new-device prompt into the code check screen and check whether the token saved
 * in shared preferences matches the one the backend holds for the user, or stays empty when the
 * login is refused.
 */
package com.lz.quwan.activity;

import android.content.Intent;
import android.widget.EditText;

import com.lz.quwan.R;
import com.lz.quwan.TestBackend;
import com.lz.quwan.utils.CacheUtis.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {

    @Rule
    public final TestRule backend = TestBackend.rule();

    private String phone;
    private String userid;

    @Before
    public void setUp() {
        // a user with a bound phone and password, known on another device only
        phone = TestBackend.newPhone();
        // Registration returns the new user's id, which is used to bind the phone and later to
        // look up the token the server issued.
        userid = TestBackend.post("WebService/base/UserRegister.ashx", "uid=8&tuid=&deviceid=other-" + phone).get("userid").getAsString();
        TestBackend.bindPhone(userid, phone, "secret1");
    }

    /**
     * When tick is true the agreement box is tapped first; without it the login is refused at
     * once.
     */
    private PhoneLoginActivity login(String pwd, boolean tick) {
        PhoneLoginActivity activity = Robolectric.buildActivity(PhoneLoginActivity.class, new Intent()).setup().get();
        if (tick) {
            activity.findViewById(R.id.rl_status).performClick();
        }
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(pwd);
        activity.findViewById(R.id.tv_login).performClick();
        return activity;
    }

    /**
     * The token the app stored after logging in, or "" if none was stored.
     */
    private String token() {
        return SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).getToken();
    }

    /**
     * A new device must confirm with an SMS code; after that, the same device logs in without a
     * code.
     */
    @Test
    public void newDeviceIsVerifiedByCodeThenLogsIn() {
        PhoneLoginActivity activity = login("secret1", true);
        assertTrue(TestBackend.until(() -> TestBackend.shows("是否登录新设备"), 5000));
        assertTrue(TestBackend.click("登录"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The prompt's "登录" button leads to the device check screen, which is launched with that
        // exact intent.
        assertEquals(CheckDeviceActivity.class.getName(), next.getComponent().getClassName());

        CheckDeviceActivity check = Robolectric.buildActivity(CheckDeviceActivity.class, next).setup().get();
        // The check screen shows the bound phone masked, in the same pattern as the binding
        // screen.
        assertTrue(TestBackend.until(() -> TestBackend.shows(phone.substring(0, 3) + "****" + phone.substring(7)), 5000));
        String bindCode = TestBackend.server().getLastCode(phone);
        check.findViewById(R.id.SendCode).performClick();
        assertTrue(TestBackend.until(() -> ShadowToast.getTextOfLatestToast().startsWith("验证码已发送至"), 5000));
        assertNotEquals(bindCode, TestBackend.server().getLastCode(phone));
        // After sending, the send button stays disabled so no second code can be requested.
        assertFalse(check.findViewById(R.id.SendCode).isClickable());
        ((EditText) check.findViewById(R.id.CheckCode)).setText(TestBackend.server().getLastCode(phone));
        check.findViewById(R.id.But_Submit).performClick();
        // A correct code closes the check screen and the login screen, and stores the server's
        // token and the userid.
        assertTrue(TestBackend.until(check::isFinishing, 5000));
        assertTrue(activity.isFinishing());
        assertEquals(TestBackend.server().getToken(userid), token());
        assertEquals(userid, SharedPreferencesUtil.getInstance(activity).getUserid());

        // the device is known now: the next login needs no code
        SharedPreferencesUtil.getInstance(activity).setToken("");
        // The token was cleared, so a non-empty token here can come only from this second login,
        // which must finish without a code step.
        PhoneLoginActivity again = login("secret1", true);
        assertTrue(TestBackend.until(again::isFinishing, 5000));
        assertEquals(TestBackend.server().getToken(userid), token());
    }

    /**
     * Without the tick, no request is made and no prompt appears; with the tick but a wrong
     * password, the server refuses and no token is stored.
     */
    @Test
    public void refusedWithoutTheTickOrWithAWrongPassword() {
        PhoneLoginActivity activity = login("secret1", false);
        assertEquals("请先勾选同意用户协议与隐私政策", ShadowToast.getTextOfLatestToast());
        TestBackend.settle(1100); // no answer comes; also past the login button's repeat-tap guard
        assertFalse(TestBackend.shows("是否登录新设备"));

        // Ticks the box on the same screen; the phone field keeps the number typed earlier.
        activity.findViewById(R.id.rl_status).performClick();
        ((EditText) activity.findViewById(R.id.et_pwd)).setText("wrong-pwd");
        activity.findViewById(R.id.tv_login).performClick();
        assertTrue(TestBackend.until(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(activity.isFinishing());
        assertEquals("", token());
    }

    /**
     * Opens the check screen directly, with the user's id, phone, password and code type in the
     * extras.
     */
    @Test
    public void aWrongDeviceCodeIsRefused() {
        Intent intent = new Intent().putExtra("Userid", userid).putExtra("Account", phone)
                .putExtra("PassWord", "secret1").putExtra("smstype", "1");
        CheckDeviceActivity check = Robolectric.buildActivity(CheckDeviceActivity.class, intent).setup().get();
        String bindCode = TestBackend.server().getLastCode(phone);
        check.findViewById(R.id.SendCode).performClick();
        // the app has the answer before the code is typed, so its toast does not come after the one checked below
        assertTrue(TestBackend.until(() -> ShadowToast.getTextOfLatestToast().startsWith("验证码已发送至"), 5000));
        assertNotEquals(bindCode, TestBackend.server().getLastCode(phone));
        // A wrong code is picked the same way as in the binding test, so it never equals the real
        // one.
        String wrong = TestBackend.server().getLastCode(phone).equals("12345") ? "54321" : "12345";
        ((EditText) check.findViewById(R.id.CheckCode)).setText(wrong);
        check.findViewById(R.id.But_Submit).performClick();
        assertTrue(TestBackend.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(check.isFinishing());
        assertEquals("", token());
    }
}
