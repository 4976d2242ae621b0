package com.lz.quwan.utils.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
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

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.lz.quwan.R;
import com.lz.quwan.activity.MainActivity;
import com.lz.quwan.utils.GlideUtils.GlideUtil;
import com.lz.quwan.utils.JsBridge.LDJSActivityInterface;
import com.lz.quwan.utils.JsBridge.LDJSCallbackContext;
import com.lz.quwan.utils.JsBridge.LDJSService;
import com.lz.quwan.utils.JsUtils.JavaScriptInterface;
import com.lz.quwan.utils.JsUtils.JsUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.lz.quwan.utils.app.ToastUtils;
import com.lz.quwan.utils.httpUtils.HttpUtil;
import com.lz.quwan.view.MyDialog;
import java.net.URLDecoder;
import org.json.JSONObject;

public class DialogUtil {

    //应用主界面应用内交互
    public void showMainWebControlNativeLayer(final MainActivity activity, final ViewGroup rootView, final View view, final String layerid, String image_bg_url, String image_bg_width, String image_bg_center_x, String image_bg_center_y, String button_width, String button_height, String button_center_x, String button_center_y, final LDJSCallbackContext callbackContext) {
        if (activity == null || rootView == null || view == null || TextUtils.isEmpty(layerid) || TextUtils.isEmpty(image_bg_url) || TextUtils.isEmpty(image_bg_width) || TextUtils.isEmpty(image_bg_center_x) || TextUtils.isEmpty(image_bg_center_y) || TextUtils.isEmpty(button_width) || TextUtils.isEmpty(button_height) || TextUtils.isEmpty(button_center_x) || TextUtils.isEmpty(button_center_y) || callbackContext == null) {
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        rootView.removeAllViews();
        final ImageView mImageBg = view.findViewById(R.id.iv_pop_native_bg);
        mImageBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    activity.hideFuCeng(rootView);
                    JSONObject object = new JSONObject();
                    object.put("eventtype", "1");
                    object.put("layerid", layerid);
                    callbackContext.success(object);

                    if (activity.getmPopNativeMap() != null) {
                        activity.getmPopNativeMap().remove(layerid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        final ImageView mImageBtn = view.findViewById(R.id.iv_pop_native_button);
        mImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    activity.hideFuCeng(rootView);
                    JSONObject object = new JSONObject();
                    object.put("eventtype", "0");
                    object.put("layerid", layerid);
                    callbackContext.success(object);

                    if (activity.getmPopNativeMap() != null) {
                        activity.getmPopNativeMap().remove(layerid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        GlideUtil.loadBitmap(activity, mImageBg, URLDecoder.decode(image_bg_url), new GlideUtil.IOnLoadSuccess() {
            @Override
            public void onsuccess(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                if (activity.getmRelativeCommonFc() != null && activity.getmRelativeCommonFc().getChildCount() > 0) {
                    return;
                }
                RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                view.setLayoutParams(layoutParam);
                rootView.addView(view);
                if (activity.getmPopNativeMap() != null) {
                    activity.getmPopNativeMap().put(layerid, view);
                }
                if (mImageBg != null && mImageBtn != null) {
                    Drawable bgDrawable = resource;
                    mImageBg.setImageDrawable(bgDrawable);
                    int imageBgHeight = bgDrawable.getIntrinsicHeight();
                    int imageBgWidth = bgDrawable.getIntrinsicWidth();
                    float imageBgWH = imageBgWidth * 1.0f / (imageBgHeight * 1.0f);
                    int screenHeight = ScreenUtils.getScreenHeight(activity);
                    float screenWidth = (float) ScreenUtils.getScreenWidth(activity);
                    float bgWidth = Float.parseFloat(image_bg_width);
                    int image_bg_width_int = (int) (screenWidth * bgWidth);
                    float widthFloat = (float) image_bg_width_int;
                    int image_bg_height_int = (int) (widthFloat / imageBgWH);
                    float screenWidth_f = screenWidth;
                    float centerX = Float.parseFloat(image_bg_center_x);
                    int image_bg_leftMargin_int = (int) ((screenWidth_f * centerX) - (image_bg_width_int / 2));
                    float image_bg_center_y_f = Float.parseFloat(image_bg_center_y);
                    int image_bg_topMargin_int = (int) ((image_bg_center_y_f * ((float) screenHeight)) - (image_bg_height_int / 2));
                    RelativeLayout.LayoutParams params_bg = (RelativeLayout.LayoutParams) mImageBg.getLayoutParams();
                    params_bg.width = image_bg_width_int;
                    params_bg.height = image_bg_height_int;
                    params_bg.leftMargin = image_bg_leftMargin_int;
                    params_bg.topMargin = image_bg_topMargin_int;
                    mImageBg.setLayoutParams(params_bg);
                    int button_width_Px = ScreenUtils.dp2px(activity, Integer.parseInt(button_width));
                    int button_height_Px = ScreenUtils.dp2px(activity, Integer.parseInt(button_height));
                    int button_leftMargin_int = (int) (((float) image_bg_leftMargin_int) + (((float) image_bg_width_int) * Float.parseFloat(button_center_x)) - (button_width_Px / 2));
                    int button_topMargin_int = (int) (((float) image_bg_topMargin_int) + (((float) image_bg_height_int) * Float.parseFloat(button_center_y)) - (button_height_Px / 2));
                    RelativeLayout.LayoutParams params_button = (RelativeLayout.LayoutParams) mImageBtn.getLayoutParams();
                    params_button.width = button_width_Px;
                    params_button.height = button_height_Px;
                    params_button.topMargin = button_topMargin_int;
                    params_button.leftMargin = button_leftMargin_int;
                    mImageBtn.setLayoutParams(params_button);
                }
            }
        });
    }

    private Dialog myDialog;

    //应用弹窗应用内交互
    public void showInnerWebControlNativeLayer(final MainActivity mainActivity, final Activity activity, final View view, final String layerid, String image_bg_url, String image_bg_width, String image_bg_center_x, String image_bg_center_y, String button_width, String button_height, String button_center_x, String button_center_y, final LDJSCallbackContext callbackContext) {
        if (mainActivity == null || activity == null || view == null || TextUtils.isEmpty(layerid) || TextUtils.isEmpty(image_bg_url) || TextUtils.isEmpty(image_bg_width) || TextUtils.isEmpty(image_bg_center_x) || TextUtils.isEmpty(image_bg_center_y) || TextUtils.isEmpty(button_width) || TextUtils.isEmpty(button_height) || TextUtils.isEmpty(button_center_x) || TextUtils.isEmpty(button_center_y) || callbackContext == null) {
            return;
        }
        if (myDialog != null && myDialog.isShowing()) {
            return;
        }

        LinearLayout content = view.findViewById(R.id.rootView);
        content.setBackground(null);
        final ImageView mImageBg = view.findViewById(R.id.iv_pop_native_bg);
        mImageBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (myDialog != null) myDialog.dismiss();
                    JSONObject object = new JSONObject();
                    object.put("eventtype", "1");
                    object.put("layerid", layerid);
                    callbackContext.success(object);

                    if (mainActivity.getmPopNativeMap() != null) {
                        mainActivity.getmPopNativeMap().remove(layerid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        final ImageView mImageBtn = view.findViewById(R.id.iv_pop_native_button);
        mImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (myDialog != null) myDialog.dismiss();
                    JSONObject object = new JSONObject();
                    object.put("eventtype", "0");
                    object.put("layerid", layerid);
                    callbackContext.success(object);

                    if (mainActivity.getmPopNativeMap() != null) {
                        mainActivity.getmPopNativeMap().remove(layerid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        GlideUtil.loadBitmap(activity, mImageBg, URLDecoder.decode(image_bg_url), new GlideUtil.IOnLoadSuccess() {
            @Override
            public void onsuccess(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                if (myDialog != null && myDialog.isShowing()) {
                    return;
                }
                myDialog = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
                myDialog.show();
                myDialog.setOwnerActivity(activity);
                Window window = myDialog.getWindow();
                window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);//设置窗口大小
                window.setContentView(view);
                myDialog.setCancelable(false);

                if (mainActivity.getmPopNativeMap() != null) {
                    mainActivity.getmPopNativeMap().put(layerid, view);
                }
                if (mImageBg != null && mImageBtn != null) {
                    Drawable bgDrawable = resource;
                    mImageBg.setImageDrawable(bgDrawable);
                    int imageBgHeight = bgDrawable.getIntrinsicHeight();
                    int imageBgWidth = bgDrawable.getIntrinsicWidth();
                    float imageBgWH = imageBgWidth * 1.0f / (imageBgHeight * 1.0f);
                    int screenHeight = ScreenUtils.getScreenHeight(activity);
                    float screenWidth = (float) ScreenUtils.getScreenWidth(activity);
                    float bgWidth = Float.parseFloat(image_bg_width);
                    int image_bg_width_int = (int) (screenWidth * bgWidth);
                    float widthFloat = (float) image_bg_width_int;
                    int image_bg_height_int = (int) (widthFloat / imageBgWH);
                    float screenWidth_f = screenWidth;
                    float centerX = Float.parseFloat(image_bg_center_x);
                    int image_bg_leftMargin_int = (int) ((screenWidth_f * centerX) - (image_bg_width_int / 2));
                    float image_bg_center_y_f = Float.parseFloat(image_bg_center_y);
                    int image_bg_topMargin_int = (int) ((image_bg_center_y_f * ((float) screenHeight)) - (image_bg_height_int / 2));
                    RelativeLayout.LayoutParams params_bg = (RelativeLayout.LayoutParams) mImageBg.getLayoutParams();
                    params_bg.width = image_bg_width_int;
                    params_bg.height = image_bg_height_int;
                    params_bg.leftMargin = image_bg_leftMargin_int;
                    params_bg.topMargin = image_bg_topMargin_int;
                    mImageBg.setLayoutParams(params_bg);
                    int button_width_Px = ScreenUtils.dp2px(activity, Integer.parseInt(button_width));
                    int button_height_Px = ScreenUtils.dp2px(activity, Integer.parseInt(button_height));
                    int button_leftMargin_int = (int) (((float) image_bg_leftMargin_int) + (((float) image_bg_width_int) * Float.parseFloat(button_center_x)) - (button_width_Px / 2));
                    int button_topMargin_int = (int) (((float) image_bg_topMargin_int) + (((float) image_bg_height_int) * Float.parseFloat(button_center_y)) - (button_height_Px / 2));
                    RelativeLayout.LayoutParams params_button = (RelativeLayout.LayoutParams) mImageBtn.getLayoutParams();
                    params_button.width = button_width_Px;
                    params_button.height = button_height_Px;
                    params_button.topMargin = button_topMargin_int;
                    params_button.leftMargin = button_leftMargin_int;
                    mImageBtn.setLayoutParams(params_button);
                }
            }
        });

    }

    //应用主界面web交互
    public void showMainWebControlWebLayer(final MainActivity activity, final RelativeLayout rootView, final View view, final String layerid, String webViewUrl) {
        if (activity == null || rootView == null || view == null || TextUtils.isEmpty(layerid) || TextUtils.isEmpty(webViewUrl))
            return;
        final WebView mWebView = view.findViewById(R.id.pop_web);
        mWebView.setBackgroundColor(0);
        WebSettings webSettings = mWebView.getSettings();
        HttpUtil.getInstance().setWebViewUserAgent(mWebView);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setTextZoom(100);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result) {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showShortToast(activity, message);
                }
                result.confirm();
                return true;
            }
        });
        LDJSService jsBridgeService = new LDJSService(mWebView, new LDJSActivityInterface() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public Context getContext() {
                return activity.getApplicationContext();
            }
        }, "PluginConfig.json");
        mWebView.setWebViewClient(new WebViewClient() {
            boolean isWebviewStarted = false;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("ldjsbridge")) {
                    jsBridgeService.handleURLFromWebview(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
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
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                isWebviewStarted = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (isWebviewStarted) {
                    jsBridgeService.onWebPageFinished();
                    jsBridgeService.readyWithEventName("LDJSBridgeServiceReady");
                    JsUtil.webLoadJs(mWebView, "pageViewDidLoaded");
                }
                isWebviewStarted = false;
            }
        });
        mWebView.addJavascriptInterface(new JavaScriptInterface(activity), "android");
        mWebView.loadUrl(HttpUtil.getInstance().joinUrlConfig(activity, URLDecoder.decode(webViewUrl), "", null));
        if (activity.getmRelativeCommonFc() != null && activity.getmRelativeCommonFc().getChildCount() > 0) {
            return;
        }
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParam);
        rootView.setVisibility(View.VISIBLE);
        rootView.addView(view);
        if (activity.getmPopNativeMap() != null) {
            activity.getmPopNativeMap().put(layerid, view);
        }
    }

    //应用弹窗web交互
    public void showInnerWebControlWebLayer(final MainActivity main, final Activity topActivity, final View view, final String layerid, String webViewUrl) {
        if (main == null || topActivity == null || view == null || TextUtils.isEmpty(layerid) || TextUtils.isEmpty(webViewUrl))
            return;
        if (myDialog != null && myDialog.isShowing()) {
            return;
        }
        final LinearLayout content = view.findViewById(R.id.rootView);
        content.setBackground(null);
        final WebView mWebView = view.findViewById(R.id.pop_web);
        mWebView.setBackgroundColor(0);
        WebSettings webSettings = mWebView.getSettings();
        HttpUtil.getInstance().setWebViewUserAgent(mWebView);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setTextZoom(100);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result) {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showShortToast(topActivity, message);
                }
                result.confirm();
                return true;
            }
        });
        LDJSService jsBridgeService = new LDJSService(mWebView, new LDJSActivityInterface() {
            @Override
            public Activity getActivity() {
                return topActivity;
            }

            @Override
            public Context getContext() {
                return topActivity.getApplicationContext();
            }
        }, "PluginConfig.json");
        mWebView.setWebViewClient(new WebViewClient() {
            boolean isWebviewStarted = false;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("ldjsbridge")) {
                    jsBridgeService.handleURLFromWebview(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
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
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                isWebviewStarted = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (isWebviewStarted) {
                    jsBridgeService.onWebPageFinished();
                    jsBridgeService.readyWithEventName("LDJSBridgeServiceReady");
                    JsUtil.webLoadJs(mWebView, "pageViewDidLoaded");
                }
                isWebviewStarted = false;
            }
        });
        mWebView.addJavascriptInterface(new JavaScriptInterface(topActivity), "android");
        mWebView.loadUrl(HttpUtil.getInstance().joinUrlConfig(topActivity, URLDecoder.decode(webViewUrl), "", null));

        ViewParent vp = view.getParent();
        if (vp != null && (vp instanceof ViewGroup)) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(view);
        }
        myDialog = new MyDialog(topActivity, android.R.style.Theme_DeviceDefault_Light_NoActionBar, view);
        myDialog.show();
        myDialog.setOwnerActivity(topActivity);
        myDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (main != null && main.getmPopNativeMap() != null && main.getmPopNativeMap().containsKey(layerid)) {
                    main.getmPopNativeMap().remove(layerid);
                }
            }
        });

        if (main.getmPopNativeMap() != null) {
            main.getmPopNativeMap().put(layerid, view);
        }
    }

}
