/*
 * Checks that a web page's OpenCommonTaskList bridge call starts the common task list screen. That
 * screen loads its rows from the relative service URL it was given, and tapping a row starts the
 * answer-upload task screen for that ad. The second test starts the list screen with no extras and
 * expects it to close.
 */
package com.lz.quwan.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.lz.quwan.R;
import com.lz.quwan.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonTaskListActivityTest {

    @Rule
    public final TestRule backend = TestBackend.rule();

    @Test
    public void aPageOpensTheListOfItsUrlAndARowOpensItsTask() throws Exception {
        // The web screen is configured by a JSON "config" extra holding the page URL.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), CommonWebView.class)
                .putExtra("config", "{\"url\":\"https://api.service.example/page/task/hall.aspx\"}");
        CommonWebView web = Robolectric.buildActivity(CommonWebView.class, page).setup().get();
        WebView view = web.findViewById(R.id.web_common);
        // The list's data URL is a relative service path with its query, URL-encoded so it
        // survives as one bridge parameter.
        String url = URLEncoder.encode("WebService/appad/AppAd_List_GeNew.ashx?action=getAdList&classid=2", "UTF-8");
        // A bridge URL is handled by the client itself (returns true) and results in a started
        // activity rather than a page load.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                "ldjsbridge://JsBridge/OpenCommonTaskList?p=" + URLEncoder.encode("快速任务", "UTF-8") + "&p1=" + url + "&p2=1"));
        Intent intent = shadowOf(web).getNextStartedActivity();
        assertEquals(CommonTaskListActivity.class.getName(), intent.getComponent().getClassName());

        CommonTaskListActivity list = Robolectric.buildActivity(CommonTaskListActivity.class, intent).setup().get();
        // Rows arrive asynchronously. The title passed as p is shown, a row of this listing is
        // present, and 消消乐大师 is not among the rows.
        assertTrue(TestBackend.until(() -> TestBackend.shows("找口令答题"), 5000));
        assertTrue(TestBackend.shows("快速任务"));
        assertFalse(TestBackend.shows("消消乐大师"));

        assertTrue(TestBackend.click("找口令答题"));
        Intent task = shadowOf(list).getNextStartedActivity();
        assertEquals(UpLoadAnswerActivity.class.getName(), task.getComponent().getClassName());
        // The started task screen receives the tapped row's ad id as a string.
        assertEquals("201", task.getStringExtra("adid"));
    }

    @Test
    public void withoutAUrlTheScreenCloses() {
        // With no URL extra the screen finishes during setup.
        assertTrue(Robolectric.buildActivity(CommonTaskListActivity.class).setup().get().isFinishing());
    }
}
