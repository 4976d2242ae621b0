/*
 * Exercises the H5 game screen opened with a {"gid": ...} config and an optional "finishapp"
 * extra. The tests cover game data saved on exit and read back, a game package downloaded,
 * unpacked and loaded from the disk cache, a play-time gift credited once, and a ranking score
 * submitted and shown. The game page's calls are simulated by handing ldjsbridge URLs to the web
 * view client. A finishapp of "1" is also checked to hide the title bar and skip the exit dialog.
 * The helpers open, web, url and bridge keep the tests short, and url returns an empty string
 * while the web view is absent.
 */
package com.lz.quwan.activity;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lz.quwan.R;
import com.lz.quwan.TestBackend;
import com.lz.quwan.utils.JsUtils.JavaScriptInterface;
import com.lz.quwan.view.H5GitfView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static com.lz.quwan.TestBackend.click;
import static com.lz.quwan.TestBackend.host;
import static com.lz.quwan.TestBackend.server;
import static com.lz.quwan.TestBackend.shows;
import static com.lz.quwan.TestBackend.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class H5GamesWebViewTest {

    /**
     * JUnit applies TestBackend's rule around each test method.
     */
    @Rule
    public final TestRule backend = TestBackend.rule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void gameDataSavedOnExitComesBackNextTime() {
        String userid = TestBackend.signIn(app);
        // Keeps the controller so the screen can be driven through pause, stop and destroy after
        // it finishes.
        ActivityController<H5GamesWebView> controller = open("1001", null);
        H5GamesWebView game = controller.get();
        assertTrue(until(() -> url(game).equals(host() + "/h5games/1001/index.html"), 5000));
        // Simulates the page storing key level with value 7.
        bridge(game, "setAppLocalData?p=level&p1=7");
        game.onBackPressed();
        assertTrue(shows("确认退出返回游戏大厅吗？"));
        assertTrue(click("退出"));
        assertTrue(game.isFinishing());
        // The lifecycle is run to destroy before polling the backend, which must then list the
        // saved key for this user and game.
        controller.pause().stop().destroy();
        String form = "action=getUserGameDataAllKey&gid=1001&userid=" + userid + "&token=" + server().getToken(userid);
        assertTrue(until(() -> TestBackend.post("webservice/h5game/h5gameData.ashx", form).toString().contains("level"), 5000));

        H5GamesWebView again = open("1001", null).get();
        assertTrue(until(() -> web(again) != null, 5000));
        // The second launch registers the JavaScriptInterface under the name "android"; the page
        // reads the stored value back through it.
        JavaScriptInterface page = (JavaScriptInterface) shadowOf(web(again)).getJavascriptInterface("android");
        assertTrue(until(() -> "7".equals(page.getAppLocalData("level")), 5000));
    }

    @Test
    public void gamePackageIsDownloadedUnpackedAndOpenedFromDisk() throws Exception {
        TestBackend.signIn(app);
        // Game 1003 is delivered as a package, so the download service must be bound for it to be
        // fetched.
        TestBackend.bindDownloadService();
        H5GamesWebView game = open("1003", null).get();
        // The package unpacks into lzgames/g1003/2 under the disk cache dir.
        File index = new File(H5GamesWebView.getDiskCacheDir(app), "lzgames/g1003/2/index.html");
        // Polls every 100 ms for up to 10000 ms until the web view loads the unpacked index file.
        assertTrue(until(() -> ("file://" + index.getPath()).equals(url(game)), 10000, 100));
        assertTrue(new String(Files.readAllBytes(index.toPath()), "UTF-8").contains("2048"));
        // The archive 2.zip in the g1003 folder is gone after unpacking.
        assertFalse(new File(index.getParentFile().getParentFile(), "2.zip").exists());
    }

    @Test
    public void playTimeGiftIsCreditedOnce() {
        String userid = TestBackend.signIn(app);
        // Coin balance before playing, so the credit can be checked as a difference.
        long before = server().getCoin(userid);
        H5GamesWebView game = open("1002", null).get();
        assertTrue(until(() -> url(game).endsWith("/h5games/1002/index.html"), 5000));
        // The listener must be in place before play time accrues, since the gift view is added
        // during idling.
        tapGiftWhenItFliesIn(game);
        assertTrue(until(() -> {
            // Each poll sends a touch to the game view and advances the main looper by one second,
            // until the screen's play-time counter reaches 60.
            web(game).dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return game.getmIntPlayTime() >= 60;
        }, 30000));
        assertTrue(until(() -> shows("直接领取"), 5000));
        // Takes the reward through the dialog's no-video button.
        View take = ShadowDialog.getLatestDialog().findViewById(R.id.tv_award_novideo);
        take.performClick();
        // The gift credits exactly 20 coins.
        assertTrue(until(() -> server().getCoin(userid) == before + 20, 5000));

        // A second tap on the same button yields the already-claimed toast, and the balance stays
        // at before + 20.
        take.performClick();
        assertTrue(until(() -> "奖励已领取过了".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(before + 20, server().getCoin(userid));
    }

    @Test
    public void rankingDialogShowsTheScoreThePageSubmitted() {
        String userid = TestBackend.signIn(app);
        H5GamesWebView game = open("1004", null).get();
        assertTrue(until(() -> web(game) != null, 5000));
        // The submitted score must reach the backend as this user's score for game 1004 before the
        // ranking is opened.
        bridge(game, "submitRanking?p=4321");
        String form = "action=getUserScore&gid=1004&userid=" + userid + "&token=" + server().getToken(userid);
        assertTrue(until(() -> TestBackend.post("webservice/h5game/h5game.ashx", form).get("userscore").getAsString().equals("4321"), 5000));
        bridge(game, "showRanking");
        assertTrue(until(() -> shows("排行榜") && shows("4321"), 5000));
    }

    @Test
    public void gameThatEndsTheAppPassesTheAntiAddictionLoginAndLeavesWithoutTheExitDialog() {
        TestBackend.signIn(app);
        // finishapp 1 starts the anti-addiction guest login (YSDK stand-in: not logged in, no instruction)
        H5GamesWebView game = open("1001", "1").get();
        assertTrue(until(() -> url(game).endsWith("/h5games/1001/index.html"), 5000));
        // With finishapp "1" the title bar is hidden.
        assertEquals(View.GONE, game.findViewById(R.id.ll_h5game_title_whole).getVisibility());
        game.onBackPressed();
        assertTrue(game.isFinishing());
        assertFalse(shows("确认退出返回游戏大厅吗？"));
    }

    private ActivityController<H5GamesWebView> open(String gid, String finishApp) {
        // finishApp may be null, which puts a null "finishapp" extra.
        Intent intent = new Intent(app, H5GamesWebView.class).putExtra("config", "{\"gid\":\"" + gid + "\"}").putExtra("finishapp", finishApp);
        return Robolectric.buildActivity(H5GamesWebView.class, intent).setup();
    }

    private static WebView web(H5GamesWebView game) {
        return game.findViewById(R.id.web_game);
    }

    private static String url(H5GamesWebView game) {
        WebView web = web(game);
        // The web view may not exist yet; returning "" lets the polled comparisons run without a
        // null check.
        String url = web == null ? null : shadowOf(web).getLastLoadedUrl();
        return url == null ? "" : url;
    }

    /** the page's call through ldjsbridge:// */
    private static void bridge(H5GamesWebView game, String call) {
        // The fragment 1 is the callback id the bridge call carries.
        shadowOf(web(game)).getWebViewClient().shouldOverrideUrlLoading(web(game), "ldjsbridge://JsBridge/" + call + "#1");
    }

    /** the player taps the gift as soon as it flies in (idling runs a whole flight at once) */
    private static void tapGiftWhenItFliesIn(H5GamesWebView game) {
        ViewGroup root = game.findViewById(R.id.rl_h5game_root);
        // Watches children added to the root; when the gift view appears, a click on its first
        // child is posted to run right after the add, before the flight idles away.
        root.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof H5GitfView) {
                    root.post(() -> ((ViewGroup) child).getChildAt(0).performClick());
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }
}
