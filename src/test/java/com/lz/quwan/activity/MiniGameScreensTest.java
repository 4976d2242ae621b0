/*
 * Exercises the mini-game screens under Robolectric against the test backend, with a user signed
 * in before each test. Each test launches a screen with an intent, waits up to five seconds for
 * text that comes from the backend, taps a label or view, and checks the intent of the activity
 * that tap started. The signed-in userid is kept so the played-games query can be posted straight
 * to the backend, which shows whether a change reached the server and not only the screen. The
 * launch, play, swipeDelete and touch helpers build on each other, with touch feeding raw events
 * to a view.
 */
package com.lz.quwan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mini-game categories, a category's list, played games, leaderboards and the PK list. */
@RunWith(RobolectricTestRunner.class)
public class MiniGameScreensTest {

    /**
     * Each test runs under the backend rule, so each one starts from the state the rule sets up.
     */
    @Rule
    public final TestRule backend = TestBackend.rule();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by signIn before each test and used by postAs to query the backend as this user.
     */
    private String userid;

    @Before
    public void signIn() {
        userid = TestBackend.signIn(context);
    }

    /**
     * A category's "更多" link opens that category's list, which holds only that category's games,
     * and tapping a game there starts the player with that game's config.
     */
    @Test
    public void categoriesOpenAClassListWhoseGameStartsThePlayer() {
        Activity classes = launch(LittleGameClassActivity.class, new Intent());
        // The categories arrive asynchronously, so the first label is waited for before anything
        // is read or tapped.
        assertTrue(TestBackend.until(() -> TestBackend.shows("动动脑筋"), 5000));
        assertTrue(TestBackend.shows("开心消消乐") && TestBackend.shows("2048"));
        TestBackend.click("更多");
        // getNextStartedActivity removes the intent from the shadow's queue, and this same intent
        // is then used to launch the detail screen, so that screen gets classid "2" exactly as the
        // app sent it.
        Intent list = shadowOf(classes).getNextStartedActivity();
        assertEquals(ClassDetailActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("2", list.getStringExtra("classid"));

        Activity detail = launch(ClassDetailActivity.class, list);
        assertTrue(TestBackend.until(() -> TestBackend.texts(detail).contains("2048"), 5000));
        // "开心消消乐" belongs to another category, so its absence shows the list is filtered by
        // classid.
        assertFalse(TestBackend.texts(detail).contains("开心消消乐"));
        TestBackend.click("2048");
        Intent game = shadowOf(detail).getNextStartedActivity();
        assertEquals(H5GamesWebView.class.getName(), game.getComponent().getClassName());
        // The config extra is a string, so the game id 1003 is only checked as a substring.
        assertTrue(game.getStringExtra("config").contains("1003"));
    }

    /**
     * Covers both ways of starting a search, the result button and the keyboard's search action,
     * plus the empty-input toast and the no-match state.
     */
    @Test
    public void searchBoxOpensTheGameSearchWhichFindsGamesByName() {
        Activity classes = launch(LittleGameClassActivity.class, new Intent());
        classes.findViewById(R.id.ll_search_edit).performClick();
        Intent open = shadowOf(classes).getNextStartedActivity();
        assertEquals(SearchGameActivity.class.getName(), open.getComponent().getClassName());

        Activity search = launch(SearchGameActivity.class, open);
        EditText word = search.findViewById(R.id.et_search_activity);
        // Tapping search while the field is still empty must only raise a toast and query nothing.
        search.findViewById(R.id.tv_search_result).performClick();
        assertEquals("搜索不能为空", ShadowToast.getTextOfLatestToast());

        word.setText("消消");
        // Simulates the keyboard's search key, the path other than tapping tv_search_result that
        // is used later.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(TestBackend.until(() -> TestBackend.texts(search).contains("开心消消乐"), 5000));
        TestBackend.click("开心消消乐");
        Intent game = shadowOf(search).getNextStartedActivity();
        assertEquals(H5GamesWebView.class.getName(), game.getComponent().getClassName());
        assertTrue(game.getStringExtra("config").contains("1001"));

        // A name with no match must show tv_search_empty and also clear the earlier results, which
        // the last assertion checks.
        word.setText("象棋");
        search.findViewById(R.id.tv_search_result).performClick();
        assertTrue(TestBackend.until(() -> search.findViewById(R.id.tv_search_empty).getVisibility() == View.VISIBLE, 5000));
        assertFalse(TestBackend.texts(search).contains("开心消消乐"));
    }

    @Test
    public void aPlayedGameSwipedAwayIsNoLongerListed() throws Exception {
        // Binds the download service, and then records two plays on the backend so the list has
        // two rows.
        TestBackend.bindDownloadService();
        play("1001");
        play("1003");
        MyGameActivity games = launch(MyGameActivity.class, new Intent());
        RecyclerView list = games.findViewById(R.id.recycle_mygame);
        assertTrue(TestBackend.until(() -> TestBackend.texts(games).contains("开心消消乐"), 5000));
        assertTrue(TestBackend.texts(games).contains("2048"));

        // Row 0 is expected to hold "2048", and the next assertion checks that.
        swipeDelete(list, 0);
        assertFalse(TestBackend.texts(games).contains("2048"));
        // The removal must also reach the server, so the same played-list query that play uses is
        // polled until "2048" is gone.
        assertTrue(TestBackend.until(() -> !TestBackend.postAs(userid, "webservice/h5game/h5gameList.ashx", "action=getListPlayed&pageno=1&pagesize=20&origin=2").toString().contains("2048"), 5000));
        // A fresh screen reloads from the backend, which proves the deletion persisted beyond the
        // first screen's adapter.
        MyGameActivity again = launch(MyGameActivity.class, new Intent());
        assertTrue(TestBackend.until(() -> TestBackend.texts(again).contains("开心消消乐"), 5000));
        assertFalse(TestBackend.texts(again).contains("2048"));
    }

    /**
     * With nothing played, the empty view's button must open the categories and close this screen.
     */
    @Test
    public void noPlayedGamesOffersTheCategories() {
        MyGameActivity games = launch(MyGameActivity.class, new Intent());
        View none = games.findViewById(R.id.ll_no_data);
        assertTrue(TestBackend.until(() -> none.getVisibility() == View.VISIBLE, 5000));
        games.findViewById(R.id.tv_lijiwanyouxi).performClick();
        assertEquals(LittleGameClassActivity.class.getName(), shadowOf(games).getNextStartedActivity().getComponent().getClassName());
        assertTrue(games.isFinishing());
    }

    /**
     * In the texts list the rank label comes just before the player's name, so the entry at
     * indexOf(name) - 1 is that player's rank.
     */
    @Test
    public void dailyBoardShowsTheChosenDay() {
        Intent intent = new Intent().putExtra("adid", "101").putExtra("lbid", "1");
        Activity board = launch(PaihangbangDayActivity.class, intent);
        assertTrue(TestBackend.until(() -> TestBackend.texts(board).contains("阿杰"), 5000));
        assertEquals("1", TestBackend.texts(board).get(TestBackend.texts(board).indexOf("阿杰") - 1));
        // Tapping "昨天" loads another day's board, so one day's names must be replaced by the other
        // day's.
        TestBackend.click("昨天");
        assertTrue(TestBackend.until(() -> TestBackend.texts(board).contains("晴天"), 5000));
        assertFalse(TestBackend.texts(board).contains("阿杰"));
    }

    /**
     * The weekly board has no day switch; it shows its update note, and the ranks are read with
     * the same index-before-name rule.
     */
    @Test
    public void weeklyBoardShowsItsNoteAndRanks() {
        Intent intent = new Intent().putExtra("adid", "101").putExtra("lbid", "1");
        Activity board = launch(ZhouPaiHangBangActivity.class, intent);
        assertTrue(TestBackend.until(() -> TestBackend.texts(board).contains("每日0点更新排名"), 5000));
        assertEquals("1", TestBackend.texts(board).get(TestBackend.texts(board).indexOf("阿杰") - 1));
        assertEquals("3", TestBackend.texts(board).get(TestBackend.texts(board).indexOf("大熊") - 1));
    }

    @Test
    public void pkListStartsAMatch() {
        Activity pk = launch(PkSjActivity.class, new Intent().putExtra("classid", "3").putExtra("classname", "PK游戏"));
        assertTrue(TestBackend.until(() -> TestBackend.texts(pk).contains("五子棋对战"), 5000));
        TestBackend.click("开始PK");
        Intent game = shadowOf(pk).getNextStartedActivity();
        assertEquals(H5GamesWebView.class.getName(), game.getComponent().getClassName());
        assertTrue(game.getStringExtra("config").contains("1004"));
    }

    /**
     * setClass changes the intent that is passed in, so a caller's intent such as the one at the
     * start of a test then points at this screen; setup() runs the activity through its start-up
     * lifecycle.
     */
    private <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(context, type)).setup().get();
    }

    /** opens the game in the player, which tells the backend that the user played it */
    private void play(String gid) {
        // The config holds only the gid field, for example {"gid":"1001"}; the played list is then
        // polled until that gid appears there.
        launch(H5GamesWebView.class, new Intent().putExtra("config", "{\"gid\":\"" + gid + "\"}"));
        assertTrue(TestBackend.until(() -> TestBackend.postAs(userid, "webservice/h5game/h5gameList.ashx", "action=getListPlayed&pageno=1&pagesize=20&origin=2").toString().contains(gid), 5000));
    }

    /** drags a row to the left until its menu shows, then taps the menu's button */
    private static void swipeDelete(RecyclerView list, int row) {
        // getChildAt counts attached child views, not adapter positions, so this relies on the row
        // being on screen.
        View item = list.getChildAt(row);
        // Aim at the vertical middle of the row.
        float y = item.getTop() + item.getHeight() / 2f;
        // Start 5 px inside the list's right edge, where the menu button is later tapped.
        float right = list.getWidth() - 5;
        touch(list, MotionEvent.ACTION_DOWN, right, y);
        // Moves run from right-20 down to right-280 in 20 px steps, 14 moves, and the UP lands at
        // right-300, a 300 px drag in all.
        for (float x = right - 20; x > right - 300; x -= 20) {
            touch(list, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(list, MotionEvent.ACTION_UP, right - 300, y);
        // A DOWN and UP at the starting point is a tap on the spot where the revealed menu button
        // sits.
        touch(list, MotionEvent.ACTION_DOWN, right, y);
        touch(list, MotionEvent.ACTION_UP, right, y);
        // Gives the app 300 ms to handle the tap before the caller reads the list.
        TestBackend.settle(300);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same, so each event begins a new gesture.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Each obtained event is recycled after dispatch, so none is reused after that.
        event.recycle();
    }
}
