/*
 * Reports a download, keyed by URL, as finished with an id, in progress by percent, or failed.
 */
package com.lz.quwan.interfac;

public  interface DownloadListenerToWeb {

    void downLoadComplated(String downLoadUrl, String downLoadId);

    void downLoadProgress(String downLoadUrl, int percent);

    void downLoadError(String downLoadUrl, String errorMsg);
}
