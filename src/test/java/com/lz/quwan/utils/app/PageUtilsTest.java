/*
 * Signs a user in, opens the home, and waits up to 10000 ms for the index tab. It then asks
 * PageUtils to switch to the mine tab and later to turn to the login. After each call, reenter
 * hands the home intent that the call started back to the same controller, and the test checks the
 * tab, its label colour, the cleared token and the login text.
 */
package com.lz.quwan.utils.app;

import android.content.Intent;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.TestBackend;
import com.lz.quwan.activity.MainActivity;
import com.lz.quwan.fragments.fragmentMain.FragmentIndex;
import com.lz.quwan.fragments.fragmentMain.FragmentMine;
import com.lz.quwan.utils.CacheUtis.SharedPreferencesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PageUtils re-enters the home to a tab or to the login. */
@RunWith(RobolectricTestRunner.class)
public class PageUtilsTest {

    @Rule
    public final TestRule backend = TestBackend.rule();

    @Test
    public void selectPageAndTurnLoginReenterTheHome() {
        TestBackend.signIn(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> controller = TestBackend.home();
        MainActivity home = controller.get();
        assertTrue(TestBackend.until(() -> home.isSelectedPage(FragmentIndex.class), 10000));

        PageUtils.selectPage(home, MainActivity.TAB_MYEGGS, "");
        reenter(controller);
        assertTrue(home.isSelectedPage(FragmentMine.class));
        // 0xfffca000 is the opaque ARGB colour the selected mine label must have after re-entry.
        assertEquals(0xfffca000, ((TextView) home.findViewById(R.id.tv_menu_mine)).getCurrentTextColor());

        PageUtils.turnLogin(home);
        // The token is checked before reenter, so turnLogin itself must clear it, not the
        // re-entered home.
        assertEquals("", SharedPreferencesUtil.getInstance(home).getToken());
        reenter(controller);
        assertTrue(TestBackend.shows("手机号登录"));
    }

    /** Hands the last screen started, the home again, to the running home as its singleTask launch mode does. */
    private static void reenter(ActivityController<MainActivity> controller) {
        Intent last = null;
        // Drains every started intent and keeps only the last. If none was started, last stays
        // null and the next line fails with a NullPointerException.
        for (Intent intent; (intent = shadowOf(controller.get()).getNextStartedActivity()) != null; ) {
            last = intent;
        }
        assertEquals(MainActivity.class.getName(), last.getComponent().getClassName());
        controller.newIntent(last);
    }
}
