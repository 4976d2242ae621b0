/*
 * Feeds ClickUtil.click one ClickBean per route, each built through Gson the way a payload would
 * arrive, and checks the next activity the shared host started: its target class or action, then
 * each listed extra. A route that holds only the bean must start nothing. After the table, the
 * test idles the main looper and expects the toast text, then checks the JSON that the AuthAlipay
 * callback hands back. Every click goes through one host, so each route must start at most one
 * screen, or its leftover intent would be read as the next route's result.
 */
package com.lz.quwan.utils.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lz.quwan.TestBackend;
import com.lz.quwan.activity.AlipayHuoDongActivity;
import com.lz.quwan.activity.ClassDetailActivity;
import com.lz.quwan.activity.CommonTaskListActivity;
import com.lz.quwan.activity.CommonWebView;
import com.lz.quwan.activity.CommonWebViewWithoutParams;
import com.lz.quwan.activity.H5GamesWebView;
import com.lz.quwan.activity.LittleGameClassActivity;
import com.lz.quwan.activity.MainActivity;
import com.lz.quwan.activity.MyGameActivity;
import com.lz.quwan.activity.MyTaskActivity;
import com.lz.quwan.activity.MyWebViewContainTitles;
import com.lz.quwan.activity.PkSjActivity;
import com.lz.quwan.activity.QuickTaskCpaActivity;
import com.lz.quwan.activity.SearchGameActivity;
import com.lz.quwan.activity.SearchTaskActivity;
import com.lz.quwan.activity.SettingActivity;
import com.lz.quwan.activity.ShituInvite;
import com.lz.quwan.activity.TaskDetailActivity;
import com.lz.quwan.activity.UpLoadAnswerActivity;
import com.lz.quwan.activity.UpLoadInfoTask;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.bean.UrlFinal;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Every click method string goes to its screen with the extras that screen reads. */
@RunWith(RobolectricTestRunner.class)
public class ClickUtilTest {

    @Rule
    public final TestRule backend = TestBackend.rule();

    @Test
    public void everyMethodOpensItsScreenWithTheExtrasItReads() throws Exception {
        // The shadow of this plain host records each startActivity call in order, and the loop
        // below reads those calls back one at a time.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Only this package is registered with the shadow package manager; the OpenQQ route
        // expects its view intent while this one is present.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(host.getPackageManager()).installPackage(qq);
        // One template serves every OpenTaskDetail route: String.format(task, "2") gives
        // {"adid":"101","tasktype":"2","imgurl":"t.png"}, and the expected screen then changes
        // with the tasktype alone. Tasktype 9, and a config with no adid, must start nothing.
        String task = "{\"adid\":\"101\",\"tasktype\":\"%s\",\"imgurl\":\"t.png\"}";
        // the click as the server or a screen sends it -> the screen (or action) started, then extra name and value;
        // "config.url" is the url inside the config extra, "data" the intent's data; no screen: nothing is started
        Object[][] routes = {
                {bean("WebView", "config", "{\"url\":\"a\"}"), CommonWebView.class, "config", "{\"url\":\"a\"}"},
                {bean("WebViewWithoutParams", "config", "{\"url\":\"b\"}"), CommonWebViewWithoutParams.class, "config", "{\"url\":\"b\"}"},
                {bean("OpenWebViewWithTabs", "url", "{\"pages\":[]}"), MyWebViewContainTitles.class, "config", "{\"pages\":[]}"},
                {bean("Browser", "url", "http://h/x"), Intent.ACTION_VIEW, "data", "http://h/x"},
                {bean("OpenTaskDetail", "config", String.format(task, "1")), TaskDetailActivity.class, "adid", "101", "imgurl", "t.png"},
                {bean("OpenTaskDetail", "config", String.format(task, "2")), UpLoadAnswerActivity.class, "adid", "101"},
                {bean("OpenTaskDetail", "config", String.format(task, "3")), UpLoadInfoTask.class, "adid", "101"},
                {bean("OpenTaskDetail", "config", String.format(task, "4")), QuickTaskCpaActivity.class, "adid", "101"},
                {bean("OpenTaskDetail", "config", String.format(task, "9"))},
                {bean("OpenTaskDetail", "config", "{\"tasktype\":\"1\"}")},
                {bean("OpenMyTask"), MyTaskActivity.class},
                {bean("OpenTaskSearch"), SearchTaskActivity.class},
                {bean("OpenCommonTaskList", "title", "t", "url", "u", "refresh", "1"), CommonTaskListActivity.class, "title", "t", "url", "u", "refresh", "1"},
                {bean("OpenSetting"), SettingActivity.class},
                {bean("OpenShituInvite"), ShituInvite.class},
                {bean("openH5GameWebView", "config", "{\"gid\":\"1001\"}"), H5GamesWebView.class, "config", "{\"gid\":\"1001\"}"},
                {bean("OpenClassList", "id", "1", "title", "休闲"), ClassDetailActivity.class, "classid", "1", "classname", "休闲"},
                {bean("OpenPKSJList", "id", "3", "title", "PK游戏"), PkSjActivity.class, "classid", "3", "classname", "PK游戏"},
                {bean("OpenLittleGameClass", "id", "2"), LittleGameClassActivity.class, "tagid", "2"},
                {bean("OpenMyGame"), MyGameActivity.class},
                {bean("OpenAlipayHb"), AlipayHuoDongActivity.class},
                {bean("toAppTab", "tab", "tab_task", "subtab", "3"), MainActivity.class, "type", "menu", "tabid", "tab_task", "tagid", "3"},
                {bean("OpenSearchGame"), SearchGameActivity.class},
                {bean("TiXian"), CommonWebView.class, "config.url", UrlFinal.TIXIAN},
                {bean("TiXianLog", "tab", "2"), CommonWebView.class, "config.url", UrlFinal.MY_TIXIAN_LOG + "2"},
                {bean("MyLog"), CommonWebView.class, "config.url", UrlFinal.MY_LOG},
                {bean("OpenQQ", "qq", "12345"), Intent.ACTION_VIEW, "data", "mqqwpa://im/chat?chat_type=wpa&uin=12345"},
                {bean("OpenWxfk")},
                {bean("startBaoquGameDetail", "id", "7")},
        };
        for (Object[] route : routes) {
            ClickBean click = (ClickBean) route[0];
            // getNextStartedActivity removes the oldest unread intent and gives null when there is
            // none; that null is what the length-1 routes assert.
            ClickUtil.click(host, click);
            Intent intent = shadowOf(host).getNextStartedActivity();
            // The method and config go into every assertion message, so a failure names the route
            // that broke.
            String what = click.getMethod() + " " + click.getConfig();
            if (route.length == 1) {
                assertNull(what, intent);
                continue;
            }
            assertNotNull(what, intent);
            // route[1] is either a Class, checked against the component's class name, or an action
            // string such as Intent.ACTION_VIEW, checked against the intent's action.
            if (route[1] instanceof Class) {
                assertEquals(what, ((Class<?>) route[1]).getName(), intent.getComponent().getClassName());
            } else {
                assertEquals(what, route[1], intent.getAction());
            }
            // Pairs start at index 2, each a name and then the expected value. "data" reads the
            // intent's data string. "config.url" parses the config extra as JSON and takes its
            // url, so the TiXianLog route must carry UrlFinal.MY_TIXIAN_LOG + "2" there.
            for (int i = 2; i < route.length; i += 2) {
                String value = "data".equals(route[i]) ? intent.getDataString()
                        : "config.url".equals(route[i]) ? new JSONObject(intent.getStringExtra("config")).getString("url")
                        : intent.getStringExtra((String) route[i]);
                assertEquals(what + " " + route[i], route[i + 1], value);
            }
        }
        // Toasts are posted to the main looper; without idling it first, ShadowToast might not yet
        // have recorded the text the check below looks for.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("请先安装微信"));

        // A one-element array lets the lambda store the callback result in a local the test can
        // read afterwards.
        String[] answer = new String[1];
        ClickBean alipay = bean("AuthAlipay");
        alipay.setiOnCallback(result -> answer[0] = (String) result);
        ClickUtil.click(host, alipay);
        // The callback result must be a JSON string whose lz_auth_status is exactly 4000; a value
        // that is not JSON makes the JSONObject constructor throw.
        assertEquals(4000, new JSONObject(answer[0]).getInt("lz_auth_status"));
    }

    /** A click as Gson reads it from a payload: the method and the other fields by name. */
    private static ClickBean bean(String method, String... fields) {
        JsonObject json = new JsonObject();
        json.addProperty("method", method);
        // fields alternates name and value. An odd count throws ArrayIndexOutOfBoundsException at
        // fields[i + 1]. Gson ignores any name that matches no ClickBean field, so a misspelt
        // field just stays unset.
        for (int i = 0; i < fields.length; i += 2) {
            json.addProperty(fields[i], fields[i + 1]);
        }
        return new Gson().fromJson(json, ClickBean.class);
    }
}
