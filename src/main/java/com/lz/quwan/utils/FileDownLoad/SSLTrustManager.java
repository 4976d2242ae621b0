package com.lz.quwan.utils.FileDownLoad;

import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * https证书校验，用系统信任的证书
 */
public class SSLTrustManager {

	public static void addVerify(OkHttpClient.Builder builder) {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			X509TrustManager trustManager = (X509TrustManager) factory.getTrustManagers()[0];
			SSLContext sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, new TrustManager[]{trustManager}, null);
			builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
