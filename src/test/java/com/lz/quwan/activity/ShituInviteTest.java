/*
 * Tests the invite page against the backend: its totals, the two friend lists, copying the invite
 * link and the share panel. Before each test a fresh user is signed in; invite() registers new
 * users whose tuid is that user, making them its invitees. In the main test one invitee makes
 * three ad-task calls and the other makes none. That lets the default list, which shows only the
 * invitee with a reward row, be told apart from the "我的邀请" list, which shows both. shown() scrolls
 * the RecyclerView before reading its texts, so rows below the header are counted.
 */
package com.lz.quwan.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The invite page: its config, totals, the two lists, copying the link and the share panel. */
@RunWith(RobolectricTestRunner.class)
public class ShituInviteTest {

    @Rule
    public final TestRule backend = TestBackend.rule();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Id of the signed-in inviter; it appears in the copied link's tuid parameter.
     */
    private String userid;

    @Before
    public void signIn() {
        userid = TestBackend.signIn(context);
    }

    @Test
    public void invitePageShowsFriendsCopiesTheLinkAndShares() {
        // A bound phone is required for copying and sharing; without one the bind prompt appears,
        // as the second test checks.
        assertEquals(0, TestBackend.bindPhone(userid, TestBackend.newPhone(), "abc123").get("status").getAsInt());
        String earner = invite();
        String idle = invite();
        // These three calls, posted as the earner, are what the page must later reflect as the
        // 0.05 total and the "+0.05元" row.
        TestBackend.postAs(earner, "webservice/tryad/try_AD_ButtonCheckUserV2.ashx", "adid=102");
        TestBackend.postAs(earner, "webservice/tryad/try_AD_ButtonRecord_new.ashx", "adid=102&btype=5");
        TestBackend.postAs(earner, "webservice/appad/AppAd_GE_InfoNew.ashx", "action=getAdAward&adid=102");

        ShituInvite page = Robolectric.buildActivity(ShituInvite.class).setup().get();
        RecyclerView list = page.findViewById(R.id.dataListView);
        assertTrue(TestBackend.until(() -> TestBackend.texts(page).contains("0.05") && TestBackend.texts(page).contains("复制邀请链接"), 5000));
        // Reads the text laid out just before the "徒弟" label, which must be the invitee count: 2.
        assertEquals("2", TestBackend.texts(page).get(TestBackend.texts(page).indexOf("徒弟") - 1));
        assertTrue(TestBackend.until(() -> shown(list, "+0.05元"), 5000));
        // The default list shows only invitees with earnings, so the idle one is absent.
        assertTrue(shown(list, "用户" + earner) && !shown(list, "用户" + idle));

        TestBackend.click("我的邀请");
        assertTrue(TestBackend.until(() -> shown(list, "用户" + idle), 5000));
        assertTrue(shown(list, "用户" + earner));

        TestBackend.click("复制邀请链接");
        assertTrue(TestBackend.until(() -> TestBackend.shows("个人邀请链接复制成功"), 5000));
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied link must carry the inviter's id as tuid.
        assertTrue(link.endsWith("/page/share/invite.aspx?tuid=" + userid));
        TestBackend.click("知道了");

        TestBackend.click("分享给好友");
        assertTrue(TestBackend.until(() -> TestBackend.shows("QQ好友"), 5000));
        TestBackend.settle(500);
        TestBackend.click("QQ好友");
        assertTrue(TestBackend.until(() -> shadowOf(page).peekNextStartedActivity() != null, 5000));
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share intent is ACTION_SEND aimed at the QQ package, and its text contains the same
        // link that was copied.
        assertEquals("com.tencent.mobileqq", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(link));
    }

    @Test
    public void copyingTheLinkWithoutAPhoneAsksToBindOne() {
        ShituInvite page = Robolectric.buildActivity(ShituInvite.class).setup().get();
        assertTrue(TestBackend.until(() -> TestBackend.texts(page).contains("复制邀请链接"), 5000));
        TestBackend.click("复制邀请链接");
        assertTrue(TestBackend.until(() -> TestBackend.shows("绑定手机号后才能邀请好友"), 5000));
        TestBackend.click("手机绑定");
        Intent bind = shadowOf(page).getNextStartedActivity();
        assertEquals(PhoneBind.class.getName(), bind.getComponent().getClassName());
        // Same default-true check as on the settings page, so a missing extra would fail.
        assertFalse(bind.getBooleanExtra("bind", true));
    }

    @Test
    public void aShareTargetTheServerHasNotOpenedIsRefused() {
        assertEquals(0, TestBackend.bindPhone(userid, TestBackend.newPhone(), "abc123").get("status").getAsInt());
        ShituInvite page = Robolectric.buildActivity(ShituInvite.class).setup().get();
        assertTrue(TestBackend.until(() -> TestBackend.texts(page).contains("分享给好友"), 5000));
        TestBackend.click("分享给好友");
        TestBackend.settle(1000);
        TestBackend.click("QQ空间");
        assertEquals("该功能暂未开通", ShadowToast.getTextOfLatestToast());
        // A refused target must start nothing; getNextStartedActivity returns null when nothing
        // was started.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /** a new user registered through the signed-in user's invite; gives the new userid */
    private String invite() {
        // The new user's id is read from the userid field of the registration response.
        return TestBackend.post("WebService/base/UserRegister.ashx", "uid=8&tuid=" + userid).get("userid").getAsString();
    }

    /** whether the list shows the text in some row, scrolling down to the rows below the header */
    private static boolean shown(RecyclerView list, String text) {
        // Because this scroll runs on every call, it can be polled inside until while rows are
        // still arriving.
        list.scrollBy(0, 10000);
        return TestBackend.texts(list).contains(text);
    }
}
