/*
 * Lazily created, process-wide holder for one FileDownLoaderCallBack. FileDownLoadUtil's
 * activity-based download reads it at every event, so a newly set callback also receives events
 * from downloads already running.
 */
package com.lz.quwan.utils.FileDownLoad;

public class DownloadListener {

	private static DownloadListener instance;
	private DownloadListener(){}
	private FileDownLoadUtil.FileDownLoaderCallBack fileDownLoaderCallBack;

	public static DownloadListener getInstance() {
		if (null == instance) {
			instance = new DownloadListener();
		}
		return instance;
	}

	public FileDownLoadUtil.FileDownLoaderCallBack getFileDownLoaderCallBack() {
		return fileDownLoaderCallBack;
	}

	public void setFileDownLoaderCallBack(FileDownLoadUtil.FileDownLoaderCallBack fileDownLoaderCallBack) {
		this.fileDownLoaderCallBack = fileDownLoaderCallBack;
	}

	/**
	 * Drops the callback and the instance; the next getInstance builds a fresh, empty holder.
	 */
	public void release() {
		instance = null;
		fileDownLoaderCallBack = null;
	}

}
