package com.lz.quwan.activity;

import android.content.Intent;

import com.lz.quwan.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyTaskActivityTest {

    @Rule
    public final TestRule backend = TestBackend.rule();

    /** A user who started a task; the screen opens on "全部", once both its tabs and its list are in. */
    private MyTaskActivity open() {
        String userid = TestBackend.signIn(RuntimeEnvironment.getApplication());
        TestBackend.postAs(userid, "WebService/TryAD/try_AD_ButtonCheckUserV2.ashx", "adid=102&apkurlid=102");
        MyTaskActivity activity = Robolectric.buildActivity(MyTaskActivity.class).setup().get();
        assertTrue(TestBackend.until(() -> TestBackend.shows("三国战记") && TestBackend.shows("全部"), 5000));
        return activity;
    }

    @Test
    public void aCategoryWithoutTasksShowsNoDataAndItsButtonGoesToTheEarnTab() {
        MyTaskActivity activity = open();
        // tabs take no tap while a page is loading, so the tap is repeated until it is taken
        assertTrue(TestBackend.until(() -> TestBackend.click("已完成") && TestBackend.shows("暂无任务"), 5000));
        assertFalse(TestBackend.shows("三国战记"));

        assertTrue(TestBackend.click("立即去玩"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(MainActivity.TAB_MONEY, intent.getStringExtra("tabid"));
    }
}
