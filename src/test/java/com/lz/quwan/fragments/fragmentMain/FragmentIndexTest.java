/*
 * Drives the home tab of MainActivity under Robolectric with the backend rule active. Each test
 * signs a user in, starts the home screen with TestBackend.home(), then polls the index
 * RecyclerView until the expected texts or state appear. The first test checks the marquee, the
 * coin count, a banner tap, the task pager's class tabs and the newest tasks. The second scrolls
 * to the end twice and reads FragmentIndex's private paging fields by reflection, to show that a
 * second scroll to the end adds no page after the last one. Each test sets the activity field
 * before the reflection helpers read it.
 */
package com.lz.quwan.fragments.fragmentMain;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.TestBackend;
import com.lz.quwan.activity.MainActivity;
import com.lz.quwan.activity.TaskDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab, with the data the backend holds for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class FragmentIndexTest {

    @Rule
    public final TestRule backend = TestBackend.rule();

    /**
     * field() and lastStarted() both read this, so a test must assign it before calling either.
     */
    private MainActivity activity;

    @Test
    public void homeShowsTheUsersCoinsTheMarqueeTheTaskPagerAndTheNewGames() {
        // signIn returns the userid that postAs needs. The test expects the head coin count to
        // read 50 after this sign post.
        String userid = TestBackend.signIn(RuntimeEnvironment.getApplication());
        TestBackend.postAs(userid, "webservice/fuli/sign.ashx", "action=addSign");
        activity = TestBackend.home().get();
        RecyclerView list = activity.findViewById(R.id.recycler_index);
        // Waits up to 15 s for everything to be in the list's texts at the same time: the marquee
        // line, the menu entries, the pager's class tabs and a new game.
        assertTrue(until(() -> TestBackend.texts(list).containsAll(java.util.Arrays.asList("小鱼儿 成功提现0.30元",
                "签到", "邀请好友", "热门", "高额游戏", "快速任务", "高额推荐", "消消乐大师")), 15000));
        assertTrue(until(() -> "50".equals(((TextView) activity.findViewById(R.id.tv_head_coin)).getText().toString()), 5000));

        // the first banner of the backend opens its task
        TestBackend.tap(activity.findViewById(R.id.recycler));
        // Takes the last of all queued starts, so a start made during setup cannot be mistaken for
        // the one the banner tap made.
        Intent started = lastStarted();
        assertEquals(TaskDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("101", started.getStringExtra("adid"));

        // a class tab of the task pager lists that class's tasks
        assertFalse(TestBackend.texts(list).contains("问卷调查"));
        TestBackend.click(list, "快速任务");
        assertTrue(until(() -> TestBackend.texts(list).contains("问卷调查"), 5000));
        // every task of the selected page shows whole within the pager's height
        assertTrue(until(() -> withinPager(list, "找口令答题", "问卷调查", "注册截图任务", "关注截图任务", "极速试玩", "打开有礼"), 5000));

        // the newest tasks follow below, two a row
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Waits for the scroll to the last adapter position to bind the bottom rows before it
        // checks the two task names.
        assertTrue(until(() -> TestBackend.texts(list).contains("关注截图任务") && TestBackend.texts(list).contains("打开有礼"), 5000));
    }

    @Test
    public void loadMoreStopsAtTheLastPage() throws Exception {
        TestBackend.signIn(RuntimeEnvironment.getApplication());
        activity = TestBackend.home().get();
        RecyclerView list = activity.findViewById(R.id.recycler_index);
        // More than 10 rows means the first page has loaded. That count is kept as the baseline
        // for the final check.
        assertTrue(until(() -> list.getAdapter().getItemCount() > 10, 15000));
        int rows = list.getAdapter().getItemCount();
        list.scrollToPosition(rows - 1);
        // Scrolling to the end starts a load-more. Page number 2 with loading false means that
        // request has finished.
        assertTrue(until(() -> pageNumber() == 2 && !loading(), 5000));
        list.scrollToPosition(0);
        // A condition that is never true just lets the clock run for 300 ms, so the next scroll to
        // the end is a fresh trigger. The false result is ignored.
        until(() -> false, 300);
        list.scrollToPosition(rows - 1);
        // The one-second pause gives any further load time to land. Page 2 and an unchanged row
        // count then show that none was made.
        until(() -> false, 1000);
        assertEquals(2, pageNumber());
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    /** Waits for the condition, the clock moving on a millisecond at a time so that frames are drawn. */
    private static boolean until(Callable<Boolean> condition, long millis) {
        // The result is false on timeout rather than an exception, so callers either assert it or
        // call it only to let time pass.
        return TestBackend.until(condition, millis, 1);
    }

    /** Whether the task pager lays out each task's row, down to its bottom, inside its own height. */
    private static boolean withinPager(RecyclerView list, String... tasks) {
        // The pager is looked up through the list because it sits inside one of the list's rows.
        View pager = list.findViewById(R.id.viewpager);
        int[] at = new int[2];
        // Screen coordinates put the pager and the rows in one frame of reference, and at[1] is
        // the top y.
        pager.getLocationOnScreen(at);
        int bottom = at[1] + pager.getHeight();
        for (String task : tasks) {
            View row = TestBackend.find(pager, task);
            // Climbs from the label to the child of its nearest RecyclerView ancestor, which is
            // the whole task row, so the row's full height is checked and not just the label's.
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            row.getLocationOnScreen(at);
            // Example: a pager at y 400 with height 600 has bottom 1000. A row at 900 with height
            // 150 ends at 1050, so the check fails.
            if (at[1] + row.getHeight() > bottom) {
                return false;
            }
        }
        return true;
    }

    private int pageNumber() throws Exception {
        return (int) field("mIntPageNum");
    }

    private boolean loading() throws Exception {
        return (boolean) field("mBooleanIsLoadList");
    }

    private Object field(String name) throws Exception {
        // getDeclaredField sees only fields declared on FragmentIndex itself. Renaming the field
        // there makes this throw NoSuchFieldException.
        Field field = FragmentIndex.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(TestBackend.fragment(activity, FragmentIndex.class));
    }

    private Intent lastStarted() {
        Intent last = null;
        // getNextStartedActivity removes each intent it returns, so this loop empties the queue.
        // The result is null when nothing was started.
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            last = i;
        }
        return last;
    }
}
