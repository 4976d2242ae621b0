/*
 * Unpacks H5 game packages on a pool thread and reports start, progress, completion or error
 * through IOnZipFileStatus. Both unzip entry points call onStart on the caller's thread and then
 * queue their work with ThreadPoolUtils. The asset path first copies the zip out of assets into
 * outPath, while the cache path unzips an existing file. The shared unZip extracts entry by entry
 * and, like postError, posts each later callback through a main-looper Handler, so listeners run
 * on the UI thread. The two exists checks look for a package in the cache or in assets.
 */
package com.lz.quwan.utils.zip4j;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lz.quwan.activity.H5GamesWebView;
import com.lz.quwan.interfac.IOnZipFileStatus;
import com.lz.quwan.utils.CacheUtis.SDCardUtil;
import com.lz.quwan.utils.app.ThreadPoolUtils;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.FileHeader;

import java.io.File;
import java.util.List;

/**
 * 游戏资源包解压，游戏包里是 版本号/index.html
 */
public class ZipUtil {

    /**
     * Bound to the main Looper, so posts made from pool threads deliver their callbacks on the UI
     * thread.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 磁盘缓存里是否已有解压好的游戏
     */
    public static boolean gameExitInCache(Context context, String zipfolder, String zipversion) {
        // Only index.html is checked. For example, folder "abc" and version "3" check
        // <cache>/lzgames/abc/3/index.html.
        File index = new File(H5GamesWebView.getDiskCacheDir(context) + "/lzgames/" + zipfolder + "/" + zipversion + "/index.html");
        return index.exists();
    }

    /**
     * assets里是否有游戏包
     */
    public static boolean gameExitInAsset(Context context, String zipfolder, String zipName) {
        try {
            // list returns the entry names directly under zipfolder, so zipName must match a file
            // name exactly, including its extension. An IO error is logged and treated as not
            // found.
            String[] names = context.getAssets().list(zipfolder);
            if (names == null) {
                return false;
            }
            for (String name : names) {
                if (name.equals(zipName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 把assets里的游戏包拷贝到目标文件夹后解压
     */
    public static void unZipAssetsFolderToGame(final Context context, final String assetPath, final String outPath, final IOnZipFileStatus iOnZipFileStatus) {
        // onStart fires synchronously on the calling thread, before the copy is queued.
        iOnZipFileStatus.onStart();
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The copy is named after the last segment of assetPath and placed inside outPath.
                // For example, "games/abc.zip" becomes outPath/abc.zip.
                File zip = new File(outPath, new File(assetPath).getName());
                try {
                    // Creates outPath if needed. A failed copy deletes the partial file and posts
                    // onError without unzipping.
                    zip.getParentFile().mkdirs();
                    SDCardUtil.writeToFile(context.getAssets().open(assetPath), zip);
                } catch (Exception e) {
                    e.printStackTrace();
                    zip.delete();
                    postError(iOnZipFileStatus, e.getMessage());
                    return;
                }
                // unZip reports its own errors instead of throwing, so the temporary copy is
                // removed here whether extraction succeeded or not.
                unZip(zip, outPath, iOnZipFileStatus);
                zip.delete();
            }
        });
    }

    /**
     * 解压下载好的游戏包
     */
    public static void unZipCacheFolderToGame(final String zipPath, final String outPath, final IOnZipFileStatus iOnZipFileStatus) {
        iOnZipFileStatus.onStart();
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The zip at zipPath is left in place after extraction.
                unZip(new File(zipPath), outPath, iOnZipFileStatus);
            }
        });
    }

    /**
     * 逐个文件解压，进度按解压的文件个数算，回调在主线程
     */
    private static void unZip(File zip, String outPath, final IOnZipFileStatus iOnZipFileStatus) {
        ZipFile zipFile = null;
        try {
            // An invalid archive posts onError and returns before any entry is read, so onComplete
            // never follows.
            zipFile = new ZipFile(zip);
            if (!zipFile.isValidZipFile()) {
                zipFile.close();
                postError(iOnZipFileStatus, "zip文件无效");
                return;
            }
            List<FileHeader> fileHeaders = zipFile.getFileHeaders();
            int lastPercent = 0;
            for (int i = 0; i < fileHeaders.size(); i++) {
                zipFile.extractFile(fileHeaders.get(i), outPath);
                // Progress counts extracted entries, not bytes. With 3 entries it reports 33, 66
                // and 100. With more than 100 entries, neighbouring entries can share a value
                // (with 200 entries, the first gives 0), so lastPercent suppresses repeated posts.
                final int percent = (i + 1) * 100 / fileHeaders.size();
                if (percent != lastPercent) {
                    lastPercent = percent;
                    // percent is final within each iteration, so every posted Runnable carries its
                    // own value.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            iOnZipFileStatus.onProgress(percent);
                        }
                    });
                }
            }
            zipFile.close();
            // Posted on the same Handler after every progress post, so onComplete arrives after
            // the last onProgress.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    iOnZipFileStatus.onComplete();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Closing is tried again on failure, and a close error is only logged, so onError is
            // still posted.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception closeException) {
                    closeException.printStackTrace();
                }
            }
            postError(iOnZipFileStatus, e.getMessage());
        }
    }

    /**
     * Error callbacks always run on the main thread. error can be null when the exception had no
     * message.
     */
    private static void postError(final IOnZipFileStatus iOnZipFileStatus, final String error) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                iOnZipFileStatus.onError(error);
            }
        });
    }
}
