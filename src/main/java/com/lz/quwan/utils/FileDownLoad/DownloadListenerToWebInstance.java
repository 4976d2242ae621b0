/*
 * Lazily created, process-wide holder for one DownloadListenerToWeb. startDownLoadFileToWeb looks
 * it up at every event and reports to it by apkid, with a percentage, saved path or error message.
 */
package com.lz.quwan.utils.FileDownLoad;

import com.lz.quwan.interfac.DownloadListenerToWeb;

public class DownloadListenerToWebInstance {

	private static DownloadListenerToWebInstance instance;
	private DownloadListenerToWebInstance(){}
	private DownloadListenerToWeb downloadListenerToWeb;

	public static DownloadListenerToWebInstance getInstance() {
		if (null == instance) {
			instance = new DownloadListenerToWebInstance();
		}
		return instance;
	}

	public DownloadListenerToWeb getDownloadListenerToWeb() {
		return downloadListenerToWeb;
	}

	public void setDownloadListenerToWeb(DownloadListenerToWeb downloadListenerToWeb) {
		this.downloadListenerToWeb = downloadListenerToWeb;
	}

	/**
	 * Forgets both the listener and the instance; later getInstance calls start from a new, empty
	 * holder.
	 */
	public void release() {
		instance = null;
		downloadListenerToWeb = null;
	}

}
