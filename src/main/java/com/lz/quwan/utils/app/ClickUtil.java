/*
 * Routes a ClickBean to a destination chosen by its method string: an in-app page, a web page, an
 * external app or URI scheme, a home tab, or a callback. click matches the method exactly and
 * case-sensitively, and does nothing for an unknown one. Every screen change goes through
 * startActivity, which adds the new-task flag when the context is not an Activity. openTaskDetail
 * may first request a phone-state permission and leave the bean on the BaseActivity so the click
 * can be replayed after the user answers. Any exception on the way is caught and printed, so a
 * failed click does nothing visible.
 */
package com.lz.quwan.utils.app;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.lz.quwan.activity.AlipayHuoDongActivity;
import com.lz.quwan.activity.BaseActivity;
import com.lz.quwan.activity.ClassDetailActivity;
import com.lz.quwan.activity.CommonTaskListActivity;
import com.lz.quwan.activity.CommonWebView;
import com.lz.quwan.activity.CommonWebViewWithoutParams;
import com.lz.quwan.activity.H5GamesWebView;
import com.lz.quwan.activity.LittleGameClassActivity;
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
import com.lz.quwan.utils.LittleGameUtils.BaoquGameUtil;
import com.lz.quwan.utils.httpUtils.HttpUtil;

import org.json.JSONObject;

/**
 * 统一点击跳转
 */
public class ClickUtil {

    //任务类型，OpenTaskDetail的config中tasktype
    private static final String TASK_TYPE_DOWNLOAD = "1";//下载试玩
    private static final String TASK_TYPE_ANSWER = "2";//答题
    private static final String TASK_TYPE_UPLOAD_INFO = "3";//步骤截图提交
    private static final String TASK_TYPE_CPA = "4";//极速任务

    /**
     * A null context or bean is ignored. The method is compared by equals on the literal, so a
     * null method matches no branch and falls through silently.
     */
    public static void click(Context context, ClickBean clickBean) {
        if (context == null || clickBean == null) {
            return;
        }
        String method = clickBean.getMethod();
        try {
            if ("WebView".equals(method)) {//网页
                Intent intent = new Intent(context, CommonWebView.class);
                // The config is forwarded as an unparsed string; HtmlTextUtil and openWebView both
                // build it as a JSON object with a "url" key.
                intent.putExtra("config", clickBean.getConfig());
                startActivity(context, intent);

            } else if ("WebViewWithoutParams".equals(method)) {//网页，不拼接公共参数
                Intent intent = new Intent(context, CommonWebViewWithoutParams.class);
                intent.putExtra("config", clickBean.getConfig());
                startActivity(context, intent);

            } else if ("OpenWebViewWithTabs".equals(method)) {//带标题栏的网页
                Intent intent = new Intent(context, MyWebViewContainTitles.class);
                // Here the bean's url, not its config, travels under the "config" extra.
                intent.putExtra("config", clickBean.getUrl());
                startActivity(context, intent);

            } else if ("Browser".equals(method)) {//浏览器
                // With an empty url nothing is opened. If no installed app can handle the parsed
                // URI, startActivity throws ActivityNotFoundException, which the outer catch
                // swallows.
                if (TextUtils.isEmpty(clickBean.getUrl())) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickBean.getUrl()));
                startActivity(context, intent);

            } else if ("OpenTaskDetail".equals(method)) {//任务详情
                // Parses the config, picks the activity and may detour through a permission
                // request first.
                openTaskDetail(context, clickBean);

            } else if ("OpenMyTask".equals(method)) {//我的任务
                startActivity(context, new Intent(context, MyTaskActivity.class));

            } else if ("OpenTaskSearch".equals(method)) {//任务搜索
                startActivity(context, new Intent(context, SearchTaskActivity.class));

            } else if ("OpenCommonTaskList".equals(method)) {//任务列表
                Intent intent = new Intent(context, CommonTaskListActivity.class);
                intent.putExtra("title", clickBean.getTitle());
                intent.putExtra("url", clickBean.getUrl());
                intent.putExtra("refresh", clickBean.getRefresh());
                startActivity(context, intent);

            } else if ("OpenSetting".equals(method)) {//设置
                startActivity(context, new Intent(context, SettingActivity.class));

            } else if ("OpenShituInvite".equals(method)) {//邀请好友
                startActivity(context, new Intent(context, ShituInvite.class));

            } else if ("openH5GameWebView".equals(method)) {//h5游戏
                Intent intent = new Intent(context, H5GamesWebView.class);
                intent.putExtra("config", clickBean.getConfig());
                startActivity(context, intent);

            } else if ("OpenClassList".equals(method)) {//游戏分类列表
                Intent intent = new Intent(context, ClassDetailActivity.class);
                intent.putExtra("classid", clickBean.getId());
                intent.putExtra("classname", clickBean.getTitle());
                startActivity(context, intent);

            } else if ("OpenPKSJList".equals(method)) {//pk赛事列表
                Intent intent = new Intent(context, PkSjActivity.class);
                intent.putExtra("classid", clickBean.getId());
                intent.putExtra("classname", clickBean.getTitle());
                startActivity(context, intent);

            } else if ("OpenLittleGameClass".equals(method)) {//小游戏分类
                Intent intent = new Intent(context, LittleGameClassActivity.class);
                intent.putExtra("tagid", clickBean.getId());
                startActivity(context, intent);

            } else if ("OpenMyGame".equals(method)) {//我玩过的游戏
                startActivity(context, new Intent(context, MyGameActivity.class));

            } else if ("OpenAlipayHb".equals(method)) {//支付宝红包
                startActivity(context, new Intent(context, AlipayHuoDongActivity.class));

            } else if ("toAppTab".equals(method)) {//首页菜单
                // getActivity can return null when the context is not an Activity and no top
                // activity is known; selectPage then returns without navigating.
                PageUtils.selectPage(getActivity(context), clickBean.getTab(), clickBean.getSubtab());

            } else if ("OpenSearchGame".equals(method)) {//游戏搜索菜单
                startActivity(context, new Intent(context, SearchGameActivity.class));

            } else if ("TiXian".equals(method)) {//提现
                openWebView(context, UrlFinal.TIXIAN);

            } else if ("TiXianLog".equals(method)) {//提现明细
                String tab = clickBean.getTab();
                // The tab is appended directly to the URL constant, with null treated as empty, so
                // a tab of "2" yields MY_TIXIAN_LOG followed by "2".
                openWebView(context, UrlFinal.MY_TIXIAN_LOG + (tab == null ? "" : tab));

            } else if ("MyLog".equals(method)) {//消息明细
                openWebView(context, UrlFinal.MY_LOG);

            } else if ("OpenQQ".equals(method)) {//QQ聊天
                // If the package is not installed, a toast is shown and no URI is launched.
                if (!ApkFile.isAPKinstall(context, "com.tencent.mobileqq")) {
                    ToastUtils.showShortToast(context, "请先安装QQ");
                    return;
                }
                // The bean's qq value is concatenated unencoded into the scheme URI.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + clickBean.getQq()));
                startActivity(context, intent);

            } else if ("OpenWxfk".equals(method)) {//微信客服
                if (!ApkFile.isAPKinstall(context, "com.tencent.mm")) {
                    ToastUtils.showShortToast(context, "请先安装微信");
                    return;
                }
                // A non-empty id is shown as toast text before the app opens. An empty url falls
                // back to the bare scheme URI, which only launches the app.
                if (!TextUtils.isEmpty(clickBean.getId())) {
                    ToastUtils.showShortToast(context, clickBean.getId());
                }
                String url = TextUtils.isEmpty(clickBean.getUrl()) ? "weixin://" : clickBean.getUrl();
                startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

            } else if ("AuthAlipay".equals(method)) {//支付宝授权
                //应用中没有支付宝SDK，直接回调未授权
                if (clickBean.getiOnCallback() != null) {
                    // The callback receives a JSON string with an empty auth_code and
                    // lz_auth_status 4000. Without a callback this branch does nothing.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("auth_code", "");
                    jsonObject.put("lz_auth_status", 4000);
                    clickBean.getiOnCallback().onCallback(jsonObject.toString());
                }

            } else if ("startBaoquGameDetail".equals(method) || "startMGCGameDetail".equals(method)) {//小游戏详情
                // Both method names share this branch and pass the bean's id as the game id;
                // openMGCGame below passes an empty id instead.
                BaoquGameUtil.openBaoquGame(context, clickBean.getId());

            } else if ("openMGCGame".equals(method)) {//小游戏中心
                BaoquGameUtil.openBaoquGame(context, "");
            }
        } catch (Exception e) {
            // This catch covers JSONException from openTaskDetail and openWebView, and launch
            // failures from startActivity, so none of them reach the caller.
            e.printStackTrace();
        }
    }

    /**
     * config: {"adid":"任务id","tasktype":"1|2|3|4","imgurl":"任务图片"}
     */
    private static void openTaskDetail(Context context, ClickBean clickBean) throws Exception {
        // An empty config returns quietly. Malformed JSON throws JSONException, which click
        // catches.
        if (TextUtils.isEmpty(clickBean.getConfig())) {
            return;
        }
        JSONObject config = new JSONObject(clickBean.getConfig());
        // optString returns "" for a missing key. A missing adid therefore returns here, and a
        // missing tasktype reaches the final else and returns.
        String adid = config.optString("adid");
        String tasktype = config.optString("tasktype");
        if (TextUtils.isEmpty(adid)) {
            return;
        }
        Intent intent;
        if (TASK_TYPE_DOWNLOAD.equals(tasktype)) {
            //下载试玩任务需要设备信息，没有时先申请读取手机状态权限，授权后BaseActivity重新执行此次点击
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
                    && context instanceof BaseActivity
                    && HttpUtil.getInstance().needResetDeviceid()
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                BaseActivity activity = (BaseActivity) context;
                // The bean is stored on the activity before requesting, so the permission result
                // can replay this click with the request code below.
                activity.setmRequestReadPheonClickBean(clickBean);
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE},
                        BaseActivity.REQUEST_READ_PHONE_STATUS_CLICK_CPL);
                return;
            }
            intent = new Intent(context, TaskDetailActivity.class);
            // Only the download-type page gets imgurl; every type gets adid below.
            intent.putExtra("imgurl", config.optString("imgurl"));
        } else if (TASK_TYPE_ANSWER.equals(tasktype)) {
            intent = new Intent(context, UpLoadAnswerActivity.class);
        } else if (TASK_TYPE_UPLOAD_INFO.equals(tasktype)) {
            intent = new Intent(context, UpLoadInfoTask.class);
        } else if (TASK_TYPE_CPA.equals(tasktype)) {
            intent = new Intent(context, QuickTaskCpaActivity.class);
        } else {
            return;
        }
        // Each of the four task types reaches this point with the same adid extra.
        intent.putExtra("adid", adid);
        startActivity(context, intent);
    }

    private static void openWebView(Context context, String url) throws Exception {
        // Builds the same {"url": ...} config shape that the WebView branch forwards, so
        // CommonWebView receives one format from both paths.
        JSONObject config = new JSONObject();
        config.put("url", url);
        Intent intent = new Intent(context, CommonWebView.class);
        intent.putExtra("config", config.toString());
        startActivity(context, intent);
    }

    /**
     * Falls back to the AppManager top activity for non-Activity contexts; the result may be null.
     */
    private static Activity getActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return AppManager.getInstance().getTopActivity();
    }

    private static void startActivity(Context context, Intent intent) {
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK, or Android throws at launch.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
