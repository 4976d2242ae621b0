/*
 * Lets plugins reach the Activity and Context of the page that hosts the web view.
 */
package com.lz.quwan.utils.JsBridge;

import android.app.Activity;
import android.content.Context;

/**
 * 网页所在页面，插件通过它拿到当前activity
 */
public interface LDJSActivityInterface {

    Activity getActivity();

    Context getContext();
}
