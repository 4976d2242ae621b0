/*
 * Reports and clears Glide's image caches. The photo cache folder's size is summed recursively and
 * formatted with two decimals as Byte, KB, MB or GB. Clearing splits work between a pool thread
 * for disk and the calling thread for memory, and folder deletion is handed to SDCardUtil.
 */
package com.lz.quwan.utils.GlideUtils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.lz.quwan.utils.CacheUtis.SDCardUtil;
import com.lz.quwan.utils.app.ThreadPoolUtils;

import java.io.File;
import java.math.BigDecimal;

/**
 * Glide缓存
 */
public class GlideCacheUtil {

    private static GlideCacheUtil instance;

    public static GlideCacheUtil getInstance() {
        if (null == instance) {
            instance = new GlideCacheUtil();
        }
        return instance;
    }

    /**
     * 清除图片所有缓存：磁盘缓存在子线程清，内存缓存在主线程清
     */
    public void clearImageAllCache(final Context context) {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Glide requires clearDiskCache off the main thread and clearMemory below on it,
                // so this method should be called from the main thread.
                Glide.get(context).clearDiskCache();
            }
        });
        Glide.get(context).clearMemory();
    }

    /**
     * 图片磁盘缓存大小
     */
    public String getCacheSize(Context context) {
        File cacheDir = Glide.getPhotoCacheDir(context);
        return getFormatSize(cacheDir == null ? 0 : getFolderSize(cacheDir));
    }

    private long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        if (files == null) {
            // A plain file, or a folder that cannot be listed, counts as its own length.
            return file.length();
        }
        for (File f : files) {
            if (f.isDirectory()) {
                size += getFolderSize(f);
            } else {
                size += f.length();
            }
        }
        return size;
    }

    /**
     * 删除文件夹里的文件
     *
     * @param deleteThisPath 是否连这个文件夹一起删除
     */
    public void deleteFolderFile(String filePath, boolean deleteThisPath) {
        SDCardUtil.deleteFolderFile(filePath, deleteThisPath);
    }

    private static String getFormatSize(long size) {
        // Thresholds are powers of 1024; e.g. 1,572,864 bytes is 1536 KB, which is 1.5 MB, and
        // prints 1.50MB.
        if (size < 1024) {
            return size + "Byte";
        }
        double kiloByte = size / 1024d;
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString keeps binary rounding noise out of the BigDecimal
            // before half-up rounding to two places.
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
