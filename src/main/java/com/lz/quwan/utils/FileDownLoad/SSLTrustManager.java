/*
 * Offers a hook that leaves a given OkHttp client builder unchanged.
 */
package com.lz.quwan.utils.FileDownLoad;

import okhttp3.OkHttpClient;

/**
 * https证书校验，用系统信任的证书（OkHttp默认即如此，无需另设）
 */
public class SSLTrustManager {

	public static void addVerify(OkHttpClient.Builder builder) {
	}
}
