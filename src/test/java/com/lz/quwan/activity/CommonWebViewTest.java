/*
 * Tests how the web screens turn a JSON "config" extra into a loaded page. Absolute URLs are
 * loaded on the test host with the user's params, and relative URLs get the host and only the app
 * name. A titleStatus of 1 hides the title bar. A load error shows a bundled error page whose
 * bridge call reloads the remembered page, a config without a URL closes the screen, and the
 * tabbed variant opens its selected tab. Screens are only created, so the URL checked is the one
 * loaded in onCreate.
 */
package com.lz.quwan.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lz.quwan.R;
import com.lz.quwan.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonWebViewTest {

    @Rule
    public final TestRule backend = TestBackend.rule();

    /**
     * Its host differs from TestBackend.host(), so the assertions show that the screens replace
     * the host while keeping the path and query.
     */
    private static final String PAGE = "https://api.service.example/page/fuli/fuli_index.aspx?from=task";

    /** Creates the screen only, so the page it loaded is not yet followed by the page-event scripts. */
    private static <T extends Activity> ActivityController<T> create(Class<T> screen, String config) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("config", config);
        // Stops after onCreate; tests that need the window visible move the controller on
        // themselves.
        return Robolectric.buildActivity(screen, intent).create();
    }

    private static WebView web(Activity activity) {
        return activity.findViewById(R.id.web_common);
    }

    @Test
    public void commonWebViewLoadsTheConfiguredPageWithTheUsersParamsFullScreen() throws Exception {
        String userid = TestBackend.signIn(RuntimeEnvironment.getApplication());
        // The URL may be URL-encoded inside the config; titleStatus "1" selects full screen, with
        // the title bar gone and a floating back button shown.
        CommonWebView activity = create(CommonWebView.class,
                "{\"url\":\"" + URLEncoder.encode(PAGE, "UTF-8") + "\",\"titleStatus\":\"1\"}").get();
        String loaded = shadowOf(web(activity)).getLastLoadedUrl();
        // The existing query from=task is kept and the user's params follow after '&'.
        assertTrue(loaded, loaded.startsWith(TestBackend.host() + "/page/fuli/fuli_index.aspx?from=task&"));
        assertTrue(loaded, loaded.contains("userid=" + userid));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_tile).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_back_fullsc).getVisibility());

        WebView web = web(activity);
        // An ordinary link is taken over (true) and loaded in the same view, again on the test
        // host with the userid added.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://api.host.example/page/help/help.aspx"));
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(TestBackend.host() + "/page/help/help.aspx?"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("userid=" + userid));
    }

    @Test
    public void aFailedPageShowsTheErrorPageWhoseReloadLoadsThePageAgain() {
        // Here the URL is not encoded, so both forms must be accepted.
        CommonWebView activity = create(CommonWebView.class, "{\"url\":\"" + PAGE + "\"}").get();
        WebView web = web(activity);
        String page = shadowOf(web).getLastLoadedUrl();
        WebViewClient client = shadowOf(web).getWebViewClient();

        // A host-lookup failure for the main page swaps in the bundled error page.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", page);
        assertEquals("file:///android_asset/html/error.html", shadowOf(web).getLastLoadedUrl());

        // The error page's reload bridge call loads the remembered page URL again, not the error
        // page.
        assertTrue(client.shouldOverrideUrlLoading(web, "ldjsbridge://JsBridge/reloadOnErrorPage"));
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void anEmptyConfigClosesTheScreen() {
        // Both an empty string and a config without a url finish the screen.
        assertTrue(create(CommonWebView.class, "").get().isFinishing());
        assertTrue(create(CommonWebView.class, "{\"titleStatus\":\"1\"}").get().isFinishing());
    }

    @Test
    public void withoutParamsARelativePageGetsTheHostAndTheAppNameOnly() throws Exception {
        // No user is signed in here, and this screen variant adds only appname, URL-encoded from
        // the app_name string.
        CommonWebViewWithoutParams activity = create(CommonWebViewWithoutParams.class, "{\"url\":\"page/help/policy.aspx\"}").get();
        String appname = URLEncoder.encode(activity.getString(R.string.app_name), "UTF-8");
        assertEquals("https://api.example/page/help/policy.aspx?appname=" + appname, shadowOf(web(activity)).getLastLoadedUrl());
    }

    @Test
    public void tabbedPagesOpenOnTheSelectedTabAndATapLoadsAnother() {
        // selected is zero-based, so 1 picks the second entry; titles and URLs are URL-encoded
        // inside the JSON.
        String config = "{\"selected\":1,\"pages\":["
                + "{\"title\":\"%E6%94%BB%E7%95%A5\",\"url\":\"https%3A%2F%2Fapi.service.example%2Fpage%2Fgl%2Fa.aspx\"},"
                + "{\"title\":\"%E8%A7%86%E9%A2%91\",\"url\":\"https%3A%2F%2Fapi.service.example%2Fpage%2Fgl%2Fb.aspx\"}]}";
        ActivityController<MyWebViewContainTitles> controller = create(MyWebViewContainTitles.class, config);
        WebView web = web(controller.get());
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("/page/gl/b.aspx?"));

        // shows and click look at visible windows, so the activity is brought up to visible before
        // the tab is tapped.
        controller.start().resume().visible();
        assertTrue(TestBackend.shows("视频"));
        assertTrue(TestBackend.click("攻略"));
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("/page/gl/a.aspx?"));
    }
}
