/*
 * Drives the task search screen with Robolectric against the backend rule, covering the hit list,
 * the no-hit fallback, blank input and the saved search history. Each test first calls open(),
 * which waits for a known task title to appear so the first list has loaded before anything is
 * typed. search() then sets the EditText and fires the IME search action, as the keyboard's search
 * key would. History assertions read SharedPreferencesUtil directly, so they check what the
 * activity stored rather than what the screen shows.
 */
package com.lz.quwan.activity;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lz.quwan.R;
import com.lz.quwan.TestBackend;
import com.lz.quwan.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.quwan.view.FlowLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchTaskActivityTest {

    @Rule
    public final TestRule backend = TestBackend.rule();

    private SearchTaskActivity open() {
        SearchTaskActivity activity = Robolectric.buildActivity(SearchTaskActivity.class).setup().get();
        // The assertTrue fails the test at once if the first list never arrives, so no later step
        // runs against an empty screen.
        assertTrue(TestBackend.until(() -> TestBackend.shows("三国战记"), 5000));
        return activity;
    }

    /** Types the word and presses the keyboard's search key. */
    private void search(SearchTaskActivity activity, String word) {
        EditText edit = activity.findViewById(R.id.et_search_activity);
        edit.setText(word);
        // Going through onEditorAction rather than a button click exercises the activity's
        // editor-action listener.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void showsHotWordsThenTheHitsOfASearchAndKeepsTheWordInHistory() {
        SearchTaskActivity activity = open();
        // Checked before searching, so the later appearance of this title can only come from the
        // search.
        assertFalse(TestBackend.shows("捕鱼达人"));
        search(activity, "捕鱼");
        assertTrue(TestBackend.until(() -> TestBackend.shows("捕鱼达人"), 5000));
        // Once hits are shown, the hot-words heading must be hidden.
        assertFalse(TestBackend.shows("热门搜索"));
        assertEquals("捕鱼", SharedPreferencesUtil.getInstance(activity).getTasksearchhistory());

        // Emptying the field brings back the hot words and the history tags; tapping the saved tag
        // must run the same search again.
        activity.<EditText>findViewById(R.id.et_search_activity).setText("");
        assertTrue(TestBackend.shows("热门搜索"));
        assertTrue(TestBackend.click("捕鱼"));
        TestBackend.settle(300);
        assertTrue(TestBackend.until(() -> TestBackend.shows("捕鱼达人"), 5000));
    }

    @Test
    public void aWordWithoutHitsShowsTheHotTasksAndIsStillKept() {
        SearchTaskActivity activity = open();
        search(activity, "不存在的游戏");
        assertTrue(TestBackend.until(() -> TestBackend.shows("未搜索到“不存在的游戏”相关游戏"), 5000));
        assertTrue(TestBackend.shows("消消乐大师"));
        assertEquals("不存在的游戏", SharedPreferencesUtil.getInstance(activity).getTasksearchhistory());
    }

    @Test
    public void anEmptyWordIsNotSearched() {
        SearchTaskActivity activity = open();
        // Whitespace counts as empty: the toast appears, the hot words stay, and the stored
        // history remains "".
        search(activity, "   ");
        assertEquals("搜索不能为空", ShadowToast.getTextOfLatestToast());
        TestBackend.settle(500);
        assertTrue(TestBackend.shows("热门搜索"));
        assertEquals("", SharedPreferencesUtil.getInstance(activity).getTasksearchhistory());
    }

    @Test
    public void clearingTheHistoryEmptiesItAndItsTags() {
        SearchTaskActivity activity = open();
        search(activity, "三国");
        // Here the test waits on the stored history rather than on the hits, because it only needs
        // the word saved before it clears the input.
        assertTrue(TestBackend.until(() -> "三国".equals(SharedPreferencesUtil.getInstance(activity).getTasksearchhistory()), 5000));
        activity.<EditText>findViewById(R.id.et_search_activity).setText("");
        FlowLayout history = activity.findViewById(R.id.fl_search_history_tag);
        // One search leaves exactly one history tag. The clear button must empty both the
        // preference and the FlowLayout's children.
        assertEquals(1, history.getChildCount());
        assertTrue(TestBackend.click("清除"));
        assertEquals("", SharedPreferencesUtil.getInstance(activity).getTasksearchhistory());
        assertEquals(0, history.getChildCount());
    }
}
