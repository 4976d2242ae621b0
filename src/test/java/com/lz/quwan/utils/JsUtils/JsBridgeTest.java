package com.lz.quwan.utils.JsUtils;

import android.content.Intent;
import android.webkit.WebView;

import com.lz.quwan.R;
import com.lz.quwan.TestBackend;
import com.lz.quwan.activity.CommonWebView;
import com.lz.quwan.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pages in a web screen call the app through ldjsbridge:// navigations and get their answers as javascript: loads. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    @Rule
    public final TestRule backend = TestBackend.rule();

    /**
     * Both fields are set by open(), which each test must call first.
     */
    private CommonWebView screen;
    private WebView web;

    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebView.class)
                .putExtra("config", "{\"url\":\"https://api.service.example/page/fuli/fuli_index.aspx\"}");
        screen = Robolectric.buildActivity(CommonWebView.class, intent).setup().get();
        web = screen.findViewById(R.id.web_common);
    }

    /** The page navigates to the bridge url, as its WebViewClient receives it. */
    private void call(String method, String query) {
        // A true return means the client handled the URL itself, so the WebView would not load it
        // as a page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ldjsbridge://JsBridge/" + method + query));
    }

    private static String enc(String text) throws Exception {
        // Encodes as a form would, with spaces becoming '+'.
        return URLEncoder.encode(text, "UTF-8");
    }

    @Test
    public void copiedTextComesBackToThePageEscaped() throws Exception {
        open();
        // The copied text holds a quote and a percent sign so that the escaping can be checked. p1
        // is the toast text.
        call("copyContent", "?p=" + enc("邀请码 QW'2024 100%") + "&p1=" + enc("已复制"));
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        // #3 asks for the answer on callback 3.
        call("GetCopyContent", "#3");
        // The quote comes back as \' and % as \x25, so the text survives inside a quoted
        // JavaScript string in a javascript: URL.
        assertEquals("邀请码 QW\\'2024 100\\x25", TestBackend.callback(web, 3));
    }

    @Test
    public void alertMsgAnswersWithTheButtonTapped() throws Exception {
        open();
        // The buttons are given as one comma-separated list. Tapping the second, 取消, must answer
        // "1" on callback 4.
        call("AlertMsg", "?p=" + enc("提示") + "&p1=" + enc("确定放弃任务吗") + "&p2=" + enc("确定,取消") + "#4");
        assertTrue(TestBackend.shows("确定放弃任务吗"));
        assertTrue(TestBackend.click("取消"));
        assertEquals("1", TestBackend.callback(web, 4));
    }

    @Test
    public void navigationCallsOpenTheirScreens() throws Exception {
        open();
        String config = "{\"url\":\"https://api.service.example/page/help/help.aspx\"}";
        call("OpenWebView", "?p=" + enc(config));
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommonWebView.class.getName(), intent.getComponent().getClassName());
        // The config string must reach the new screen unchanged.
        assertEquals(config, intent.getStringExtra("config"));

        // An empty p1 sends no sub-tab, only the tab id.
        call("toAppTab", "?p=" + MainActivity.TAB_FULI + "&p1=");
        intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(MainActivity.TAB_FULI, intent.getStringExtra("tabid"));

        // The method name is used exactly as the bridge spells it.
        call("colseAvtivity", "");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void windowAndroidIsTheScreensJavaScriptInterface() {
        open();
        JavaScriptInterface android = (JavaScriptInterface) shadowOf(web).getJavascriptInterface("android");
        // Width in dp is pixels divided by density. For example, 1080 px at density 3 is 360 dp,
        // so 180 dp should give a rate near 0.5. The int cast and the 0.01 tolerance absorb
        // rounding.
        float width = screen.getResources().getDisplayMetrics().widthPixels / screen.getResources().getDisplayMetrics().density;
        assertEquals(0.5f, android.dp2RateScreenW((int) (width / 2)), 0.01f);
    }

    @Test
    public void sharePanelAskedForOnThePagesBridgeThreadOpensOnTheScreen() throws Exception {
        open();
        JavaScriptInterface android = (JavaScriptInterface) shadowOf(web).getJavascriptInterface("android");
        // WebView calls JavaScript interface methods off the main thread, so this uses a plain
        // thread. join ensures the call has returned before the wait starts.
        Thread bridge = new Thread(() -> android.ShowSharePannel("趣玩", "https://api.service.example/share.png"));
        bridge.start();
        bridge.join();
        // Polled rather than checked at once, which gives the main looper time to show the panel.
        assertTrue(TestBackend.until(() -> TestBackend.shows("微信好友"), 5000));
    }
}
