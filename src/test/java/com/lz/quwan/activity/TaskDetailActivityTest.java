/*
 * Covers the download-type task detail screen: starting downloads and installs the app, the trial
 * steps reported to the server make the award claimable, and an early claim is refused. open()
 * builds the activity from the intent TestBackend.openTask gives for a type "1" list item, and
 * lays it out before resuming. report() and join() post, as the user, the requests the trial
 * monitor and the start check send. The first test expects server task status 1 after starting and
 * 3 after claiming.
 */
package com.lz.quwan.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.lz.quwan.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.lz.quwan.TestBackend.click;
import static com.lz.quwan.TestBackend.server;
import static com.lz.quwan.TestBackend.shows;
import static com.lz.quwan.TestBackend.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskDetailActivityTest {

    @Rule
    public final TestRule backend = TestBackend.rule();

    private final Application app = RuntimeEnvironment.getApplication();
    private String userid;

    @Before
    public void signIn() {
        userid = TestBackend.signIn(app);
    }

    @Test
    public void startingDownloadsAndInstallsTheAppAndTheDoneStepsPayTheAward() throws Exception {
        // Storage and install permissions and the download service are set up before the page
        // opens, since starting leads to a download and then the installer.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        TestBackend.bindDownloadService();
        ActivityController<TaskDetailActivity> page = open("101");
        assertTrue(until(() -> shows("开始任务"), 5000));
        assertTrue(shows("消消乐大师") && shows("任务奖励") && shows("排行奖励") && shows("打开试玩30秒"));

        click("开始任务");
        assertTrue(until(() -> shadowOf(page.get()).peekNextStartedActivity() != null, 10000, 100));
        // The installer intent must be ACTION_VIEW with the apk MIME type, and the button then
        // reads "继续试玩".
        Intent install = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(shows("继续试玩"));
        assertEquals(1, server().getTaskStatus(userid, "101"));

        // Reports step 3 (installed) then step 5 (played long enough). The pause/resume cycle is
        // what the test relies on for the page to show the claimable state.
        report("101", 3);
        report("101", 5);
        page.pause().resume();
        assertTrue(until(() -> shows("可领取"), 5000));
        click("领取奖励");
        assertTrue(until(() -> shows("恭喜获得奖励"), 5000));
        // The claim credits 3000 coins and moves the task to status 3.
        assertEquals(3000, server().getCoin(userid));
        assertEquals(3, server().getTaskStatus(userid, "101"));
    }

    @Test
    public void anAwardClaimedBeforeTheStepsAreDoneIsRefused() {
        // Only the start check is recorded, with no steps, so the server must refuse the claim.
        join("101");
        open("101");
        assertTrue(until(() -> shows("领取奖励"), 5000));
        click("领取奖励");
        assertTrue(until(() -> shows("暂不能领取"), 3000));
        // The short settle after the refusal lets any late reply land before the coin balance is
        // checked.
        TestBackend.settle(300);
        assertEquals(0, server().getCoin(userid));
    }

    /** Opens the task screen the way a task list item does. */
    private ActivityController<TaskDetailActivity> open(String adid) {
        Intent intent = TestBackend.openTask(adid, "1");
        assertEquals(TaskDetailActivity.class.getName(), intent.getComponent().getClassName());
        // On a phone the first layout comes before any answer is handled; Robolectric handles answers between
        // resume and visible, before the app bar's behavior exists, so the page is laid out first.
        ActivityController<TaskDetailActivity> page = Robolectric.buildActivity(TaskDetailActivity.class, intent).create().start().postCreate(null).visible();
        TestBackend.settle(50);
        return page.resume().postResume();
    }

    /** The user started the task earlier (the start button's server check). */
    private void join(String adid) {
        TestBackend.postAs(userid, "WebService/TryAD/try_AD_ButtonCheckUserV2.ashx", "adid=" + adid + "&apkurlid=" + adid);
    }

    /** A step the trial monitor reports (3 installed, 5 played long enough). */
    private void report(String adid, int btype) {
        TestBackend.postAs(userid, "WebService/TryAD/try_AD_ButtonRecord_new.ashx", "adid=" + adid + "&apkurlid=" + adid + "&btype=" + btype);
    }
}
