/*
 * Starts MainActivity the way the launcher does and checks start-up and the home overlays. The
 * tests cover consent and registration on first start, re-login and the tab model the backend
 * config chooses, the splash being hidden, refused consent leading to exit, and stale-token
 * handling with the login overlay or phone login. They also cover the notice, update, unread-dot
 * and my-task overlays, and a start that opens a game named by the backend. Backend data is set
 * with setData before start(), and app preferences are read through SharedPreferencesUtil. Every
 * started controller is recorded so @After can finish and destroy it, and next() drains started
 * intents until one of the wanted class appears.
 */
package com.lz.quwan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lz.quwan.R;
import com.lz.quwan.TestBackend;
import com.lz.quwan.fragments.fragmentMain.FragmentIndex;
import com.lz.quwan.gameabout.fragment.FragmentIndexGame;
import com.lz.quwan.utils.CacheUtis.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static com.lz.quwan.TestBackend.click;
import static com.lz.quwan.TestBackend.server;
import static com.lz.quwan.TestBackend.shows;
import static com.lz.quwan.TestBackend.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App start and home overlays, from the launcher activity as the phone starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit applies TestBackend's rule around each test method.
     */
    @Rule
    public final TestRule backend = TestBackend.rule();

    /**
     * Each controller made by start() is kept here so close() can tear all of them down after the
     * test.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The app's preference wrapper, used both to check and to preset stored state such as the
     * token and the notice id.
     */
    private final SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(context);

    @Test
    public void firstStartAgreesRegistersAndOpensTheWebTabs() {
        // Nobody is signed in, so the first start shows the consent dialog.
        MainActivity activity = start().get();
        assertTrue(shows("用户和隐私协议"));
        assertTrue(click("同意"));
        // Agreeing registers a user, and the stored token must equal the server's token for the
        // stored userid.
        assertTrue(until(() -> activity.isSelectedPage(FragmentIndex.class), 10000));
        assertTrue(sp.getHasShowysxy());
        assertFalse(sp.getToken().isEmpty());
        assertEquals(sp.getToken(), server().getToken(sp.getUserid()));
        assertFalse(activity.isMODEL_MENU_GAME());
        assertTrue(shows("赚钱") && shows("福利"));
        // Lets pending work run for 1000 ms before checking that the splash area is hidden.
        TestBackend.settle(1000);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_splashad).getVisibility());
    }

    @Test
    public void laterStartLogsInAgainAndOpensTheGameTabsTheConfigAsksFor() {
        String userid = TestBackend.signIn(context);
        // menumodel "1" in the app config makes the start choose the game tab set.
        TestBackend.setData("appconfig", "menumodel", "1");
        MainActivity activity = start().get();
        assertFalse(shows("用户和隐私协议"));
        assertTrue(until(() -> activity.isSelectedPage(FragmentIndexGame.class), 10000));
        assertTrue(activity.isMODEL_MENU_GAME());
        assertTrue(shows("排行"));
        assertEquals(userid, sp.getUserid());
    }

    @Test
    public void aStartWithNoSplashAdToShowHidesTheSplash() {
        TestBackend.signIn(context);
        // With lanuchAdType "0" no splash ad is shown and the splash area is hidden.
        TestBackend.setData("splash", "lanuchAdType", "0");
        MainActivity activity = start().get();
        assertTrue(until(() -> activity.findViewById(R.id.ll_splashad).getVisibility() == View.GONE, 10000));
    }

    @Test
    public void refusingTheConsentAsksTwiceMoreThenExits() {
        MainActivity activity = start().get();
        // Refusing shows a prompt. The first 退出应用 shows a second prompt and keeps the activity,
        // and only the second one finishes it, with nothing stored.
        assertTrue(click("不同意"));
        assertTrue(shows("温馨提示"));
        assertTrue(click("退出应用"));
        assertTrue(shows("亲，要不再想想"));
        assertFalse(activity.isFinishing());
        assertTrue(click("退出应用"));
        assertTrue(activity.isFinishing());
        assertFalse(sp.getHasShowysxy());
        assertTrue(sp.getUserid().isEmpty());
    }

    @Test
    public void staleLoginShowsTheLoginOverlayOrPhoneLoginForAPhoneUser() {
        TestBackend.signIn(context);
        // A token the server does not know makes the start relaunch MainActivity with type "login"
        // and clear the stored token.
        sp.setToken("stale");
        ActivityController<MainActivity> controller = start();
        Intent login = next(controller.get(), MainActivity.class);
        assertEquals("login", login.getStringExtra("type"));
        assertTrue(sp.getToken().isEmpty());
        // Delivers the relaunch intent to the same activity, which then shows the login overlay.
        controller.newIntent(login);
        assertTrue(shows("手机号登录"));
        // Logging in before ticking the agreement only shows a toast.
        controller.get().findViewById(R.id.iv_loginbtn).performClick();
        assertEquals("请先勾选同意用户协议与隐私政策", ShadowToast.getTextOfLatestToast());
        assertTrue(click("手机号登录"));
        assertNotNull(next(controller.get(), PhoneLoginActivity.class));

        // A user bound to a phone with a stale token is sent straight to phone login, marked with
        // fh_status "1".
        TestBackend.bindPhone(TestBackend.signIn(context), TestBackend.newPhone(), "123456");
        sp.setToken("stale");
        assertEquals("1", next(start().get(), PhoneLoginActivity.class).getStringExtra("fh_status"));
    }

    @Test
    public void homeOverlaysShowNoticeUpdateUnreadDotAndMyTasks() {
        String userid = TestBackend.signIn(context);
        // Starts the try-play task with adid 101 for this user, which the bottom my-task bar later
        // lists.
        TestBackend.postAs(userid, "WebService/TryAD/try_AD_ButtonCheckUserV2.ashx", "adid=101");
        // The backend's version value here makes the start show the update dialog.
        TestBackend.setData("version", "version", "1.1.0");
        MainActivity activity = start().get();
        assertTrue(until(() -> shows("系统公告") && shows("发现新版本")
                && activity.findViewById(R.id.view_msg_tips).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.fl_bottom_my_task).getVisibility() == View.VISIBLE, 10000));

        assertTrue(click("我知道了"));
        // Dismissing the notice stores its id, so the same notice is not shown again.
        assertEquals("20240601", sp.getMainNoticeID());

        assertTrue(click("立即更新"));
        // The update button opens the APK URL with ACTION_VIEW.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().endsWith("/download/quwan.apk"));

        assertTrue(TestBackend.texts(activity.findViewById(R.id.fl_bottom_my_task)).contains("消消乐大师"));
        activity.findViewById(R.id.iv_bottom_show_task_list).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_my_task_float).getVisibility());
        activity.findViewById(R.id.ll_go_my_task_detail).performClick();
        assertNotNull(next(activity, MyTaskActivity.class));
        TestBackend.settle(1000);
        // After the task screen is opened and work settles, the notice overlay is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_notice_fuceng).getVisibility());
    }

    @Test
    public void aReadNoticeAndReadMessagesStayHidden() throws Exception {
        String userid = TestBackend.signIn(context);
        // Presets the id stored after the notice was read, so the notice counts as already seen.
        sp.setMainNoticeID("20240601");
        // Opens the message detail page on the backend as this user, so the messages count as read
        // before start.
        new URL(TestBackend.host() + "/page/MyAccount/usermx/msg_mx.aspx?userid=" + userid + "&token=" + sp.getToken()).openStream().close();
        MainActivity activity = start().get();
        assertTrue(until(() -> activity.isSelectedPage(FragmentIndex.class), 10000));
        TestBackend.settle(1500);
        assertFalse(shows("系统公告"));
        assertEquals(View.GONE, activity.findViewById(R.id.view_msg_tips).getVisibility());
    }

    @Test
    public void startOpensTheGameTheBackendNamesAndEndsTheAppWithIt() {
        TestBackend.signIn(context);
        // These settings make the start open game 1001 directly and mark it to end the app.
        TestBackend.setData("baoqu", "gotogamedetailplat", "nanfeng");
        TestBackend.setData("baoqu", "gotogamedetailid", "1001");
        TestBackend.setData("baoqu", "baoququitapp", "1");
        Intent game = next(start().get(), H5GamesWebView.class);
        assertEquals("{\"gid\":\"1001\"}", game.getStringExtra("config"));
        assertEquals("1", game.getStringExtra("finishapp"));
    }

    @After
    public void close() {
        for (ActivityController<MainActivity> controller : started) {
            // finish() comes first, then the lifecycle is run down to destroy.
            controller.get().finish();
            controller.pause().stop().destroy();
        }
    }

    private ActivityController<MainActivity> start() {
        // setup() runs create, start, resume and visible, as a launch from the phone would.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(controller);
        return controller;
    }

    /** The next screen of the class the activity starts, waiting for it. */
    private static Intent next(Activity activity, Class<?> screen) {
        // One-element array so the lambda can hand its match back.
        Intent[] found = new Intent[1];
        until(() -> {
            // Each poll drains the started intents, skipping implicit ones and other classes;
            // skipped intents are consumed.
            for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        }, 10000);
        // Stays null if no matching intent appears within 10000 ms, because the result of until is
        // not checked.
        return found[0];
    }
}
