/*
 * Lazily created singleton whose coin-sound method has an empty body.
 */
package com.lz.quwan.utils.app;

import android.content.Context;

/**
 * 金币音效
 */
public class SoundPoolUtil {

    private static SoundPoolUtil instance;

    private SoundPoolUtil() {
    }

    public static synchronized SoundPoolUtil getInstance() {
        if (instance == null) {
            instance = new SoundPoolUtil();
        }
        return instance;
    }

    /**
     * 应用中没有金币音效资源，这里不播放声音
     */
    public void palyCoinVoice(Context context) {
    }

    public void release() {
        // Drops the shared instance, so the next getInstance creates a new one.
        instance = null;
    }
}
