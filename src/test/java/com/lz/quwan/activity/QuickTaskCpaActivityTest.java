package com.lz.quwan.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.lz.quwan.TestBackend;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.service.AdMonitorService;
import com.lz.quwan.utils.app.ClickUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import static com.lz.quwan.TestBackend.click;
import static com.lz.quwan.TestBackend.server;
import static com.lz.quwan.TestBackend.shows;
import static com.lz.quwan.TestBackend.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuickTaskCpaActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private String userid;

    @Before
    public void signIn() {
        server();
        userid = TestBackend.signIn(app);
    }

    @After
    public void closeDialogs() {
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) dialog.dismiss();
    }

    @Test
    public void tryingDownloadsAndInstallsTheAppAndStartsTheTrialMonitor() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        bindDownloadService();
        ActivityController<QuickTaskCpaActivity> page = open("401");
        assertTrue(until(() -> shows("试玩30秒"), 5000));
        assertTrue(shows("极速试玩"));

        // the button acts once its server info is in; a tap before that does nothing, and the user taps again
        assertTrue(until(() -> {
            click("开始任务");
            return server().getTaskStatus(userid, "401") == 1;
        }, 5000));
        assertTrue(waitFor(() -> shadowOf(page.get()).peekNextStartedActivity() != null, 10000));
        Intent install = shadowOf(page.get()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(1, server().getTaskStatus(userid, "401"));

        Intent monitor = shadowOf(page.get()).getNextStartedService();
        while (!AdMonitorService.class.getName().equals(monitor.getComponent().getClassName())) {
            monitor = shadowOf(page.get()).getNextStartedService();
        }
        assertEquals("401", monitor.getStringExtra("adid"));
        assertEquals("com.example.quick", monitor.getStringExtra("packagename"));
    }

    @Test
    public void anAppInstalledBeforeTheTaskCannotTakePart() {
        install("com.example.quick");
        ActivityController<QuickTaskCpaActivity> page = open("401");
        assertTrue(until(() -> shows("该手机已安装，无法参与任务"), 5000));
        click("该手机已安装，无法参与任务");
        assertTrue(until(() -> shadowOf(page.get()).peekNextStartedActivity() != null, 5000));
        Intent uninstall = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.quick", uninstall.getDataString());
    }

    /** Opens the task screen the way a task list item does. */
    private ActivityController<QuickTaskCpaActivity> open(String adid) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ClickBean bean = new ClickBean();
        bean.setMethod("OpenTaskDetail");
        bean.setConfig("{\"adid\":\"" + adid + "\",\"tasktype\":\"4\",\"imgurl\":\"\"}");
        ClickUtil.click(host, bean);
        return Robolectric.buildActivity(QuickTaskCpaActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Like until, with the clock moving on, as the downloader's messages wait on it. */
    private static boolean waitFor(Callable<Boolean> condition, long millis) {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            TestBackend.settle(100);
            if (until(condition, 0)) return true;
        }
        return false;
    }

    /**
     * Does the system's part for the downloader: binds its service, which Robolectric does not start, anew for this test.
     * On a phone the service runs in a process of its own; here it shares the app's, so the app side gets its message
     * receiver back from the new service. The file provider keeps the folders it read for the whole run, while each test
     * has folders of its own, so they are read again.
     */
    private void bindDownloadService() throws ReflectiveOperationException {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        FileDownloader.getImpl().unBindService();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get().onBind(new Intent()));
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }
}
