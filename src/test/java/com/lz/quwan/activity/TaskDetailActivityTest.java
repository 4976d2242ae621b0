package com.lz.quwan.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.lz.quwan.R;
import com.lz.quwan.TestBackend;
import com.lz.quwan.bean.ClickBean;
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
import org.robolectric.shadows.ShadowToast;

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
public class TaskDetailActivityTest {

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
    public void startingDownloadsAndInstallsTheAppAndTheDoneStepsPayTheAward() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        bindDownloadService();
        ActivityController<TaskDetailActivity> page = open("101");
        assertTrue(until(() -> shows("开始任务"), 5000));
        assertTrue(shows("消消乐大师") && shows("任务奖励") && shows("排行奖励") && shows("打开试玩30秒"));

        click("开始任务");
        assertTrue(waitFor(() -> shadowOf(page.get()).peekNextStartedActivity() != null, 10000));
        Intent install = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(shows("继续试玩"));
        assertEquals(1, server().getTaskStatus(userid, "101"));

        report("101", 3);
        report("101", 5);
        page.pause().resume();
        assertTrue(until(() -> shows("可领取"), 5000));
        click("领取奖励");
        assertTrue(until(() -> shows("恭喜获得奖励"), 5000));
        assertEquals(3000, server().getCoin(userid));
        assertEquals(3, server().getTaskStatus(userid, "101"));
    }

    @Test
    public void anAwardClaimedBeforeTheStepsAreDoneIsRefused() {
        join("101");
        open("101");
        assertTrue(until(() -> shows("领取奖励"), 5000));
        click("领取奖励");
        assertTrue(until(() -> shows("暂不能领取"), 3000));
        TestBackend.settle(300);
        assertEquals(0, server().getCoin(userid));
    }

    @Test
    public void anAwardClaimedFromTwoPagesIsCreditedOnce() {
        join("103");
        report("103", 3);
        report("103", 5);
        ActivityController<TaskDetailActivity> first = open("103");
        ActivityController<TaskDetailActivity> second = open("103");
        assertTrue(until(() -> first.get().findViewById(R.id.lingqujiangli).isShown()
                && second.get().findViewById(R.id.lingqujiangli).isShown(), 5000));

        first.get().findViewById(R.id.lingqujiangli).performClick();
        assertTrue(until(() -> shows("恭喜获得奖励"), 5000));
        second.get().findViewById(R.id.lingqujiangli).performClick();
        assertTrue(until(() -> "奖励已领取过了".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(2000, server().getCoin(userid));
    }

    /** Opens the task screen the way a task list item does. */
    private ActivityController<TaskDetailActivity> open(String adid) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ClickBean bean = new ClickBean();
        bean.setMethod("OpenTaskDetail");
        bean.setConfig("{\"adid\":\"" + adid + "\",\"tasktype\":\"1\",\"imgurl\":\"\"}");
        ClickUtil.click(host, bean);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), intent.getComponent().getClassName());
        // On a phone the first layout comes before any answer is handled; Robolectric handles answers between
        // resume and visible, before the app bar's behavior exists, so the page is laid out first.
        ActivityController<TaskDetailActivity> page = Robolectric.buildActivity(TaskDetailActivity.class, intent).create().start().postCreate(null).visible();
        TestBackend.settle(50);
        return page.resume().postResume();
    }

    /** The user started the task earlier (the start button's server check). */
    private void join(String adid) {
        TestBackend.post("WebService/TryAD/try_AD_ButtonCheckUserV2.ashx", auth() + "&adid=" + adid + "&apkurlid=" + adid);
    }

    /** A step the trial monitor reports (3 installed, 5 played long enough). */
    private void report(String adid, int btype) {
        TestBackend.post("WebService/TryAD/try_AD_ButtonRecord_new.ashx", auth() + "&adid=" + adid + "&apkurlid=" + adid + "&btype=" + btype);
    }

    private String auth() {
        return "userid=" + userid + "&token=" + server().getToken(userid);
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
