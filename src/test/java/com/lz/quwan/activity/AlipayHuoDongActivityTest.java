/*
 * Drives the red-packet event screen and the claimed-packet detail screen under Robolectric
 * against the test backend. Each test starts from a user signed in by signIn. The first test opens
 * a packet from the list and checks that without a rewarded video the panel closes and no coin is
 * paid. The second claims a packet through the backend, hands that answer to the detail screen,
 * and then reopens the event list to see one row fewer.
 */
package com.lz.quwan.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.lz.quwan.R;
import com.lz.quwan.TestBackend;
import com.lz.quwan.bean.AlipayLingQuDetailBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Alipay red-packet event and a claimed packet's detail. */
@RunWith(RobolectricTestRunner.class)
public class AlipayHuoDongActivityTest {

    /**
     * JUnit applies TestBackend's rule around every test method, so each test talks to the backend
     * set up by it.
     */
    @Rule
    public final TestRule backend = TestBackend.rule();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set before each test by signIn and used to look up this user's coin on the server.
     */
    private String userid;

    @Before
    public void signIn() {
        userid = TestBackend.signIn(context);
    }

    /** the claim is paid only after a rewarded video closes; the ad stand-ins have none, so nothing is paid */
    @Test
    public void aTappedPacketOpensItsPanelAndWithoutAnAdNothingIsPaid() {
        AlipayHuoDongActivity event = Robolectric.buildActivity(AlipayHuoDongActivity.class).setup().get();
        RecyclerView list = event.findViewById(R.id.recycler);
        // The list fills asynchronously, so this polls for up to 5000 ms until the adapter holds
        // three packets.
        assertTrue(TestBackend.until(() -> list.getAdapter().getItemCount() == 3, 5000));
        assertTrue(TestBackend.texts(event).contains("0.00"));

        // Tapping the first row opens the floating packet panel, which is recognised by the packet
        // owner's title text.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(TestBackend.until(() -> TestBackend.texts(event).contains("小鱼儿的赏金红包"), 5000));
        event.findViewById(R.id.view_float_hb_open).performClick();
        // The claim goes through an ad first, so this waits up to 15000 ms, re-checking every 100
        // ms, for the latest toast.
        assertTrue(TestBackend.until(() -> "暂无广告，请稍后体验".equals(ShadowToast.getTextOfLatestToast()), 15000, 100));
        // After the failed ad the panel is hidden again and the coin balance stays at zero.
        assertEquals(View.GONE, event.findViewById(R.id.ll_float_hb).getVisibility());
        assertEquals(0, TestBackend.server().getCoin(userid));
    }

    @Test
    public void aClaimedPacketShowsItsTakersAndIsNotOfferedAgain() throws Exception {
        // Claims a packet directly as this user; Gson turns the JSON answer into the bean the
        // detail screen expects as "hb_info".
        String answer = TestBackend.postAs(userid, "webservice/fuli/fuli.ashx", "action=getAlipayHb").toString();
        // The head URL and nickname are passed URL-encoded; the title check below expects the
        // nickname to come back decoded.
        Intent intent = new Intent(context, AlipayHbDetailActivity.class)
                .putExtra("headurl", URLEncoder.encode("http://127.0.0.1/img/u11.png", "UTF-8"))
                .putExtra("nickname", URLEncoder.encode("小鱼儿", "UTF-8"))
                .putExtra("hb_info", new Gson().fromJson(answer, AlipayLingQuDetailBean.class));
        AlipayHbDetailActivity detail = Robolectric.buildActivity(AlipayHbDetailActivity.class, intent).setup().get();
        List<String> shown = TestBackend.texts(detail);
        // The title joins the nickname with the packet name, and the amount and count come from
        // the claim answer.
        assertTrue(shown.contains("小鱼儿的支付宝红包") && shown.contains("0.30") && shown.contains("2/20 个红包"));
        assertTrue(shown.contains("阿杰"));
        RecyclerView takers = detail.findViewById(R.id.recycler);
        // Scrolls far down so the RecyclerView binds its later rows, where this user's own entry
        // is expected.
        takers.scrollBy(0, 10000);
        assertTrue(TestBackend.until(() -> TestBackend.texts(takers).contains("用户" + userid), 5000));

        AlipayHuoDongActivity event = Robolectric.buildActivity(AlipayHuoDongActivity.class).setup().get();
        RecyclerView list = event.findViewById(R.id.recycler);
        // Reopened after the claim, the event list shows two packets instead of three, so the
        // claimed one is not offered again.
        assertTrue(TestBackend.until(() -> list.getAdapter().getItemCount() == 2, 5000));
        assertTrue(TestBackend.texts(event).contains("0.30"));
    }
}
