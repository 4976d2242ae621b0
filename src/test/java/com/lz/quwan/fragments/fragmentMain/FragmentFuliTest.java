/*
 * Tests the red-packet and welfare web tabs of MainActivity by acting as their pages. URLs the
 * bridge script would load are passed straight to the WebView's client, and the answers the
 * fragment sends back to a callback id are read with TestBackend.callback and parsed as JSON.
 * start() signs in and opens the home screen. web() records the URL the tab's WebView had loaded,
 * taps the tab button, then waits for the fragment to become user-visible. A per-test counter
 * gives every bridge call a fresh callback id, so answers cannot be confused.
 */
package com.lz.quwan.fragments.fragmentMain;

import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lz.quwan.R;
import com.lz.quwan.TestBackend;
import com.lz.quwan.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The red-packet and welfare web tabs, whose pages take their awards through the JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class FragmentFuliTest {

    @Rule
    public final TestRule backend = TestBackend.rule();

    /**
     * The gid sent in every bridge call these tests make.
     */
    private static final String GID = "20240601";

    private MainActivity activity;
    private String userid;
    /**
     * URL the selected tab's WebView had loaded before its button was tapped; set by web().
     */
    private String page;
    /**
     * Last callback id used. JUnit makes a new instance for each test, so it restarts at 0.
     */
    private int callbacks;

    @Test
    public void redPacketTabLoadsItsPageForTheUserAndAnswersItsBridgeCalls() throws Exception {
        start();
        WebView web = web(FragmentOneMoney.class, R.id.rl_menu_hb);
        // The red-packet page is loaded with the user's id and the token the server holds for that
        // user.
        assertTrue(page.contains("/page/1ywxhb/1ywxhb.aspx?userid=" + userid + "&token=" + TestBackend.server().getToken(userid)));

        JsonObject info = call(web, "FuliInfo", GID, "1");
        // The title comes back URL-encoded and is decoded before comparing.
        assertEquals("看视频领金币", URLDecoder.decode(info.get("title").getAsString(), "UTF-8"));
        assertEquals("0", info.get("done").getAsString());
    }

    @Test
    public void welfareTabClaimsAnAwardThroughTheAwardDialog() throws Exception {
        start();
        WebView web = web(FragmentFuli.class, R.id.tv_menu_fuli);
        assertTrue(page.contains("/page/fuli/fuli_index.aspx?userid=" + userid));

        JsonObject pre = call(web, "FuliPreAward", "{\"gid\":\"" + GID + "\",\"flid\":\"2\"}");
        // The pre-award answer is passed back through ShowPreAwardFC under a new id. The award
        // dialog shows 50 coins, and tapping its button must answer that same id with status 0 and
        // credit 50 coins on the server.
        int claim = ++callbacks;
        send(web, "ShowPreAwardFC", claim, pre.toString());
        TextView coin = ShadowDialog.getLatestDialog().findViewById(R.id.tv_coin);
        assertEquals("50", coin.getText().toString());
        assertTrue(TestBackend.click("开心收下"));
        JsonObject award = answer(web, claim);
        assertEquals(0, award.get("status").getAsInt());
        assertEquals(50, TestBackend.server().getCoin(userid));
    }

    @Test
    public void signingInWithoutTheVideoAdCreditsNothing() throws Exception {
        start();
        // Requests a video sign-in with adplat 1. When no video ad is available the page gets a
        // toast and no coins are credited.
        send(web(FragmentFuli.class, R.id.tv_menu_fuli), "ShowVideoSign", ++callbacks, "{\"adplat\":\"1\"}");
        assertTrue(TestBackend.until(() -> "暂无广告，请稍后体验".equals(ShadowToast.getTextOfLatestToast()), 10000, 16));
        assertEquals(0, TestBackend.server().getCoin(userid));
    }

    /** A phone signed in on an earlier start opens the app. */
    private void start() {
        userid = TestBackend.signIn(RuntimeEnvironment.getApplication());
        activity = TestBackend.home().get();
    }

    /** Selects the tab with a tap on the tab bar and gives its web view; page is what the web view loaded before. */
    private WebView web(Class<? extends Fragment> tab, int tabButton) {
        Fragment fragment = TestBackend.fragment(activity, tab);
        // Only FragmentFuli and FragmentOneMoney are handled; any other tab class fails the cast.
        WebView web = fragment instanceof FragmentFuli ? ((FragmentFuli) fragment).getmWebView() : ((FragmentOneMoney) fragment).getmWebView();
        page = web.getUrl();
        TestBackend.tap(activity.findViewById(tabButton));
        Fragment shown = fragment;
        assertTrue(TestBackend.until(shown::getUserVisibleHint, 5000, 16));
        return web;
    }

    /** The page calls the bridge with a callback and gets the answer back. */
    private JsonObject call(WebView web, String method, String... params) throws Exception {
        int id = ++callbacks;
        send(web, method, id, params);
        return answer(web, id);
    }

    /** The page navigates to ldjsbridge://JsBridge/method?p=..&p1=..#id, as its bridge script does. */
    private void send(WebView web, String method, int id, String... params) throws Exception {
        StringBuilder url = new StringBuilder("ldjsbridge://JsBridge/" + method);
        for (int i = 0; i < params.length; i++) {
            url.append(i == 0 ? "?p=" : "&p" + i + "=").append(URLEncoder.encode(params[i], "UTF-8"));
        }
        // The client must claim the URL, which shows it was taken as a bridge call rather than
        // loaded.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url + "#" + id));
    }

    /** The answer the page's callback id receives (mapp.execGlobalCallback(id,'...')). */
    private JsonObject answer(WebView web, int id) {
        // The escapes \x25, \' and \\ in the callback text are undone, in that order, before the
        // text is parsed as JSON.
        String text = TestBackend.callback(web, id).replace("\\x25", "%").replace("\\'", "'").replace("\\\\", "\\");
        return JsonParser.parseString(text).getAsJsonObject();
    }
}
