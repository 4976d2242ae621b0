/*
 * Tests APK downloads against the test backend's file host, started from two places. A
 * CommonWebView page asks through the ldjsbridge downloadApkFile call, and the update dialog's
 * button starts the new version's download. start signs in and binds the download service before
 * each test. Each successful path ends in an ACTION_VIEW install intent through the app's
 * FileProvider, which assertInstalls checks. The page path also covers the storage permission
 * request, the unknown-sources setting round trip, the finish and error JavaScript callbacks, and
 * a check that the saved file is a zip whose manifest names the expected package.
 */
package com.lz.quwan.utils.FileDownLoad;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.webkit.WebView;

import com.lz.quwan.R;
import com.lz.quwan.TestBackend;
import com.lz.quwan.activity.BaseActivity;
import com.lz.quwan.activity.CommonWebView;
import com.lz.quwan.activity.PersonalInfo;
import com.lz.quwan.utils.app.ApkFile;
import com.lz.quwan.utils.app.Md5Util;
import com.lz.quwan.utils.dialog.DialogUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.zip.ZipFile;

import static com.lz.quwan.TestBackend.click;
import static com.lz.quwan.TestBackend.host;
import static com.lz.quwan.TestBackend.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App download and install: from a page (DownloadListenerToWeb) and the update dialog. */
@RunWith(RobolectricTestRunner.class)
public class FileDownLoadUtilTest {

    /**
     * The MIME type an install intent must carry.
     */
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    @Rule
    public final TestRule backend = TestBackend.rule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        TestBackend.signIn(app);
        // @Before runs before each test, so every download finds the service bound.
        TestBackend.bindDownloadService();
    }

    @Test
    public void pageDownloadsAnAppAndInstallsItOnceInstallingIsAllowed() throws Exception {
        String url = host() + "/apk/101.apk";
        // The page asks for the download before storage is granted, so the screen's first step is
        // the permission request.
        CommonWebView page = pageAsksForDownload("101", url);
        // storage is asked for first (target 28), and the user allows it
        assertEquals(BaseActivity.REQUEST_SDCARD, shadowOf(page).getLastRequestedPermission().requestCode);
        // Robolectric shows no permission dialog. The grant is set on the shadow application, and
        // the result callback is then called directly with the same request code.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.onRequestPermissionsResult(BaseActivity.REQUEST_SDCARD, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        // The expected name joins the prefix with the MD5 of the id followed by the url, so one id
        // and address pair always gives the same file.
        File apk = new File(ApkFile.getDownLoadPath(page, "ddzwebad_" + Md5Util.MD5("101" + url) + ".apk"));
        // Polls every 100 ms for up to 10 s until the page's last loaded URL is the
        // finish-listener script.
        assertTrue(until(() -> lastJs(page).startsWith("javascript:try {if (typeof (downloadApkFileFinishListener)"), 10000, 100));
        // The finish callback passes the id and the saved file's path as quoted arguments.
        assertTrue(lastJs(page).contains("'101','" + apk.getPath() + "'"));
        try (ZipFile zip = new ZipFile(apk)) {
            // The \A delimiter makes Scanner return the whole manifest entry as one token, so
            // contains searches all of it.
            assertTrue(new Scanner(zip.getInputStream(zip.getEntry("AndroidManifest.xml")), "UTF-8").useDelimiter("\\A").next().contains("com.example.xiaoxiaole"));
        }

        // installing unknown apps is not allowed yet: its setting opens, the user allows it and comes back
        IntentForResult settings = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // The result arrives with install permission now set, which should lead the page on to the
        // install intent.
        shadowOf(page).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertInstalls(page, apk);
    }

    @Test
    public void missingFileIsReportedToThePage() throws Exception {
        // Granted up front so that no permission request comes before the download.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CommonWebView page = pageAsksForDownload("999", host() + "/apk/999.apk");
        assertTrue(until(() -> lastJs(page).startsWith("javascript:try {if (typeof (downloadApkFileErrorListener)"), 10000, 100));
        // The error callback carries the id, and no install screen may be started after it.
        assertTrue(lastJs(page).contains("'999'"));
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void updateDialogDownloadsTheNewVersionAndInstallsIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        PersonalInfo screen = Robolectric.buildActivity(PersonalInfo.class).setup().get();
        // The dialog gets the version name 1.0.1 and a download address on the test host.
        DialogUtil.getInstance().showUpdataVersionDialog(screen, "1", "1.0.1", "修复已知问题", host() + "/download/quwan.apk", "2");
        assertTrue(click("立即更新"));
        // The expected file name is the URL-encoded app name followed by the version and .apk.
        File apk = new File(ApkFile.getDownLoadPath(screen, URLEncoder.encode("趣玩") + "1.0.1.apk"));
        // peek leaves the intent queued, so assertInstalls can still take it.
        assertTrue(until(() -> shadowOf(screen).peekNextStartedActivity() != null, 10000, 100));
        assertInstalls(screen, apk);
    }

    /** a web page calls downloadApkFile(id, install "1", address) */
    private CommonWebView pageAsksForDownload(String id, String url) throws Exception {
        String config = "{\"url\":\"" + host() + "/page/task/apps.aspx\"}";
        CommonWebView page = Robolectric.buildActivity(CommonWebView.class, new Intent(app, CommonWebView.class).putExtra("config", config)).setup().get();
        WebView web = page.findViewById(R.id.web_common);
        // The bridge URL goes straight to the WebViewClient, as a page navigation would. p is the
        // id, p1=1 the install flag, p2 the encoded address, and #3 the callback number.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ldjsbridge://JsBridge/downloadApkFile?p=" + id + "&p1=1&p2="
                + URLEncoder.encode(url, "UTF-8") + "#3");
        return page;
    }

    private static String lastJs(CommonWebView page) {
        // String.valueOf turns a missing last URL into the text "null", so startsWith checks
        // return false before any load instead of throwing.
        return String.valueOf(shadowOf((WebView) page.findViewById(R.id.web_common)).getLastLoadedUrl());
    }

    private static void assertInstalls(Activity activity, File apk) {
        // Takes the next queued start, so any earlier starts must already have been consumed.
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(APK_TYPE, install.getType());
        // The data URI must come from the app's FileProvider authority and end with the downloaded
        // file's name.
        assertEquals("com.lz.quwan.fileprovider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/" + apk.getName()));
        // The file must exist with some content, not just be named in the intent.
        assertTrue(apk.length() > 0);
    }
}
