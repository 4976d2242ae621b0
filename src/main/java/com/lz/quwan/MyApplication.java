/*
 * Initializes the file download helper once, at process start, before any activity or other
 * component of the app runs.
 */
package com.lz.quwan;

import android.app.Application;

import com.lz.quwan.utils.FileDownLoad.FileDownLoadUtil;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FileDownLoadUtil.init(this);
    }
}
