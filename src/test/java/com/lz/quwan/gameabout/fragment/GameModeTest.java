/*
 * Runs MainActivity in game mode, which is switched on by setting the appconfig menumodel before
 * the home screen starts. It checks each bottom tab's fragment: the game index and its more link
 * to LittleGameClassActivity, the search tab's classes, the rank pages and their switching, and
 * the my-games tab leading to MyGameActivity. A toAppTab ClickBean is also routed back into the
 * running activity through newIntent and must preselect a search class. The helpers find a
 * fragment in the activity through TestBackend and read its texts, so each tab must be open before
 * they read it.
 */
package com.lz.quwan.gameabout.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.lz.quwan.R;
import com.lz.quwan.TestBackend;
import com.lz.quwan.activity.LittleGameClassActivity;
import com.lz.quwan.activity.MainActivity;
import com.lz.quwan.activity.MyGameActivity;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.utils.app.ClickUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game-mode tabs MainActivity shows when the app config says menumodel "1". */
@RunWith(RobolectricTestRunner.class)
public class GameModeTest {

    @Rule
    public final TestRule backend = TestBackend.rule();

    /**
     * Kept so that the toAppTab intent can be delivered to the running activity with newIntent.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Test
    public void gameTabsShowGamesSearchRankingsAndMyGames() {
        String userid = start();
        // Records game 1002 as played for this user before the tabs are checked. The test later
        // waits for the played-games row.
        TestBackend.postAs(userid, "webservice/h5game/h5game.ashx", "action=addUserPlayed&gid=1002");
        assertTrue(TestBackend.until(() -> texts(FragmentIndexGame.class).containsAll(
                Arrays.asList("开心消消乐", "用户" + userid, "益智", "2048")), 8000));
        // The more link is expected to open the class screen with a tagid extra of "1".
        TestBackend.click(fragment(FragmentIndexGame.class).getView(), "更多");
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(LittleGameClassActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("1", more.getStringExtra("tagid"));

        tab("搜索");
        assertTrue(TestBackend.until(() -> texts(FragmentSearchGame.class).contains("动动脑筋"), 5000));
        // Checked only after the wait has shown the list loaded, so the text's absence means
        // something.
        assertFalse(texts(FragmentSearchGame.class).contains("PK游戏"));

        tab("排行");
        assertTrue(TestBackend.until(() -> texts(FragmentRankGame.class).contains("跳一跳"), 5000));
        // firstGame reads the rank page now showing, so this checks the default tab's leader
        // before switching.
        assertEquals("跳一跳", firstGame());
        TestBackend.click(fragment(FragmentRankGame.class).getView(), "好玩");
        // After the switch, the first game must change to the one the other rank page leads with.
        assertTrue(TestBackend.until(() -> "2048".equals(firstGame()), 5000));

        tab("我的");
        assertTrue(TestBackend.until(() -> texts(FragmentMyGame.class).contains("ID:" + userid), 5000));
        View played = fragment(FragmentMyGame.class).getView().findViewById(R.id.ll_changwan);
        // The row is polled until visible before it is clicked.
        assertTrue(TestBackend.until(() -> played.getVisibility() == View.VISIBLE, 5000));
        played.performClick();
        assertEquals(MyGameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchAskedForAClassOpensWithItSelected() {
        start();
        // The index must load before the tab switch, so the switch acts on a ready screen.
        assertTrue(TestBackend.until(() -> texts(FragmentIndexGame.class).contains("开心消消乐"), 8000));
        ClickBean search = new ClickBean();
        search.setMethod("toAppTab");
        search.setTab("menu_search");
        search.setSubtab("2");
        ClickUtil.click(activity, search);
        // The started intent goes back through newIntent, so the same activity switches to the
        // search tab.
        controller.newIntent(shadowOf(activity).getNextStartedActivity());
        View left = fragment(FragmentSearchGame.class).getView().findViewById(R.id.recycler_left);
        assertTrue(TestBackend.until(() -> TestBackend.find(left, "益智") != null, 5000));
        // Selection is checked on the view found by the class name.
        assertTrue(TestBackend.find(left, "益智").isSelected());
        assertFalse(TestBackend.find(left, "休闲").isSelected());
    }

    /** starts the app in game mode for a user who has signed in before; gives the userid */
    private String start() {
        // This is set before home() so that MainActivity starts in game mode.
        TestBackend.setData("appconfig", "menumodel", "1");
        String userid = TestBackend.signIn(RuntimeEnvironment.getApplication());
        controller = TestBackend.home();
        activity = controller.get();
        return userid;
    }

    /** the first game name on the rank page now showing */
    private String firstGame() {
        FragmentRankGame rank = fragment(FragmentRankGame.class);
        ViewPager pager = rank.getView().findViewById(R.id.viewpager);
        // The pager's current index picks the child fragment whose list is read.
        Fragment child = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        ViewGroup list = child.getView().findViewById(R.id.recycler_rank_list);
        // Goes through the laid-out rows in order and takes the second text, index 1, of the first
        // row that has any text as the game name.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> row = TestBackend.texts(list.getChildAt(i));
            if (!row.isEmpty()) {
                return row.get(1);
            }
        }
        // Returns null when no laid-out row holds any text.
        return null;
    }

    private <T extends Fragment> T fragment(Class<T> type) {
        return TestBackend.fragment(activity, type);
    }

    private List<String> texts(Class<? extends Fragment> type) {
        return TestBackend.texts(fragment(type).getView());
    }

    /** taps a tab of the bottom bar (the menu row drawn over it takes no taps) */
    private void tab(String title) {
        // Clicks by text only inside the navigation bar view, so the same title elsewhere on
        // screen cannot be hit.
        TestBackend.click(activity.findViewById(R.id.navigationBar), title);
    }
}
