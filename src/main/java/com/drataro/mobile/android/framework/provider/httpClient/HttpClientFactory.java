/*
 * Lazily builds one DefaultHttpClient on a pooling connection manager and returns that same
 * instance to every caller.
 */
package com.drataro.mobile.android.framework.provider.httpClient;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;

/**
 * 共享的http客户端（连接池，可多线程使用）
 */
public class HttpClientFactory {

	private static HttpClient mClient = null;

	/**
	 * synchronized makes sure that two threads arriving first at the same time still create only
	 * one client.
	 */
	public static synchronized HttpClient getInstance() {
		if (mClient == null) {
			mClient = new DefaultHttpClient(new PoolingClientConnectionManager());
		}
		return mClient;
	}
}
