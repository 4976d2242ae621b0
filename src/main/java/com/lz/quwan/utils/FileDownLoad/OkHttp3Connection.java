/*
 * Adapts an OkHttp client to FileDownloader's connection interface: headers and method collect in
 * a request builder, execute sends one blocking call and keeps the response, and the getters read
 * that response until ending closes its body. Creator builds the client from its builder on the
 * first create and hands that same client to every connection.
 */
package com.lz.quwan.utils.FileDownLoad;

import com.liulishuo.filedownloader.connection.FileDownloadConnection;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * FileDownloader使用OkHttp3下载
 */
public class OkHttp3Connection implements FileDownloadConnection {

	private final OkHttpClient mClient;
	private final Request.Builder mRequestBuilder;
	private Response mResponse;

	public OkHttp3Connection(String url, OkHttpClient client) {
		mClient = client;
		mRequestBuilder = new Request.Builder().url(url);
	}

	@Override
	public void addHeader(String name, String value) {
		mRequestBuilder.addHeader(name, value);
	}

	@Override
	public boolean dispatchAddResumeOffset(String etag, long offset) {
		// Always false, so this connection does not apply a resume offset itself.
		return false;
	}

	@Override
	public InputStream getInputStream() throws IOException {
		// Calling this before execute or after ending throws instead of returning null.
		if (mResponse == null || mResponse.body() == null) {
			throw new IOException("no response body");
		}
		return mResponse.body().byteStream();
	}

	@Override
	public Map<String, List<String>> getRequestHeaderFields() {
		// Builds a throwaway request only to read the headers collected so far.
		return mRequestBuilder.build().headers().toMultimap();
	}

	@Override
	public Map<String, List<String>> getResponseHeaderFields() {
		return mResponse == null ? null : mResponse.headers().toMultimap();
	}

	@Override
	public String getResponseHeaderField(String name) {
		return mResponse == null ? null : mResponse.header(name);
	}

	@Override
	public boolean setRequestMethod(String method) {
		// A null body suits GET and HEAD; OkHttp throws IllegalArgumentException for a method such
		// as POST that requires a body.
		mRequestBuilder.method(method, null);
		return true;
	}

	@Override
	public void execute() throws IOException {
		// Blocks the calling thread until the response headers arrive; the body is streamed later
		// through getInputStream.
		mResponse = mClient.newCall(mRequestBuilder.build()).execute();
	}

	@Override
	public int getResponseCode() throws IOException {
		if (mResponse == null) {
			throw new IOException("no response");
		}
		return mResponse.code();
	}

	@Override
	public void ending() {
		if (mResponse != null && mResponse.body() != null) {
			mResponse.body().close();
		}
		// Cleared so later getter calls report no response.
		mResponse = null;
	}

	public static class Creator implements FileDownloadHelper.ConnectionCreator {

		private OkHttpClient.Builder mBuilder;
		private OkHttpClient mClient;

		public Creator(OkHttpClient.Builder builder) {
			mBuilder = builder;
		}

		@Override
		public synchronized FileDownloadConnection create(String url) throws IOException {
			// Built once under the lock, so every connection shares one client and its connection
			// pool.
			if (mClient == null) {
				mClient = mBuilder.build();
			}
			return new OkHttp3Connection(url, mClient);
		}
	}
}
