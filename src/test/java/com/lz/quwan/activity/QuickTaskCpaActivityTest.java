/*
 * Tests the quick trial task screen under Robolectric with a signed-in user. One test sets up
 * storage permissions, package install rights, mounted storage and the download service, taps the
 * start button until the server marks the task started, then checks that an APK install intent and
 * a trial monitor service for the task's package were started. The other test marks the task's
 * package as already installed and checks that the screen refuses the task and offers to uninstall
 * the package. The open helper returns the activity controller so started intents can be read from
 * page.get() later.
 */
package com.lz.quwan.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.lz.quwan.TestBackend;
import com.lz.quwan.service.AdMonitorService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import static com.lz.quwan.TestBackend.click;
import static com.lz.quwan.TestBackend.server;
import static com.lz.quwan.TestBackend.shows;
import static com.lz.quwan.TestBackend.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuickTaskCpaActivityTest {

    @Rule
    public final TestRule backend = TestBackend.rule();

    private final Application app = RuntimeEnvironment.getApplication();
    private String userid;

    @Before
    public void signIn() {
        userid = TestBackend.signIn(app);
    }

    @Test
    public void tryingDownloadsAndInstallsTheAppAndStartsTheTrialMonitor() throws Exception {
        // Download and install need storage permissions, permission to request installs, and
        // mounted external storage; without them no install intent would be expected.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestBackend.bindDownloadService();
        ActivityController<QuickTaskCpaActivity> page = open("401");
        assertTrue(until(() -> shows("试玩30秒"), 5000));
        assertTrue(shows("极速试玩"));

        // the button acts once its server info is in; a tap before that does nothing, and the user taps again
        assertTrue(until(() -> {
            click("开始任务");
            return server().getTaskStatus(userid, "401") == 1;
        }, 5000));
        // The download takes longer, so this wait allows up to 10 seconds.
        assertTrue(until(() -> shadowOf(page.get()).peekNextStartedActivity() != null, 10000, 100));
        Intent install = shadowOf(page.get()).getNextStartedActivity();
        // The started activity is a package install request for the downloaded APK.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(1, server().getTaskStatus(userid, "401"));

        // Other services may start first, so started services are taken one by one until the
        // monitor is found or the queue runs out, which leaves null.
        Intent monitor = shadowOf(page.get()).getNextStartedService();
        while (monitor != null && !AdMonitorService.class.getName().equals(monitor.getComponent().getClassName())) {
            monitor = shadowOf(page.get()).getNextStartedService();
        }
        assertNotNull(monitor);
        assertEquals("401", monitor.getStringExtra("adid"));
        assertEquals("com.example.quick", monitor.getStringExtra("packagename"));
    }

    @Test
    public void anAppInstalledBeforeTheTaskCannotTakePart() {
        // The package is marked installed before the screen opens, so the task is already refused
        // when the screen loads.
        install("com.example.quick");
        ActivityController<QuickTaskCpaActivity> page = open("401");
        assertTrue(until(() -> shows("该手机已安装，无法参与任务"), 5000));
        click("该手机已安装，无法参与任务");
        assertTrue(until(() -> shadowOf(page.get()).peekNextStartedActivity() != null, 5000));
        Intent uninstall = shadowOf(page.get()).getNextStartedActivity();
        // ACTION_DELETE with a package: URI asks the system to uninstall that package.
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.quick", uninstall.getDataString());
    }

    /** Opens the task screen the way a task list item does. */
    private ActivityController<QuickTaskCpaActivity> open(String adid) {
        // openTask builds the intent for the given adid with the type "4"; setup() runs the
        // start-up lifecycle and the controller is returned.
        return Robolectric.buildActivity(QuickTaskCpaActivity.class, TestBackend.openTask(adid, "4")).setup();
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // The shadow package manager then reports this package as installed.
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
