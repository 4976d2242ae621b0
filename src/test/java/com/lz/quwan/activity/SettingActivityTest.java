/*
 * Exercises the settings screen for a signed-in backend user: the masked phone, cache clearing,
 * the personal-info page, logout, the version check and the password path for a user with no bound
 * phone. setUp signs in a fresh user before each test. appVersion changes the versionName the
 * shadow package manager reports and also blanks HttpUtil's private cached version through
 * reflection; without that, a version set in one step would still be seen in the next. tearDown
 * resets both so later tests start unset. open() treats the logout row being shown as the sign
 * that the screen has loaded.
 */
package com.lz.quwan.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.TestBackend;
import com.lz.quwan.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.quwan.utils.dialog.DialogUtil;
import com.lz.quwan.utils.httpUtils.HttpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public final TestRule backend = TestBackend.rule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Id returned by TestBackend.signIn. It is used for server-side lookups and for the expected
     * nickname "用户" + userid.
     */
    private String userid;

    @Before
    public void setUp() {
        userid = TestBackend.signIn(app);
    }

    @After
    public void tearDown() throws Exception {
        // Resetting here keeps the version a test sets out of the tests that follow it.
        appVersion(null);
    }

    /** The app's version as the package manager gives it; HttpUtil keeps the first one it reads, so it is cleared too. */
    private void appVersion(String name) throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = name;
        Field cached = HttpUtil.class.getDeclaredField("mStringVersionCode");
        cached.setAccessible(true);
        cached.set(HttpUtil.getInstance(), "");
    }

    private SettingActivity open() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(TestBackend.until(() -> activity.findViewById(R.id.tv_myinfo_setting_logout).isShown(), 5000));
        return activity;
    }

    @Test
    public void showsTheUserClearsTheCacheOpensPersonalInfoAndLogsOut() throws Exception {
        String phone = TestBackend.newPhone();
        TestBackend.bindPhone(userid, phone, "secret1");
        SettingActivity activity = open();
        // Expected mask is the first three digits, four asterisks, then everything from index 7
        // on. For 13812345678 that is 138****5678.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), ((TextView) activity.findViewById(R.id.tv_myinfo_bind)).getText().toString());
        assertTrue(activity.findViewById(R.id.tv_myinfo_bind).isShown());
        assertFalse(activity.findViewById(R.id.ll_myinfo_phone_unbind).isShown());

        // A fake cached game under the disk cache's lzgames folder gives the clear action
        // something to delete. mkdirs returns false when the folder already exists, so the
        // assertion also requires a fresh folder.
        File game = new File(H5GamesWebView.getDiskCacheDir(activity) + "/lzgames/g1/index.html");
        assertTrue(game.getParentFile().mkdirs() && game.createNewFile());
        assertTrue(TestBackend.click("清除缓存"));
        assertTrue(TestBackend.shows("请稍后..."));
        // Idling the main looper for 1600 ms runs the delayed work behind the progress text before
        // the success toast is read. The file's removal is then awaited on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("成功清除"));
        assertTrue(TestBackend.until(() -> !game.exists(), 5000));

        assertTrue(TestBackend.click("个人资料"));
        // The intent the click queued is reused to build PersonalInfo. The test checks that the
        // page shows the default nickname and the full, unmasked phone.
        Intent personal = shadowOf(activity).getNextStartedActivity();
        PersonalInfo info = Robolectric.buildActivity(PersonalInfo.class, personal).setup().get();
        assertEquals("用户" + userid, ((TextView) info.findViewById(R.id.tv_personal_info_nickname)).getText().toString());
        assertEquals(phone, ((TextView) info.findViewById(R.id.tv_personal_info_phone)).getText().toString());

        assertTrue(TestBackend.click("退出登录"));
        // Logout must restart MainActivity with type "login" and leave the stored token empty.
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("login", main.getStringExtra("type"));
        assertEquals("", SharedPreferencesUtil.getInstance(app).getToken());
    }

    @Test
    public void versionCheckOffersTheDownloadOnlyWhenTheServerHasANewerVersion() throws Exception {
        // With 1.0.0 installed the manual check reports the latest version and shows no update
        // dialog. 1.0.0 is also the version the next test stores when an update is put off.
        appVersion("1.0.0");
        SettingActivity current = open();
        assertTrue(TestBackend.click("版本更新"));
        assertTrue(TestBackend.until(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(TestBackend.shows("发现新版本"));

        // an optional version the user put off is still offered when asked for here
        appVersion("0.9.5");
        // Marks 1.0.0 as put off. A manual check from settings must still show the dialog with its
        // release notes.
        SharedPreferencesUtil.getInstance(app).setNewVerison("1.0.0");
        SettingActivity old = open();
        assertTrue(TestBackend.click("版本更新"));
        assertTrue(TestBackend.until(() -> TestBackend.shows("新增任务分类"), 5000));
        assertTrue(TestBackend.click("立即更新"));
        Intent browser = shadowOf(old).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The update button opens an ACTION_VIEW intent on the apk path under the backend host.
        assertEquals(TestBackend.host() + "/download/quwan.apk", browser.getDataString());
    }

    @Test
    public void aForcedUpdateCannotBePutOffAnOptionalOneIsNotAskedAgain() throws Exception {
        // Starting PersonalInfo triggers the automatic check. Version 0.8.0 gets a forced dialog
        // with only the update button, and 0.9.5 gets an optional one. The dialog is dismissed
        // through DialogUtil's shared instance before the next start.
        appVersion("0.8.0");
        Robolectric.buildActivity(PersonalInfo.class).setup();
        assertTrue(TestBackend.until(() -> TestBackend.shows("立即更新"), 5000));
        assertFalse(TestBackend.shows("暂不更新"));
        DialogUtil.getInstance().getMyDialog().dismiss();

        appVersion("0.9.5");
        Robolectric.buildActivity(PersonalInfo.class).setup();
        assertTrue(TestBackend.until(() -> TestBackend.shows("暂不更新"), 5000));
        // Putting the update off stores the offered version. After 1500 ms, a third start must
        // show no dialog.
        assertTrue(TestBackend.click("暂不更新"));
        assertEquals("1.0.0", SharedPreferencesUtil.getInstance(app).getNewVerison());
        Robolectric.buildActivity(PersonalInfo.class).setup();
        TestBackend.settle(1500);
        assertFalse(TestBackend.shows("发现新版本"));
    }

    @Test
    public void changingThePasswordWithoutAPhoneLeadsToBinding() {
        SettingActivity activity = open();
        // Without a bound phone the unbind row is visible and the password change asks for binding
        // first.
        assertTrue(activity.findViewById(R.id.ll_myinfo_phone_unbind).isShown());
        assertTrue(TestBackend.click("修改密码"));
        assertTrue(TestBackend.shows("请先绑定手机号"));
        assertTrue(TestBackend.click("手机绑定"));
        Intent bind = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneBind.class.getName(), bind.getComponent().getClassName());
        // The default passed is true, so this assertion proves the extra is present and false.
        assertFalse(bind.getBooleanExtra("bind", true));
    }
}
