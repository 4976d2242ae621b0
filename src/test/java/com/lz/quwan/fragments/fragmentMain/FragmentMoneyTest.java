/*
 * Exercises the earn tab of MainActivity. With one trial started through the backend, the tab must
 * show the in-progress count and the class and sub-class tabs. Its lists must switch when tabs are
 * pressed, and its search button must open SearchTaskActivity. A toAppTab ClickBean must select a
 * class and a sub-class. Only what is actually on screen is read: until draws the whole decor view
 * at each step so pagers settle, and shown and press walk the visible view tree. start keeps the
 * controller, which newIntent needs, as well as the activity.
 */
package com.lz.quwan.fragments.fragmentMain;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.TestBackend;
import com.lz.quwan.activity.MainActivity;
import com.lz.quwan.activity.SearchTaskActivity;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.utils.app.ClickUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The earn tab, its class and sub-class tabs, the paged task lists and the search entry. */
@RunWith(RobolectricTestRunner.class)
public class FragmentMoneyTest {

    @Rule
    public final TestRule backend = TestBackend.rule();

    /**
     * Kept so that a toAppTab intent reaches the running activity through newIntent instead of
     * starting another one.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Test
    public void earnTabListsEachClassesTasksAndOpensTheSearch() {
        Context context = RuntimeEnvironment.getApplication();
        String userid = TestBackend.signIn(context);
        // The test expects this trial check for adid 102 to produce the single in-progress task
        // the tab reports.
        TestBackend.postAs(userid, "webservice/tryad/try_AD_ButtonCheckUserV2.ashx", "adid=102");
        start();
        TestBackend.tap(activity.findViewById(R.id.tv_menu_money));
        assertTrue(until(() -> shown().containsAll(java.util.Arrays.asList("进行中的任务1个", "消消乐大师",
                "高额游戏", "快速任务", "全部", "休闲", "角色")), 15000));

        press("角色");
        // The negative check shows that the list was replaced, not appended to.
        assertTrue(until(() -> shown().contains("三国战记") && !shown().contains("消消乐大师"), 5000));
        press("快速任务");
        // shown() holds whole texts, so each contains call must match an entire TextView text, not
        // part of one.
        assertTrue(until(() -> shown().contains("找口令答题") && shown().contains("截图") && !shown().contains("三国战记"), 5000));

        press("搜索");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchTaskActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aTabTargetSelectsTheClassAndItsSubClass() {
        TestBackend.signIn(RuntimeEnvironment.getApplication());
        start();
        ClickBean toTab = new ClickBean();
        toTab.setMethod("toAppTab");
        toTab.setTab("tab_task");
        toTab.setSubtab("2_23");
        // ClickUtil.click starts an activity. The intent is taken from the shadow and delivered
        // with newIntent, so the running MainActivity handles it.
        ClickUtil.click(activity, toTab);
        controller.newIntent(shadowOf(activity).getNextStartedActivity());
        assertTrue(until(() -> shown().contains("极速试玩") && shown().contains("打开有礼"), 15000));
        // Absence of a task from another sub-class shows that the list was filtered.
        assertFalse(shown().contains("找口令答题"));
    }

    /** A phone signed in on an earlier start opens the app. */
    private void start() {
        controller = TestBackend.home();
        activity = controller.get();
    }

    /** Waits for the condition, the clock moving on and the screen drawn a frame at a time (pagers scroll as they are drawn). */
    private boolean until(Callable<Boolean> condition, long millis) {
        // The wrapping callable draws before every check, so each poll sees a freshly drawn frame.
        return TestBackend.until(() -> {
            View screen = activity.getWindow().getDecorView();
            // The bitmap is only a drawing target and is thrown away. createBitmap rejects zero
            // sizes, so this relies on the decor view having been laid out.
            screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
            return condition.call();
        }, millis, 16);
    }

    /** The texts the screen shows now (pages scrolled out of sight left out). */
    private List<String> shown() {
        List<String> texts = new ArrayList<>();
        for (TextView view : textViews(activity.getWindow().getDecorView(), new ArrayList<>())) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    private static List<TextView> textViews(View view, List<TextView> into) {
        // getGlobalVisibleRect returns false when no part of a view is on screen, which drops
        // pager pages scrolled aside. A hidden or off-screen parent also cuts off its whole
        // subtree.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return into;
        }
        // Empty texts are skipped so that blank labels never appear in shown().
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add((TextView) view);
        }
        // The instanceof test in the loop condition lets a view that is not a group end with no
        // children visited.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            textViews(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    /** Taps the shown text's tab or button. */
    private void press(String text) {
        for (TextView view : textViews(activity.getWindow().getDecorView(), new ArrayList<>())) {
            // contentEquals compares with the CharSequence as it is, so styled text needs no
            // conversion. The first visible match in tree order wins.
            if (text.contentEquals(view.getText())) {
                View target = view;
                // Climbs to the nearest clickable ancestor because the label itself may not take
                // clicks. It stops at the root if no ancestor is clickable.
                while (!target.isClickable() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                target.performClick();
                return;
            }
        }
        // Fails the test when no visible view carries the text, instead of returning quietly.
        throw new AssertionError("not shown: " + text);
    }
}
