/*
 * Builds the query for a request to "/conf/get_ysdk_update_conf" from one ConfigParams, then
 * appends common parameters and prefixes the result of a(). Both response overloads wrap the
 * result in a ConfigResponse and pass it to the callback given at construction.
 */
package com.velroto;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.shell.framework.k.f;
import com.tencent.ysdk.shell.framework.k.g;
import com.tencent.ysdk.shell.framework.k.h;

public class ConfigRequest extends f {
    private h callback;
    private ConfigParams params = null;

    public ConfigRequest(ConfigParams params, h callback) {
        super("/conf/get_ysdk_update_conf");
        
        this.params = params;
        this.callback = callback;
    }

    /**
     * Skips null or empty values, so optional parameters are left out entirely. Values are
     * URL-encoded but keys are not.
     */
    private void appendParam(StringBuilder sb, String value, String key) {
        if (!TextUtils.isEmpty(value)) {
            sb.append("&");
            sb.append(key);
            sb.append("=");
            sb.append(UrlUtils.encode(value));
        }
    }

    /**
     * appid and scene are always present. The int fields appVersionCode and platform appear only
     * when greater than 0. For example, appId "123", scene 1, openId "x" and platform 2 give
     * "?appid=123&scene=1&openid=x&platform=2" before the common suffix.
     */
    @Override
    protected String d() {
        StringBuilder sb = new StringBuilder();
        sb.append("?");

        sb.append("appid");
        sb.append("=");
        sb.append(UrlUtils.encode(this.params.appId));
        sb.append("&");
        sb.append("scene");
        sb.append("=");
        sb.append(String.valueOf(this.params.scene));
        appendParam(sb, this.params.soMd5, "soMd5");
        appendParam(sb, this.params.productModel, "productModel");
        appendParam(sb, this.params.os, "os");
        appendParam(sb, this.params.osVersion, "osVersion");
        appendParam(sb, this.params.sdkVersion, "sdkVersion");
        appendParam(sb, this.params.appVersionName, "appVersionName");
        if (this.params.appVersionCode > 0) {
            sb.append("&");
            sb.append("appVersionCode");
            sb.append("=");
            sb.append(this.params.appVersionCode);
        }
        appendParam(sb, this.params.apn, "apn");
        appendParam(sb, this.params.openId, "openid");
        if (this.params.platform > 0) {
            sb.append("&");
            sb.append("platform");
            sb.append("=");
            sb.append(this.params.platform);
        }
        appendParam(sb, this.params.channel, "channel");
        appendParam(sb, this.params.regChannel, "regChannel");

        Logger.debug(sb.toString());

        // If the common parameters cannot be built, the method returns "" rather than a partial
        // URL.
        try {
            ePlatform ePf = ePlatform.getEnum(this.params.platform);
            sb.append(b(ePf, this.params.openId));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("YSDK_DOCTOR", "获取URL通用参数异常");
            return "";
        }

        return a() + sb.toString();
    }

    /**
     * Both overloads behave the same way. When no callback is set, the parsed response is dropped.
     */
    @Override
    protected void a(int retCode, String result) {
        g request = new ConfigResponse();
        request.a(retCode, result);

        h cb = this.callback;
        if (cb != null) {
            cb.a(request);
        }
    }

    @Override
    protected void a(int retCode, NetResponse resp) {
        g request = new ConfigResponse();
        request.a(retCode, resp);
        
        Log.d("YSDK", "request conf: /conf/get_ysdk_update_conf");

        h cb = this.callback;
        if (cb != null) {
            cb.a(request);
        }
    }
}
