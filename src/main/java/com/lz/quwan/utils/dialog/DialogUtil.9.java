package com.lz.quwan.utils.dialog;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.gson.Gson;
import com.lz.quwan.R;
import com.lz.quwan.activity.MainActivity;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.bean.TaskDetailBean;
import com.lz.quwan.interfac.IOnBtnClick;
import com.lz.quwan.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.quwan.utils.GlideUtils.GlideUtil;
import com.lz.quwan.utils.JsBridge.LDJSActivityInterface;
import com.lz.quwan.utils.JsBridge.LDJSService;
import com.lz.quwan.utils.JsUtils.JavaScriptInterface;
import com.lz.quwan.utils.JsUtils.JsUtil;
import com.lz.quwan.utils.app.AppManager;
import com.lz.quwan.utils.app.ClickUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.lz.quwan.utils.app.ToastUtils;
import com.lz.quwan.utils.html.HtmlTextUtil;
import com.lz.quwan.utils.httpUtils.HttpUtil;
import com.lz.quwan.view.MyDialog;
import com.lz.quwan.view.StrokeTextView;
import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogUtil {
    private Dialog myDialog;

    public void showDisagreeYinsiXieYiDialogAgain(final Activity activity, final IOnBtnClick onBtnClick) {
        if (activity == null) {
            return;
        }
        if (myDialog != null && myDialog.isShowing()) {
            return;
        }
        myDialog = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
        myDialog.show();
        myDialog.setOwnerActivity(activity);
        Window window = myDialog.getWindow();
        window.setLayout(-1, -1);
        View mView = View.inflate(activity, R.layout.dialog_disagree_xieyi, null);
        window.setContentView(mView);
        myDialog.setCancelable(false);
        RelativeLayout rl_root = mView.findViewById(R.id.rl_root);
        rl_root.setBackground(null);
        TextView tvTitle = mView.findViewById(R.id.tv_title);
        tvTitle.setText("亲，要不再想想");
        TextView tv_des = mView.findViewById(R.id.tv_des);
        String content = "      根据相关法律规定，请您同意《用户协议》和《隐私政策》的条款内容后再开始使用我们的应用服务。";
        int yhxyStart = content.indexOf("《用户协议》");
        int ystzcStart = content.indexOf("《隐私政策》");
        SpannableString spannableString = new SpannableString(content);
        ClickableSpan yhxyClick = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                try {
                    ClickBean bean = new ClickBean();
                    JSONObject jsonObject = new JSONObject();
                    bean.setMethod("WebViewWithoutParams");
                    jsonObject.put("url", "https://web.example//page/help/policy.aspx");
                    bean.setConfig(jsonObject.toString());
                    ClickUtil.click(activity, bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        ClickableSpan ysClickListener = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                try {
                    ClickBean bean = new ClickBean();
                    JSONObject jsonObject = new JSONObject();
                    bean.setMethod("WebViewWithoutParams");
                    jsonObject.put("url", "https://web.example//page/help/privacy.aspx");
                    bean.setConfig(jsonObject.toString());
                    ClickUtil.click(activity, bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        spannableString.setSpan(yhxyClick, yhxyStart, yhxyStart + "《用户协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(ysClickListener, ystzcStart, ystzcStart + "《隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new
                        HtmlTextUtil.NoUnderlineSpan(),
                0,
                ystzcStart + "《隐私政策》".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff0000"));
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#ff0000"));
        spannableString.setSpan(foregroundColorSpan,
                yhxyStart, yhxyStart + "《用户协议》".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan1, ystzcStart, ystzcStart + "《隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_des.setText(spannableString);
        tv_des.setMovementMethod(LinkMovementMethod.getInstance());
        TextView tvKnow = mView.findViewById(R.id.tv_know);
        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferencesUtil.getInstance(activity).setHasshowysxy(true);
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                if (onBtnClick != null) {
                    onBtnClick.onClick(0);
                }
            }
        });
        TextView tvNoKnow = mView.findViewById(R.id.tv_noagree);
        tvNoKnow.setText("退出应用");
        tvNoKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                AppManager.getInstance().appExit();
            }
        });
    }

    public void showPermissionNotice(final Activity activity, final IOnBtnClick onBtnClick) {
        if (activity == null) {
            return;
        }
        try {
            if (myDialog != null && myDialog.isShowing()) {
                return;
            }
            myDialog = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
            myDialog.show();
            myDialog.setOwnerActivity(activity);
            Window window = myDialog.getWindow();
            window.setLayout(-1, -1);
            window.setContentView(R.layout.dialog_permission_notice);
            myDialog.setCancelable(false);
            TextView tvTitle = window.findViewById(R.id.tv_title);
            tvTitle.setText("温馨提示");
            TextView tvKnow = window.findViewById(R.id.tv_know);
            tvKnow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    if (onBtnClick != null) {
                        onBtnClick.onClick(0);
                    }
                }
            });
            TextView tvNoKnow = window.findViewById(R.id.tv_noagree);
            tvNoKnow.setText("仍不同意");
            tvNoKnow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    if (onBtnClick != null) {
                        onBtnClick.onClick(1);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showPermissionNoticeDisagree(final Activity activity, final IOnBtnClick onBtnClick) {
        if (activity == null) {
            return;
        }
        try {
            if (myDialog != null && myDialog.isShowing()) {
                return;
            }
            myDialog = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
            myDialog.show();
            myDialog.setOwnerActivity(activity);
            Window window = myDialog.getWindow();
            window.setLayout(-1, -1);
            window.setContentView(R.layout.dialog_permission_notice);
            myDialog.setCancelable(false);
            TextView tvTitle = window.findViewById(R.id.tv_title);
            tvTitle.setText("亲，要不再想想");
            TextView tvKnow = window.findViewById(R.id.tv_know);
            tvKnow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    if (onBtnClick != null) {
                        onBtnClick.onClick(0);
                    }
                }
            });
            TextView tvNoKnow = window.findViewById(R.id.tv_noagree);
            tvNoKnow.setText("退出应用");
            tvNoKnow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    AppManager.getInstance().appExit();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDownloadInfoDialog(final Activity activity, String adIcon, TaskDetailBean.DataBean.DownfcinfoBean downfcinfoBean, final IOnBtnClick onBtnClick) {
        if (activity == null || downfcinfoBean == null) {
            return;
        }
        try {
            if (myDialog != null && myDialog.isShowing()) {
                return;
            }
            myDialog = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
            myDialog.show();
            myDialog.setOwnerActivity(activity);
            Window window = myDialog.getWindow();
            window.setLayout(-1, -1);
            window.setContentView(R.layout.dialog_downloadinfo);
            myDialog.setCancelable(false);
            RelativeLayout rlRoot = window.findViewById(R.id.rl_root);
            rlRoot.setBackground(null);
            ImageView ivIcon = window.findViewById(R.id.iv_icon);
            if (!TextUtils.isEmpty(adIcon)) {
                GlideUtil.loadRoundBitmap(activity, ivIcon, URLDecoder.decode(adIcon), ScreenUtils.dp2px(activity, 8), ScreenUtils.dp2px(activity, 60));
            }
            String adName = downfcinfoBean.getAdname();
            StrokeTextView tvAdName = window.findViewById(R.id.tv_adname);
            if (!TextUtils.isEmpty(adName)) {
                tvAdName.setText(URLDecoder.decode(adName));
            }
            String appVersion = downfcinfoBean.getAppversion();
            TextView tvAppVersion = window.findViewById(R.id.tv_version);
            if (!TextUtils.isEmpty(appVersion)) {
                tvAppVersion.setText(URLDecoder.decode(appVersion));
            }
            String developers = downfcinfoBean.getDevelopers();
            TextView tvDevelopers = window.findViewById(R.id.tv_developer);
            if (!TextUtils.isEmpty(developers)) {
                tvDevelopers.setText(URLDecoder.decode(developers));
            }


            String yyxqTitle = "";
            String ysxyTitle = "";
            String clickYyxq = "";
            String clickYsxy = "";
            TaskDetailBean.DataBean.DownfcinfoBean.YyxqhtmlBean yyxqhtmlBean = downfcinfoBean.getYyxqhtml();
            if (yyxqhtmlBean != null) {
                yyxqTitle = yyxqhtmlBean.getTitle();
                clickYyxq = yyxqhtmlBean.getClickevent();
            }
            TaskDetailBean.DataBean.DownfcinfoBean.YsxyhtmlBean ysxyhtmlBean = downfcinfoBean.getYsxyhtml();
            if (ysxyhtmlBean != null) {
                ysxyTitle = ysxyhtmlBean.getTitle();
                clickYsxy = ysxyhtmlBean.getClickevent();
            }

            LinearLayout llXqYs = window.findViewById(R.id.ll_xq_ys);
            TextView tvYyxq = window.findViewById(R.id.tv_yyxq);
            View fgx = window.findViewById(R.id.view_fgx);
            TextView tvYsxy = window.findViewById(R.id.tv_ysxy);


            if (TextUtils.isEmpty(yyxqTitle) && TextUtils.isEmpty(ysxyTitle)) {
                llXqYs.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(yyxqTitle) && !TextUtils.isEmpty(ysxyTitle)) {
                llXqYs.setVisibility(View.VISIBLE);
                tvYyxq.setVisibility(View.VISIBLE);
                fgx.setVisibility(View.VISIBLE);
                tvYsxy.setVisibility(View.VISIBLE);
                Gson gson = new Gson();
                tvYyxq.setText(URLDecoder.decode(yyxqTitle));
                if (!TextUtils.isEmpty(clickYyxq)) {
                    ClickBean clickBean = gson.fromJson(URLDecoder.decode(clickYyxq), ClickBean.class);
                    tvYyxq.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ClickUtil.click(activity, clickBean);
                        }
                    });
                }
                tvYsxy.setText(URLDecoder.decode(ysxyTitle));
                if (!TextUtils.isEmpty(clickYsxy)) {
                    ClickBean clickBean = gson.fromJson(URLDecoder.decode(clickYsxy), ClickBean.class);
                    tvYsxy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ClickUtil.click(activity, clickBean);
                        }
                    });
                }
            } else {
                // only one of the two entries is present: show it in the first slot
                String tempTitle = ysxyTitle;
                String tempClickEvent = clickYsxy;
                if (!TextUtils.isEmpty(yyxqTitle)) {
                    tempTitle = yyxqTitle;
                }
                if (!TextUtils.isEmpty(clickYyxq)) {
                    tempClickEvent = clickYyxq;
                }
                llXqYs.setVisibility(View.VISIBLE);
                tvYyxq.setVisibility(View.VISIBLE);
                fgx.setVisibility(View.GONE);
                tvYsxy.setVisibility(View.GONE);
                Gson gson = new Gson();
                tvYyxq.setText(URLDecoder.decode(tempTitle));
                if (!TextUtils.isEmpty(tempClickEvent)) {
                    ClickBean clickBean = gson.fromJson(URLDecoder.decode(tempClickEvent), ClickBean.class);
                    tvYyxq.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ClickUtil.click(activity, clickBean);
                        }
                    });
                }
            }

            TextView tvRefuseDownload = window.findViewById(R.id.tv_refuse_download);
            tvRefuseDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    if (onBtnClick != null) {
                        onBtnClick.onClick(1);
                    }
                }
            });
            TextView tvStartDownload = window.findViewById(R.id.tv_start_download);
            tvStartDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    if (onBtnClick != null) {
                        onBtnClick.onClick(0);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showWebLayer(final Activity activity, String data) {
        try {
            if (myDialog != null && myDialog.isShowing()) {
                return;
            }
            MainActivity main = (MainActivity) AppManager.getInstance().getActivity(MainActivity.class);
            if (main == null) {
                return;
            }
            HashMap<String, View> mPopViewMap = main.getmPopNativeMap();
            if (mPopViewMap == null) {
                return;
            }
            if (TextUtils.isEmpty(data)) {
                return;
            }
            if (activity == null) {
                return;
            }
            JSONObject jsonObject = new JSONObject(data);
            String url = "";
            if (jsonObject.has("url")) {
                url = jsonObject.getString("url");
            }
            String layerId = "";
            if (jsonObject.has("layerid")) {
                layerId = jsonObject.getString("layerid");
            }
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(layerId)) {
                return;
            }
            View mView = mPopViewMap.get(layerId);
            if (mView == null) {
                mView = View.inflate(activity, R.layout.view_web_layer, null);
            }
            LinearLayout rootView = mView.findViewById(R.id.rootView);
            rootView.setBackground(null);
            WebView webView = mView.findViewById(R.id.pop_web);
            webView.setBackgroundColor(Color.TRANSPARENT);
            WebSettings mSettings = webView.getSettings();
            HttpUtil.getInstance().setWebViewUserAgent(webView);
            mSettings.setJavaScriptEnabled(true);
            mSettings.setAllowFileAccess(true);
            mSettings.setDomStorageEnabled(true);
            mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            mSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            mSettings.setDefaultTextEncodingName("UTF-8");
            mSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            mSettings.setTextZoom(100);
            try {
                if (Build.VERSION.SDK_INT >= 21) {
                    // android 5.0以上 默认不支持Mixed Content
                    // 这里开启，5.0+系统Webview支持Mixed Content
                    mSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils.showShortToast(activity, message);
                    }
                    result.confirm();
                    return true;
                }
            });
            final LDJSService jsBridgeService = new LDJSService(webView, new LDJSActivityInterface() {
                @Override
                public Activity getActivity() {
                    return activity;
                }

                @Override
                public Context getContext() {
                    return activity.getApplicationContext();
                }
            }, "PluginConfig.json");
            webView.setWebViewClient(new WebViewClient() {
                boolean isWebviewStarted = false;

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String requestURL) {
                    if (requestURL.startsWith("ldjsbridge")) {
                        jsBridgeService.handleURLFromWebview(requestURL);
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, requestURL);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    handler.cancel();
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    isWebviewStarted = true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (isWebviewStarted) {
                        jsBridgeService.onWebPageFinished();
                        jsBridgeService.readyWithEventName("LDJSBridgeServiceReady");
                        JsUtil.webLoadJs(webView, "pageViewDidLoaded");
                    }
                    isWebviewStarted = false;
                }
            });
            webView.addJavascriptInterface(new JavaScriptInterface(activity), "android");
            webView.loadUrl(HttpUtil.getInstance().joinUrlConfig(activity, URLDecoder.decode(url), "", null));
            final String finalLayerId = layerId;
            // a cached layer view may still be attached to a previous parent
            ViewParent parent = mView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ViewGroup parentView = (ViewGroup) parent;
                parentView.removeView(mView);
            }
            myDialog = new MyDialog(activity, android.R.style.Theme_DeviceDefault_Light_NoActionBar, mView);
            myDialog.show();
            myDialog.setOwnerActivity(activity);
            myDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (main != null) {
                        if (main.getmPopNativeMap() != null && main.getmPopNativeMap().containsKey(finalLayerId)) {
                            main.getmPopNativeMap().remove(finalLayerId);
                        }
                    }
                }
            });
            if (main.getmPopNativeMap() != null) {
                main.getmPopNativeMap().put(layerId, mView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
