/*
 * Checks the mine tab of MainActivity with a signed-in user. It looks for the user's name, ID,
 * coins and menus, and checks that the menu rows start MyTaskActivity and SearchTaskActivity.
 * Tapping the header must show a bind dialog for a user with no bound phone, but open
 * SettingActivity once a phone is bound. openMine starts the home screen, taps the mine menu and
 * keeps the FragmentMine root view in mine. Later lookups and clicks read that view, so openMine
 * must run first.
 */
package com.lz.quwan.fragments.fragmentMain;

import android.app.Dialog;
import android.view.View;

import com.lz.quwan.R;
import com.lz.quwan.TestBackend;
import com.lz.quwan.activity.MainActivity;
import com.lz.quwan.activity.MyTaskActivity;
import com.lz.quwan.activity.SearchTaskActivity;
import com.lz.quwan.activity.SettingActivity;
import com.lz.quwan.utils.CacheUtis.SharedPreferencesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab, with the user's figures and the menus the backend gives. */
@RunWith(RobolectricTestRunner.class)
public class FragmentMineTest {

    @Rule
    public final TestRule backend = TestBackend.rule();

    private MainActivity activity;
    private View mine;

    @Test
    public void mineTabShowsTheUserTheirCoinsAndTheMenus() {
        String userid = TestBackend.signIn(RuntimeEnvironment.getApplication());
        TestBackend.postAs(userid, "webservice/fuli/sign.ashx", "action=addSign");
        openMine();
        // Polls in 16 ms steps for up to 15 s. Both the display name and the ID are built from the
        // returned userid, and 50 is the coin count expected after the sign post.
        assertTrue(TestBackend.until(() -> TestBackend.texts(mine).containsAll(Arrays.asList("用户" + userid, "ID:" + userid, "50", "福利中心", "PK赛")), 15000, 16));
        List<String> texts = TestBackend.texts(mine);
        // Read once after the wait, so the rest of the menu must be in the same snapshot.
        assertTrue(texts.containsAll(Arrays.asList("邀请好友", "我的任务", "支付宝红包", "搜索任务", "我的游戏", "消息", "提现", "设置")));

        TestBackend.click(mine, "我的任务");
        // The intent is consumed here, so the next check sees only the start that the search click
        // made.
        assertEquals(MyTaskActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        TestBackend.click(mine, "搜索任务");
        assertEquals(SearchTaskActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theHeaderAsksAnUnboundUserToBindAndTakesABoundOneToSettings() {
        TestBackend.signIn(RuntimeEnvironment.getApplication());
        openMine();
        // signIn's result is not kept for this first user, so the ID is read back from
        // SharedPreferencesUtil.
        assertTrue(TestBackend.until(() -> TestBackend.texts(mine).contains("ID:" + SharedPreferencesUtil.getInstance(activity).getUserid()), 15000, 16));
        mine.findViewById(R.id.ll_headinfo).performClick();
        Dialog bind = ShadowDialog.getLatestDialog();
        // The dialog the header click opened must be showing, and its bind prompt text must be on
        // screen.
        assertTrue(bind.isShowing() && TestBackend.shows("绑定微信"));
        bind.dismiss();
        // After the dialog is dismissed no activity start is queued, so this unbound user did not
        // reach settings.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // A second user, now with a bound phone, gets a fresh home screen so that the header
        // reflects this user.
        String userid = TestBackend.signIn(RuntimeEnvironment.getApplication());
        TestBackend.bindPhone(userid, TestBackend.newPhone(), "abc123");
        openMine();
        assertTrue(TestBackend.until(() -> TestBackend.texts(mine).contains("ID:" + userid), 15000, 16));
        mine.findViewById(R.id.ll_headinfo).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A phone signed in on an earlier start opens the app and taps the mine tab. */
    private void openMine() {
        activity = TestBackend.home().get();
        TestBackend.tap(activity.findViewById(R.id.tv_menu_mine));
        // This is replaced on every call, so views found before a second openMine belong to the
        // earlier activity.
        mine = TestBackend.fragment(activity, FragmentMine.class).getView();
    }
}
