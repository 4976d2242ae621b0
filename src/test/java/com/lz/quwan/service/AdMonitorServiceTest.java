package com.lz.quwan.service;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.google.gson.JsonObject;
import com.lz.quwan.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

import static com.lz.quwan.TestBackend.server;
import static com.lz.quwan.TestBackend.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Trial monitor: the tried app's install, opening and play time are reported. */
@RunWith(RobolectricTestRunner.class)
public class AdMonitorServiceTest {

    @Rule
    public final TestRule backend = TestBackend.rule();

    private static final String APP = "com.example.xiaoxiaole";

    @Test
    public void installOpeningAndPlayTimeAreReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String userid = TestBackend.signIn(app);
        String form = "action=getAdInfo&adid=101&userid=" + userid + "&token=" + server().getToken(userid);
        Intent intent = new Intent(app, AdMonitorService.class).putExtra("adid", "101").putExtra("packagename", APP).putExtra("urlid", "101");
        Robolectric.buildService(AdMonitorService.class, intent).create().startCommand(0, 1);

        // the user installs the app: the task's install step is done on the server
        PackageInfo info = new PackageInfo();
        info.packageName = APP;
        shadowOf(app.getPackageManager()).installPackage(info);
        assertTrue(until(() -> installStep(form).get("Status").getAsInt() == 1, 8000));
        assertEquals("下载并安装", URLDecoder.decode(installStep(form).get("AwardEvent").getAsString(), "UTF-8"));

        // then opens it: the answer to the opening report names the play time
        shadowOf(app.getSystemService(UsageStatsManager.class)).addEvent(APP, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
        assertTrue(until(() -> "请试玩30秒后返回领取奖励".equals(ShadowToast.getTextOfLatestToast()), 8000));

        // and plays it for the time asked: the play step is done on the server
        assertTrue(until(() -> step(form, 1).get("Status").getAsInt() > 0, 60000, 100));
    }

    private static JsonObject installStep(String form) {
        return step(form, 0);
    }

    /** the task's award step as the task screen gets it */
    private static JsonObject step(String form, int index) {
        JsonObject task = TestBackend.post("webservice/appad/AppAd_GE_InfoNew.ashx", form).getAsJsonObject("data").getAsJsonObject("awardinfo");
        return task.getAsJsonArray("adtasks").get(0).getAsJsonObject().getAsJsonArray("AwardList").get(index).getAsJsonObject();
    }
}
