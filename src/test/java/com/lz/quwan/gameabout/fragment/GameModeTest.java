package com.lz.quwan.gameabout.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.TestBackend;
import com.lz.quwan.activity.LittleGameClassActivity;
import com.lz.quwan.activity.MainActivity;
import com.lz.quwan.activity.MyGameActivity;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.quwan.utils.app.ClickUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J10: the game-mode tabs MainActivity shows when the app config says menumodel "1". */
@RunWith(RobolectricTestRunner.class)
public class GameModeTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @After
    public void webMode() {
        TestBackend.server().setMenuModel("0");
    }

    @Test
    public void gameTabsShowGamesSearchRankingsAndMyGames() {
        String userid = start();
        TestBackend.post("webservice/h5game/h5game.ashx", "action=addUserPlayed&gid=1002&userid=" + userid
                + "&token=" + TestBackend.server().getToken(userid));
        assertTrue(TestBackend.until(() -> texts(FragmentIndexGame.class).contains("开心消消乐"), 8000));
        List<String> home = texts(FragmentIndexGame.class);
        assertTrue(home.contains("用户" + userid) && home.contains("益智") && home.contains("2048"));
        tap(FragmentIndexGame.class, "更多");
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(LittleGameClassActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("1", more.getStringExtra("tagid"));

        tab("搜索");
        assertTrue(TestBackend.until(() -> texts(FragmentSearchGame.class).contains("动动脑筋"), 5000));
        assertFalse(texts(FragmentSearchGame.class).contains("PK游戏"));

        tab("排行");
        assertTrue(TestBackend.until(() -> texts(FragmentRankGame.class).contains("跳一跳"), 5000));
        assertEquals("跳一跳", firstGame());
        tap(FragmentRankGame.class, "好玩");
        assertTrue(TestBackend.until(() -> "2048".equals(firstGame()), 5000));

        tab("我的");
        assertTrue(TestBackend.until(() -> texts(FragmentMyGame.class).contains("ID:" + userid), 5000));
        View played = fragment(FragmentMyGame.class).getView().findViewById(R.id.ll_changwan);
        assertTrue(TestBackend.until(() -> played.getVisibility() == View.VISIBLE, 5000));
        played.performClick();
        assertEquals(MyGameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchAskedForAClassOpensWithItSelected() {
        start();
        assertTrue(TestBackend.until(() -> texts(FragmentIndexGame.class).contains("开心消消乐"), 8000));
        ClickBean search = new ClickBean();
        search.setMethod("OpenSearchGame");
        search.setId("2");
        ClickUtil.click(activity, search);
        controller.newIntent(shadowOf(activity).getNextStartedActivity());
        View left = fragment(FragmentSearchGame.class).getView().findViewById(R.id.recycler_left);
        assertTrue(TestBackend.until(() -> find(left, "益智") != null, 5000));
        assertTrue(find(left, "益智").isSelected());
        assertFalse(find(left, "休闲").isSelected());
    }

    /** starts the app in game mode for a user who has signed in before; gives the userid */
    private String start() {
        TestBackend.server().setMenuModel("1");
        Context context = RuntimeEnvironment.getApplication();
        String userid = TestBackend.signIn(context);
        SharedPreferencesUtil.getInstance(context).setHasdonautoregiste(true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return userid;
    }

    /** the first game name on the rank page now showing */
    private String firstGame() {
        FragmentRankGame rank = fragment(FragmentRankGame.class);
        ViewPager pager = rank.getView().findViewById(R.id.viewpager);
        Fragment child = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        ViewGroup list = child.getView().findViewById(R.id.recycler_rank_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> row = TestBackend.texts(list.getChildAt(i));
            if (!row.isEmpty()) {
                return row.get(1);
            }
        }
        return null;
    }

    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private List<String> texts(Class<? extends Fragment> type) {
        return TestBackend.texts(fragment(type).getView());
    }

    /** taps a tab of the bottom bar (the menu row drawn over it takes no taps) */
    private void tab(String title) {
        tap(activity.findViewById(R.id.navigationBar), title);
    }

    /** taps the first visible view in a tab showing exactly the text */
    private void tap(Class<? extends Fragment> type, String text) {
        tap(fragment(type).getView(), text);
    }

    private static void tap(View root, String text) {
        View view = find(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
