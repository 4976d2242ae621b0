/*
 * Plays the WeChat SDK's part by hand: answer sets up a WXEntryActivity and passes it a
 * SendAuth.Resp with the given errCode, state and code. The tests cover login from the home
 * ("wechat_sdk_login"), binding from settings ("wechat_bind"), a cancelled auth, and a code
 * already bound to another user. Work that ends asynchronously is checked through
 * TestBackend.until with a 5000 ms limit. Each code gets System.nanoTime appended, so a test never
 * reuses a WeChat account left by another.
 */
package com.lz.quwan.wxapi;

import android.app.Application;

import com.lz.quwan.R;
import com.lz.quwan.TestBackend;
import com.lz.quwan.activity.MainActivity;
import com.lz.quwan.activity.SettingActivity;
import com.lz.quwan.utils.CacheUtis.SharedPreferencesUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.net.URLEncoder;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Rule
    public final TestRule backend = TestBackend.rule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // a phone that agreed to the privacy terms before
        SharedPreferencesUtil.getInstance(app).setHasshowysxy(true);
        SharedPreferencesUtil.getInstance(app).setHasdonautoregiste(true);
    }

    /** WeChat answers the auth request: the SDK hands WXEntryActivity a SendAuth.Resp */
    private static WXEntryActivity answer(int errCode, String state, String code) {
        // The activity goes through its setup lifecycle before onResp is called, as it would
        // already exist when the SDK delivers the answer.
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.state = state;
        resp.code = code;
        activity.onResp(resp);
        return activity;
    }

    @Test
    public void weChatLoginSignsInAndHandsOverToTheHomeScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The answer is sent only once the login panel is shown and the home has registered its
        // WeChat callback.
        assertTrue(TestBackend.until(() -> main.findViewById(R.id.rl_login).isShown() && main.getiOnWxLoginOrBind() != null, 5000));

        String code = "wxlogin" + System.nanoTime();
        WXEntryActivity wx = answer(BaseResp.ErrCode.ERR_OK, "wechat_sdk_login", code);
        // The entry screen must finish itself after handling a successful answer; the stored
        // userid and token are checked only after that.
        assertTrue(TestBackend.until(wx::isFinishing, 5000));
        String userid = SharedPreferencesUtil.getInstance(app).getUserid();
        assertFalse(userid.isEmpty());
        assertEquals(TestBackend.server().getToken(userid), SharedPreferencesUtil.getInstance(app).getToken());
        // After a successful login, the home's WeChat callback must be cleared again.
        assertNull(main.getiOnWxLoginOrBind());
        assertTrue(TestBackend.until(() -> !main.findViewById(R.id.rl_login).isShown(), 5000));

        // the same WeChat account signs in to the same user again
        SharedPreferencesUtil.getInstance(app).setUserid("");
        // After the stored userid is cleared, the same code must bring back the same userid, not
        // create a new user, together with the token the server now holds for it.
        WXEntryActivity again = answer(BaseResp.ErrCode.ERR_OK, "wechat_sdk_login", code);
        assertTrue(TestBackend.until(again::isFinishing, 5000));
        assertEquals(userid, SharedPreferencesUtil.getInstance(app).getUserid());
        assertEquals(TestBackend.server().getToken(userid), SharedPreferencesUtil.getInstance(app).getToken());
    }

    @Test
    public void bindingFromSettingsShowsTheWeChatAccount() {
        TestBackend.signIn(app);
        Robolectric.buildActivity(MainActivity.class).setup();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(TestBackend.until(() -> settings.findViewById(R.id.tv_myinfo_setting_logout).isShown(), 5000));
        assertTrue(TestBackend.click("微信绑定"));
        assertTrue(TestBackend.shows("绑定微信"));
        assertTrue(TestBackend.click("继续微信登录"));
        // Robolectric has no WeChat client installed, so this toast is expected here; the bind
        // answer is then injected directly below.
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());

        String code = "wxbind" + System.nanoTime();
        answer(BaseResp.ErrCode.ERR_OK, "wechat_bind", code);
        assertTrue(TestBackend.until(() -> "微信绑定成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The bound account is expected to be shown under a display name made from the code
        // itself.
        assertTrue(TestBackend.until(() -> TestBackend.shows("已绑定：微信用户" + code), 5000));
    }

    @Test
    public void aCancelledAuthOrAWeChatOfAnotherUserChangesNothing() throws Exception {
        // The first signIn creates the user who takes the code through postAs. The second signIn's
        // user is the one the app holds when the answers arrive.
        String other = TestBackend.signIn(app);
        String code = "wxtaken" + System.nanoTime();
        TestBackend.postAs(other, "WebService/account/User_BindWechat.ashx", "code=" + code);

        String userid = TestBackend.signIn(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final String[] result = new String[1];
        main.setiOnWxLoginOrBind(bean -> result[0] = bean.getStatus() + " " + bean.getMsg());

        WXEntryActivity cancelled = answer(BaseResp.ErrCode.ERR_USER_CANCEL, "wechat_bind", "");
        // A cancelled answer must finish the entry screen at once, with no waiting, and must leave
        // the home's callback registered.
        assertTrue(cancelled.isFinishing());
        assertNotNull(main.getiOnWxLoginOrBind());

        answer(BaseResp.ErrCode.ERR_OK, "wechat_bind", code);
        assertTrue(TestBackend.until(() -> result[0] != null, 5000));
        // The callback receives the status, then the msg still URL-encoded, so the expected text
        // is encoded the same way before comparing.
        assertEquals("1 " + URLEncoder.encode("该微信已绑定其他账号", "UTF-8"), result[0]);
        // ISWECHAT "0" in the user's own info shows that the refused bind left that user without
        // WeChat.
        assertEquals("0", TestBackend.postAs(userid, "WebService/account/User_Info.ashx", "")
                .getAsJsonArray("items").get(0).getAsJsonObject().get("ISWECHAT").getAsString());
    }
}
