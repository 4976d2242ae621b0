/*
 * Wraps the FileDownloader library, routed through an OkHttp client, and offers three ways to
 * start a download that differ in where events go: a callback passed in, the callback held by
 * DownloadListener, or the listener held by DownloadListenerToWebInstance. init must run before
 * any download. The activity path reports stages 0, 1 and 2 through
 * TaskDetailActivity.add_downloadinfo when needUpload is set and installs the file on completion;
 * the web path installs only when isInstall is "1".
 */
package com.lz.quwan.utils.FileDownLoad;

import android.app.Application;
import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.lz.quwan.activity.BaseActivity;
import com.lz.quwan.activity.TaskDetailActivity;
import com.lz.quwan.utils.app.ApkFile;

import java.io.File;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public class FileDownLoadUtil {
	/**
	 * Seconds: 30 to connect and 600 for each read or write wait.
	 */
	private static final int CONNECT_TIMEOUT = 30;
	private static final int READ_TIMEOUT = 600;
	private static final int WRITE_TIMEOUT = 600;

	/**
	 * 初始化配置
	 */
	public static void init(Application application) {
		// Must run once with the Application before any start or status call below, since they all
		// go through FileDownloader.getImpl.
		FileDownloader.setup(application);
		// Limited to HTTP/1.1; after SSLTrustManager.addVerify changes it, this builder supplies
		// the connections for every download.
		OkHttpClient.Builder builder = new OkHttpClient.Builder()
				.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
				.writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
				.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
				.protocols(Collections.singletonList(Protocol.HTTP_1_1));
		// 添加https验证
		SSLTrustManager.addVerify(builder);

		// 使用OkHttp3
		FileDownloader.setupOnApplicationOnCreate(application)
				.connectionCreator(new OkHttp3Connection.Creator(builder)).commit();
	}

	/**
	 * 开始下载
	 */
	public static void startDownLoadFile(String url, String path, final String tag, final FileDownLoaderCallBack callBack) {
		// An empty url or path ends here with downLoadError(null, null), so a callback must accept
		// a null task and a null throwable.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
			if (null != callBack) {
				callBack.downLoadError(null, null);
			}
			return;
		}
		// Started directly rather than queued; pending and warn events are dropped, and the rest
		// pass one to one to the callback, which may be null.
		FileDownloader.getImpl().create(url)
				.setPath(path)
				.setTag(tag)
				.setListener(new FileDownloadListener() {
					@Override
					protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
					}

					@Override
					protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
						if (null != callBack) {
							callBack.downLoadProgress(task, soFarBytes, totalBytes);
						}
					}

					@Override
					protected void completed(BaseDownloadTask task) {
						if (null != callBack) {
							callBack.downLoadComplated(task);
						}
					}

					@Override
					protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
						if (null != callBack) {
							callBack.downLoadPause(task, soFarBytes, totalBytes);
						}
					}

					@Override
					protected void error(BaseDownloadTask task, Throwable e) {
						if (null != callBack) {
							callBack.downLoadError(task, e);
						}
					}

					@Override
					protected void warn(BaseDownloadTask task) {
					}
				}).start();
	}

	/**
	 * 开始下载
	 */
	public static void startDownLoadFile(final BaseActivity activity, String url, String path, final String adid, final String urlid, final boolean needUpload) {
		// Any missing argument reports downLoadError(null, null) to the shared callback, if one is
		// set, and starts nothing.
		if (null == activity || TextUtils.isEmpty(url) || TextUtils.isEmpty(path) || TextUtils.isEmpty(urlid)) {
			if (null != DownloadListener.getInstance().getFileDownLoaderCallBack()) {
				DownloadListener.getInstance().getFileDownLoaderCallBack().downLoadError(null, null);
			}
			return;
		}
		// The callback is fetched from DownloadListener at each event rather than captured, so
		// whichever one is set at that moment receives it, and events are dropped while none is
		// set.
		FileDownloadListener fileDownloadListener = new FileDownloadListener() {
			@Override
			protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
			}

			@Override
			protected void started(BaseDownloadTask task) {
				super.started(task);
				// Stage 0 is reported when the transfer starts, with urlid URL-decoded first.
				if (needUpload) {
					TaskDetailActivity.add_downloadinfo(activity, 0, adid, URLDecoder.decode(urlid));
				}
			}

			// One flag per download, since each call builds its own listener; it keeps stage 1 to
			// a single report.
			private boolean progressReported = false;

			@Override
			protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
				if (null != DownloadListener.getInstance().getFileDownLoaderCallBack()) {
					DownloadListener.getInstance().getFileDownLoaderCallBack().downLoadProgress(task, soFarBytes, totalBytes);
				}
				// 进度为1%时上报一次
				int progress = (int) ((double) soFarBytes / (double) totalBytes * 100.0d);
				// The percent is truncated: 15000 of 1000000 bytes gives 1.5, cast to 1, which
				// reports stage 1; later updates that are still at 1 are skipped by the flag.
				if (1 == progress && !progressReported) {
					progressReported = true;
					if (needUpload) {
						TaskDetailActivity.add_downloadinfo(activity, 1, adid, URLDecoder.decode(urlid));
					}
				}
			}

			@Override
			protected void completed(BaseDownloadTask task) {
				if (null != DownloadListener.getInstance().getFileDownLoaderCallBack()) {
					DownloadListener.getInstance().getFileDownLoaderCallBack().downLoadComplated(task);
				}
				// Stage 2 depends on needUpload, but installing from task.getPath() happens in
				// every case.
				if (needUpload) {
					TaskDetailActivity.add_downloadinfo(activity, 2, adid, URLDecoder.decode(urlid));
				}
				// 安装apk
				ApkFile.install(activity, new File(task.getPath()));
			}

			@Override
			protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
				if (null != DownloadListener.getInstance().getFileDownLoaderCallBack()) {
					DownloadListener.getInstance().getFileDownLoaderCallBack().downLoadPause(task, soFarBytes, totalBytes);
				}
			}

			@Override
			protected void error(BaseDownloadTask task, Throwable e) {
				if (null != DownloadListener.getInstance().getFileDownLoaderCallBack()) {
					DownloadListener.getInstance().getFileDownLoaderCallBack().downLoadError(task, e);
				}
			}

			@Override
			protected void warn(BaseDownloadTask task) {
			}
		};
		// Tagged with adid and retried once before error fires; enqueue only queues the task under
		// this listener.
		FileDownloader.getImpl().create(url)
				.setPath(path)
				.setTag(adid)
				.setAutoRetryTimes(1)
				.setListener(fileDownloadListener)
				.asInQueueTask()
				.enqueue();
		// Starts, in parallel mode, the queued tasks bound to this freshly made listener, which is
		// just the one above.
		FileDownloader.getImpl().start(fileDownloadListener, false);
	}

	/**
	 * 开始下载
	 */
	public static void startDownLoadFileToWeb(BaseActivity activity, String url, String path, final String apkid, final String isInstall) {
		// Missing arguments report downLoadError with apkid, which may itself be empty, and a
		// fixed message saying the download parameters are empty.
		if (null == activity || TextUtils.isEmpty(url) || TextUtils.isEmpty(path) || TextUtils.isEmpty(apkid)) {
			if (null != DownloadListenerToWebInstance.getInstance().getDownloadListenerToWeb()) {
				DownloadListenerToWebInstance.getInstance().getDownloadListenerToWeb().
						downLoadError(apkid, "下载参数为空");
			}
			return;
		}
		FileDownloadListener fileDownloadListener = new FileDownloadListener() {
			@Override
			protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
			}

			@Override
			protected void started(BaseDownloadTask task) {
				super.started(task);
			}

			@Override
			protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
				// Whole percent, truncated: 499 of 1000 bytes gives 49.
				int progress = (int) ((double) soFarBytes / (double) totalBytes * 100.0d);
				if (null != DownloadListenerToWebInstance.getInstance().getDownloadListenerToWeb()) {
					DownloadListenerToWebInstance.getInstance().getDownloadListenerToWeb().
							downLoadProgress(apkid, progress);
				}
			}

			@Override
			protected void completed(BaseDownloadTask task) {
				if (null != DownloadListenerToWebInstance.getInstance().getDownloadListenerToWeb()) {
					DownloadListenerToWebInstance.getInstance().getDownloadListenerToWeb().
							downLoadComplated(apkid, task.getPath());
				}
				// 安装apk
				if ("1".equals(isInstall)) {
					// Only the exact string "1" installs; any other value, null included, just
					// reports the path.
					ApkFile.install(activity, new File(task.getPath()));
				}
			}

			@Override
			protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
			}

			@Override
			protected void error(BaseDownloadTask task, Throwable e) {
				// Pauses are ignored on this path, so the web side hears only progress, completion
				// and errors; the message is e.getMessage(), which can be null.
				if (null != DownloadListenerToWebInstance.getInstance().getDownloadListenerToWeb()) {
					DownloadListenerToWebInstance.getInstance().getDownloadListenerToWeb().
							downLoadError(apkid, e.getMessage());
				}
			}

			@Override
			protected void warn(BaseDownloadTask task) {
			}
		};
		FileDownloader.getImpl().create(url)
				.setPath(path)
				.setTag(apkid)
				.setAutoRetryTimes(1)
				.setListener(fileDownloadListener)
				.asInQueueTask()
				.enqueue();
		FileDownloader.getImpl().start(fileDownloadListener, false);
	}

	/**
	 * Receiver for startDownLoadFile and the DownloadListener path; downLoadError gets null for
	 * both arguments when input is rejected.
	 */
	public interface FileDownLoaderCallBack {
		void downLoadComplated(BaseDownloadTask task);

		void downLoadPause(BaseDownloadTask task, int soFarBytes, int totalBytes);

		void downLoadError(BaseDownloadTask task, Throwable e);

		void downLoadProgress(BaseDownloadTask task, int soFarBytes, int totalBytes);
	}

	/**
	 * 下载是否正在下载
	 */
	public static boolean isDownLoading(String url, String path) {
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
			return false;
		}
		// True only in the progress state; pending, paused, completed, error or unknown downloads
		// give false.
		return FileDownloader.getImpl().getStatus(url, path) == com.liulishuo.filedownloader.model.FileDownloadStatus.progress;
	}

}
