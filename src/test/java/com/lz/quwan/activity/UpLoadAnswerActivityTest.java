/*
 * Tests the answer-type quick task, opened through openTask with type "2". The first test closes
 * the instructions dialog, starts the task (which opens its page in a browser and sets server
 * status 1), then submits an answer in QuickTaskMyAnswer. That moves the status to 2, and the
 * answer is shown back on the task screen after a resume. The second test builds QuickTaskMyAnswer
 * directly with adid and auditmsg extras to check that a blank answer never reaches the server.
 */
package com.lz.quwan.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.lz.quwan.R;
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
import org.robolectric.shadows.ShadowToast;


import static com.lz.quwan.TestBackend.click;
import static com.lz.quwan.TestBackend.server;
import static com.lz.quwan.TestBackend.shows;
import static com.lz.quwan.TestBackend.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpLoadAnswerActivityTest {

    @Rule
    public final TestRule backend = TestBackend.rule();

    private final Application app = RuntimeEnvironment.getApplication();
    private String userid;

    @Before
    public void signIn() {
        userid = TestBackend.signIn(app);
    }

    @Test
    public void startingOpensTheLinkAndTheSubmittedAnswerGoesToReview() {
        ActivityController<UpLoadAnswerActivity> page = open("201");
        assertTrue(until(() -> shows("任务说明"), 5000));
        click("知道了");
        assertTrue(until(() -> shows("开始任务"), 3000));
        click("开始任务");
        // Waits until the start click has queued an activity, then checks that it is a browser
        // view of this task's answer page.
        assertTrue(until(() -> shadowOf(page.get()).peekNextStartedActivity() != null, 5000));
        Intent browser = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().endsWith("/page/task/answer201.aspx"));
        assertEquals(1, server().getTaskStatus(userid, "201"));

        // The task screen is paused and resumed to pick up the started state that offers "提交答案".
        page.pause().resume();
        assertTrue(until(() -> shows("提交答案"), 5000));
        click("提交答案");
        // The answer screen is built from the intent the submit click started. It must show the
        // task's instructions text.
        QuickTaskMyAnswer answer = Robolectric.buildActivity(QuickTaskMyAnswer.class, shadowOf(page.get()).getNextStartedActivity()).setup().get();
        assertTrue(shows("打开链接，在页面底部找到今日口令，填写后提交"));
        ((EditText) answer.findViewById(R.id.et_quick_task_myanswer)).setText("春天 100%");
        // The typed answer contains a space and a percent sign; the later "我的答案" line must show it
        // unchanged.
        click("提交");
        assertTrue(until(() -> shows("恭喜提交成功 请等待发奖"), 5000));
        click("知道了");
        // Acknowledging the success dialog must finish the answer screen.
        assertTrue(answer.isFinishing());
        assertEquals(2, server().getTaskStatus(userid, "201"));

        page.pause().resume();
        assertTrue(until(() -> shows("我的答案：春天 100%"), 5000));
    }

    @Test
    public void anEmptyAnswerIsNotSent() {
        // Only the two extras the answer screen reads are supplied; the task itself was never
        // started.
        Intent intent = new Intent(app, QuickTaskMyAnswer.class).putExtra("adid", "202").putExtra("auditmsg", "x");
        QuickTaskMyAnswer answer = Robolectric.buildActivity(QuickTaskMyAnswer.class, intent).setup().get();
        ((EditText) answer.findViewById(R.id.et_quick_task_myanswer)).setText("  ");
        click("提交");
        TestBackend.settle(500);
        assertEquals("答案不能为空", ShadowToast.getTextOfLatestToast());
        // Status 0 for task 202 shows nothing was sent for it.
        assertEquals(0, server().getTaskStatus(userid, "202"));
    }

    /** Opens the task screen the way a task list item does. */
    private ActivityController<UpLoadAnswerActivity> open(String adid) {
        return Robolectric.buildActivity(UpLoadAnswerActivity.class, TestBackend.openTask(adid, "2")).setup();
    }
}
