package com.lz.quwan.fragments.fragmentMain;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.TestBackend;
import com.lz.quwan.activity.MainActivity;
import com.lz.quwan.activity.TaskDetailActivity;
import com.lz.quwan.utils.CacheUtis.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6: the home tab, with the data the backend holds for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class FragmentIndexTest {

    private MainActivity activity;

    @Test
    public void homeShowsTheUsersCoinsTheMarqueeTheTaskPagerAndTheNewGames() {
        Context context = RuntimeEnvironment.getApplication();
        String userid = TestBackend.signIn(context);
        TestBackend.post("webservice/fuli/sign.ashx", "action=addSign&userid=" + userid + "&token=" + TestBackend.server().getToken(userid));
        start();
        RecyclerView list = activity.findViewById(R.id.recycler_index);
        assertTrue(until(() -> TestBackend.texts(list).contains("小鱼儿 成功提现0.30元"), 15000));
        assertTrue(until(() -> "50".equals(((TextView) activity.findViewById(R.id.tv_head_coin)).getText().toString()), 5000));
        assertTrue(TestBackend.texts(list).containsAll(java.util.Arrays.asList("签到", "邀请好友", "热门", "高额游戏", "快速任务", "高额推荐", "消消乐大师")));

        // the first banner of the backend opens its task
        tap(activity.findViewById(R.id.recycler));
        Intent started = lastStarted();
        assertEquals(TaskDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("101", started.getStringExtra("adid"));

        // a class tab of the task pager lists that class's tasks
        assertFalse(TestBackend.texts(list).contains("问卷调查"));
        find(list, "快速任务").performClick();
        assertTrue(until(() -> TestBackend.texts(list).contains("问卷调查"), 5000));

        // the newest tasks follow below, two a row
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(until(() -> TestBackend.texts(list).contains("关注截图任务") && TestBackend.texts(list).contains("打开有礼"), 5000));
    }

    @Test
    public void loadMoreStopsAtTheLastPage() throws Exception {
        TestBackend.signIn(RuntimeEnvironment.getApplication());
        start();
        RecyclerView list = activity.findViewById(R.id.recycler_index);
        assertTrue(until(() -> list.getAdapter().getItemCount() > 10, 15000));
        int rows = list.getAdapter().getItemCount();
        list.scrollToPosition(rows - 1);
        assertTrue(until(() -> pageNumber() == 2 && !loading(), 5000));
        list.scrollToPosition(0);
        until(() -> false, 300);
        list.scrollToPosition(rows - 1);
        until(() -> false, 1000);
        assertEquals(2, pageNumber());
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    /** Waits for the condition, the clock moving on a millisecond at a time so that frames are drawn. */
    private static boolean until(Callable<Boolean> condition, long millis) {
        return TestBackend.until(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
            return condition.call();
        }, millis);
    }

    /** A phone signed in on an earlier start opens the app; the home tab comes first, once the tab bar is built. */
    private void start() {
        TestBackend.server();
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).setHasdonautoregiste(true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(until(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FragmentMine), 15000));
    }

    private int pageNumber() throws Exception {
        return (int) field("mIntPageNum");
    }

    private boolean loading() throws Exception {
        return (boolean) field("mBooleanIsLoadList");
    }

    private Object field(String name) throws Exception {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentIndex) {
                Field field = FragmentIndex.class.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(f);
            }
        }
        throw new AssertionError("no home tab");
    }

    /** A finger's tap on the left half of the view, given to the screen. */
    private void tap(View view) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        float x = xy[0] + view.getWidth() / 4f, y = xy[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        until(() -> true, 0);
    }

    private Intent lastStarted() {
        Intent last = null;
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            last = i;
        }
        return last;
    }

    /** The tappable view that shows the text. */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (!view.isClickable()) {
                view = (View) view.getParent();
            }
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
