/*
 * Holds the decoded positional arguments of one bridge call. At construction, every argument that
 * parses as a JSON object has its top-level keys merged into one map. A key that appears in a
 * later object replaces the value from an earlier one.
 */
package com.lz.quwan.utils.JsBridge;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 网页调用的参数：按位置取文本，JSON对象参数的键也可按键名取
 */
public class LDJSParams {

    private List<String> mListParams;

    private HashMap<String, Object> mHashMapJsonParams = new HashMap<>();

    public LDJSParams(List<String> params) {
        this.mListParams = params;
        if (params == null) {
            return;
        }
        for (String param : params) {
            // Only arguments that start with { after trimming are tried as JSON, so arrays and
            // plain text are skipped.
            if (param == null || !param.trim().startsWith("{")) {
                continue;
            }
            try {
                JSONObject jsonObject = new JSONObject(param);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // opt stores the raw value, so nested objects and arrays come back as
                    // JSONObject or JSONArray.
                    mHashMapJsonParams.put(key, jsonObject.opt(key));
                }
            } catch (JSONException e) {
                // 不是JSON对象，只按位置读取
            }
        }
    }

    /**
     * 第index个参数，没有时返回""
     */
    public String get(int index) {
        if (mListParams == null || index < 0 || index >= mListParams.size()) {
            return "";
        }
        String param = mListParams.get(index);
        return param == null ? "" : param;
    }

    /**
     * JSON对象参数中key的值，没有时返回null
     */
    public Object jsonParamForkey(String key) {
        return mHashMapJsonParams.get(key);
    }
}
