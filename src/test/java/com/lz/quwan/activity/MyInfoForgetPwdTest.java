/*
 * Resets a bound phone's password through the forgot-password screen. The test binds a fresh phone
 * to a new user with a first password, requests a new SMS code from the screen, enters it with a
 * new password twice, and then checks through the login endpoint that only the new password is
 * accepted.
 */
package com.lz.quwan.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyInfoForgetPwdTest {

    @Rule
    public final TestRule backend = TestBackend.rule();

    /**
     * Returns the status the login endpoint gives; the test expects 0 for the new password and 1
     * for the old one.
     */
    private static int login(String phone, String pwd) {
        return TestBackend.post("WebService/base/LoginPlus.ashx", "uid=" + phone + "&pwd=" + pwd + "&cid=").get("status").getAsInt();
    }

    @Test
    public void changesThePasswordWithACodeSentToTheBoundPhone() {
        String phone = TestBackend.newPhone();
        TestBackend.bindPhone(TestBackend.signIn(RuntimeEnvironment.getApplication()), phone, "oldpass1");
        // Binding itself sends a code, which is kept so the code sent later can be shown to be a
        // new one.
        String bindCode = TestBackend.server().getLastCode(phone);

        MyInfoForgetPwd activity = Robolectric.buildActivity(MyInfoForgetPwd.class).setup().get();
        TextView send = activity.findViewById(R.id.tv_forget_yuyin);
        // The send button is waited on until it is clickable before the screen is used.
        assertTrue(TestBackend.until(send::isClickable, 5000));
        assertEquals("获取验证码", send.getText().toString());
        send.performClick();
        // Once a code is sent, the label switches to the 60-second countdown.
        assertTrue(TestBackend.until(() -> send.getText().toString().equals("重新获取(60s)"), 5000));
        String code = TestBackend.server().getLastCode(phone);
        assertNotEquals(bindCode, code);

        ((EditText) activity.findViewById(R.id.et_forget_yanzheng)).setText(code);
        ((EditText) activity.findViewById(R.id.et_forget_pwd)).setText("newpass2");
        ((EditText) activity.findViewById(R.id.et_forget_confirmpwd)).setText("newpass2");
        activity.findViewById(R.id.tv_forget_commit).performClick();
        assertTrue(TestBackend.until(() -> TestBackend.shows("密码修改成功"), 5000));
        assertTrue(TestBackend.click("知道了"));
        // Tapping "知道了" on the success dialog must close the screen.
        assertTrue(activity.isFinishing());
        assertEquals(0, login(phone, "newpass2"));
        assertEquals(1, login(phone, "oldpass1"));
    }
}
