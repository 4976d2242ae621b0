/*
 * Callback that receives a JSONArray marked non-null in accept.
 */
package com.velroto;

import androidx.annotation.NonNull;

import org.json.JSONArray;

public interface JsonArrayCallback {
    void accept(@NonNull JSONArray array);
}
