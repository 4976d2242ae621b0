package com.lz.quwan.fragments.fragmentMain;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.TestBackend;
import com.lz.quwan.activity.MainActivity;
import com.lz.quwan.activity.MyTaskActivity;
import com.lz.quwan.activity.SearchTaskActivity;
import com.lz.quwan.activity.SettingActivity;
import com.lz.quwan.utils.CacheUtis.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J9: the mine tab, with the user's figures and the menus the backend gives. */
@RunWith(RobolectricTestRunner.class)
public class FragmentMineTest {

    private MainActivity activity;
    private View mine;

    @Test
    public void mineTabShowsTheUserTheirCoinsAndTheMenus() {
        String userid = TestBackend.signIn(RuntimeEnvironment.getApplication());
        TestBackend.post("webservice/fuli/sign.ashx", "action=addSign&userid=" + userid + "&token=" + TestBackend.server().getToken(userid));
        openMine();
        assertTrue(until(() -> TestBackend.texts(mine).containsAll(Arrays.asList("用户" + userid, "ID:" + userid, "50", "福利中心", "PK赛")), 15000));
        List<String> texts = TestBackend.texts(mine);
        assertTrue(texts.containsAll(Arrays.asList("邀请好友", "我的任务", "支付宝红包", "搜索任务", "我的游戏", "消息", "提现", "设置")));

        press(mine, "我的任务");
        assertEquals(MyTaskActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        press(mine, "搜索任务");
        assertEquals(SearchTaskActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theHeaderAsksAnUnboundUserToBindAndTakesABoundOneToSettings() {
        TestBackend.signIn(RuntimeEnvironment.getApplication());
        openMine();
        assertTrue(until(() -> TestBackend.texts(mine).contains("ID:" + SharedPreferencesUtil.getInstance(activity).getUserid()), 15000));
        mine.findViewById(R.id.ll_headinfo).performClick();
        Dialog bind = ShadowDialog.getLatestDialog();
        assertTrue(bind.isShowing() && TestBackend.shows("绑定微信"));
        bind.dismiss();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        String userid = TestBackend.signIn(RuntimeEnvironment.getApplication());
        String login = "&userid=" + userid + "&token=" + TestBackend.server().getToken(userid);
        String phone = "139" + userid + "00";
        TestBackend.post("webservice/account/User_BindMobileNo.ashx", "action=GetCode&mobile=" + phone + login);
        TestBackend.post("webservice/account/User_BindMobileNo.ashx", "action=BindMobile&mobile=" + phone + "&psw=abc123&CheckCode="
                + TestBackend.server().getLastCode(phone) + login);
        openMine();
        assertTrue(until(() -> TestBackend.texts(mine).contains("ID:" + userid), 15000));
        mine.findViewById(R.id.ll_headinfo).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A phone signed in on an earlier start opens the app and taps the mine tab. */
    private void openMine() {
        TestBackend.server();
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).setHasdonautoregiste(true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(until(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FragmentMine), 15000));
        tap(activity.findViewById(R.id.tv_menu_mine));
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            mine = f instanceof FragmentMine ? f.getView() : mine;
        }
    }

    /** Taps the view that shows the text. */
    private static boolean press(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (!view.isClickable()) {
                view = (View) view.getParent();
            }
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (press(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean until(Callable<Boolean> condition, long millis) {
        return TestBackend.until(() -> {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            return condition.call();
        }, millis);
    }

    /** A finger's tap on the middle of the view, given to the screen. */
    private void tap(View view) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        float x = xy[0] + view.getWidth() / 2f, y = xy[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
