/*
 * Singleton HTTP client that sends form, GET and multipart requests through one OkHttp client and
 * returns results on the main thread. Each request first goes through joinParams, which puts the
 * stored user and device fields before the caller's parameters, and toServerUrl, which may swap
 * the scheme, host and port for the one in a system property. Device values are pushed in through
 * setters, such as after a phone-state permission grant, and stay empty until then. deliverRequest
 * reads the body on OkHttp's thread, then posts success or failure to the main looper, so
 * DataCallBack methods always run on the UI thread.
 */
package com.lz.quwan.utils.httpUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lz.quwan.utils.CacheUtis.SharedPreferencesUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求工具类
 */
public class HttpUtil {

    /**
     * 服务器地址设置：设置后所有请求地址的协议、主机和端口都换成它，路径和参数不变
     */
    public static final String SERVER_PROPERTY = "quwan.server";

    /**
     * Created lazily in the synchronized getInstance, so every caller shares the client and the
     * device fields.
     */
    private static HttpUtil instance;

    private OkHttpClient mOkHttpClient;
    private Handler mHandler;

    //设备信息
    private String mStringDeviceid = "";
    /**
     * All device fields start as "" and are sent as empty strings until their setters are called.
     */
    private String mStringSimtype = "";
    private String mStringSimid = "";
    private String mStringImei0 = "";
    private String mStringImei1 = "";
    private String mStringVersionCode = "";

    public interface DataCallBack {
        /**
         * May throw; deliverRequest catches anything thrown and routes it to requestFailure with
         * the same request.
         */
        void requestSuccess(String result) throws Exception;

        void requestFailure(Request request, IOException e);
    }

    private HttpUtil() {
        // Connect, read and write each time out after 30 seconds, and the resulting IOException
        // reaches requestFailure.
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static synchronized HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    /**
     * post表单请求
     */
    public void postFormRequest(Context context, String url, Map<String, String> params, String tag, DataCallBack callBack) {
        FormBody.Builder builder = new FormBody.Builder();
        // Uses the merged parameter map, so every form post carries userid, token, device and
        // version fields as well as the caller's.
        for (Map.Entry<String, String> entry : joinParams(context, params).entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        Request request = new Request.Builder()
                .url(toServerUrl(url))
                .post(builder.build())
                .tag(tag)
                .build();
        deliverRequest(request, callBack);
    }

    /**
     * get请求，参数拼在地址后
     */
    public void getFormRequest(Context context, String url, Map<String, String> params, String tag, DataCallBack callBack) {
        // The URL is rewritten before the query string is built, so the common parameters become
        // query parameters on the swapped host.
        HttpUrl.Builder builder = HttpUrl.get(toServerUrl(url)).newBuilder();
        for (Map.Entry<String, String> entry : joinParams(context, params).entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        Request request = new Request.Builder()
                .url(builder.build())
                .get()
                .tag(tag)
                .build();
        deliverRequest(request, callBack);
    }

    /**
     * 上传文件，文件字段名为file
     */
    public void postFileRequest(Context context, String url, Map<String, String> params, String tag, File file, DataCallBack callBack) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : joinParams(context, params).entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        // The file is sent as a part named "file" with the generic octet-stream type and its own
        // file name; the common parameters go as text parts before it.
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        Request request = new Request.Builder()
                .url(toServerUrl(url))
                .post(builder.build())
                .tag(tag)
                .build();
        deliverRequest(request, callBack);
    }

    /**
     * 网页地址拼接公共参数
     */
    public String joinUrlConfig(Context context, String url, String strParams, Map<String, String> params) {
        // Only http and https URLs are rewritten; anything else, including other schemes, is
        // returned unchanged.
        if (TextUtils.isEmpty(url) || !isHttpUrl(url)) {
            return url;
        }
        String serverUrl = toServerUrl(url);
        int hashIndex = serverUrl.indexOf('#');
        String fragment = hashIndex >= 0 ? serverUrl.substring(hashIndex) : "";
        StringBuilder builder = new StringBuilder(hashIndex >= 0 ? serverUrl.substring(0, hashIndex) : serverUrl);
        builder.append(builder.indexOf("?") >= 0 ? "&" : "?");
        boolean first = true;
        for (Map.Entry<String, String> entry : joinParams(context, params).entrySet()) {
            if (!first) {
                builder.append("&");
            }
            first = false;
            // Values are URL-encoded in UTF-8, but keys and strParams are appended as given.
            builder.append(entry.getKey()).append("=").append(encode(entry.getValue()));
        }
        if (!TextUtils.isEmpty(strParams)) {
            builder.append("&").append(strParams);
        }
        builder.append(fragment);
        return builder.toString();
    }

    /**
     * 网页UA加上app标识和版本号
     */
    public void setWebViewUserAgent(WebView webView) {
        if (webView == null) {
            return;
        }
        initVersionCode(webView.getContext());
        WebSettings settings = webView.getSettings();
        String userAgent = settings.getUserAgentString();
        // Appends " quwan_android/" and the value from initVersionCode to whatever user agent the
        // WebView currently has.
        settings.setUserAgentString((userAgent == null ? "" : userAgent) + " quwan_android/" + mStringVersionCode);
    }

    /**
     * 还没有拿到设备号时需要重新获取
     */
    public boolean needResetDeviceid() {
        // ClickUtil uses this to decide whether to ask for the phone-state permission before
        // opening a download task.
        return TextUtils.isEmpty(mStringDeviceid);
    }

    public void setmStringDeviceid(String mStringDeviceid) {
        this.mStringDeviceid = mStringDeviceid;
    }

    public void setmStringSimtype(String mStringSimtype) {
        this.mStringSimtype = mStringSimtype;
    }

    public void setmStringSimid(String mStringSimid) {
        this.mStringSimid = mStringSimid;
    }

    public void setmStringImei0(String mStringImei0) {
        this.mStringImei0 = mStringImei0;
    }

    public void setmStringImei1(String mStringImei1) {
        this.mStringImei1 = mStringImei1;
    }

    public String getmStringVersionCode() {
        return mStringVersionCode;
    }

    /**
     * 公共参数在前，调用方的参数在后(同名时以调用方为准)；空值不传，非字符串的值转成字符串
     */
    private Map<String, String> joinParams(Context context, Map<String, String> params) {
        Map<String, String> result = new LinkedHashMap<>();
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(context);
        initVersionCode(context);
        // Without a device id set, falls back to the id stored in SharedPreferences.
        String deviceid = TextUtils.isEmpty(mStringDeviceid) ? sp.getAnZhuoid() : mStringDeviceid;
        result.put("userid", notNull(sp.getUserid()));
        result.put("token", notNull(sp.getToken()));
        result.put("deviceid", notNull(deviceid));
        result.put("imei0", notNull(mStringImei0));
        result.put("imei1", notNull(mStringImei1));
        result.put("imsi", notNull(mStringSimid));
        result.put("simtype", notNull(mStringSimtype));
        result.put("oaid", notNull(sp.getOaid()));
        // Can be "" if the package lookup in initVersionCode failed.
        result.put("versioncode", mStringVersionCode);
        result.put("ostype", "android");
        if (params != null) {
            //调用方可能传入不带泛型的Map，值不一定是String
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) params).entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                result.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        return result;
    }

    private void initVersionCode(Context context) {
        // Looked up once and cached; while the value is still empty, a later call retries.
        if (!TextUtils.isEmpty(mStringVersionCode) || context == null) {
            return;
        }
        try {
            // Stores the package's versionName.
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            mStringVersionCode = notNull(versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发起请求，结果回到主线程；requestSuccess中抛出的异常走requestFailure
     */
    private void deliverRequest(final Request request, final DataCallBack callBack) {
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(request, e, callBack);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String result;
                try {
                    // A non-2xx response becomes an IOException carrying the code, such as
                    // "Unexpected code 500", and goes to requestFailure.
                    if (!response.isSuccessful()) {
                        deliverFailure(request, new IOException("Unexpected code " + response.code()), callBack);
                        return;
                    }
                    result = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    deliverFailure(request, e, callBack);
                    return;
                } finally {
                    // The finally closes the response on every path, including the early returns
                    // above.
                    response.close();
                }
                // With no callback, the request is still sent but its result is dropped.
                if (callBack == null) {
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callBack.requestSuccess(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A non-IO exception from requestSuccess is wrapped in an IOException,
                            // so failures always arrive as IOException.
                            callBack.requestFailure(request, e instanceof IOException ? (IOException) e : new IOException(e));
                        }
                    }
                });
            }
        });
    }

    private void deliverFailure(final Request request, final IOException e, final DataCallBack callBack) {
        if (callBack == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.requestFailure(request, e);
            }
        });
    }

    /**
     * 设置了quwan.server时替换地址的协议、主机和端口
     */
    private static String toServerUrl(String url) {
        // Read on every call, so setting or clearing the property takes effect for the next
        // request.
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server) || TextUtils.isEmpty(url) || !isHttpUrl(url)) {
            return url;
        }
        // Trailing slashes are stripped so the kept path's leading '/' is not doubled.
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        int hostStart = url.indexOf("://") + 3;
        int hostEnd = url.length();
        for (char c : new char[]{'/', '?', '#'}) {
            int index = url.indexOf(c, hostStart);
            if (index >= 0 && index < hostEnd) {
                hostEnd = index;
            }
        }
        return server + url.substring(hostEnd);
    }

    private static boolean isHttpUrl(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }

    private static String notNull(String value) {
        return value == null ? "" : value;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this fallback is not
            // expected to run.
            return value;
        }
    }
}
