/*
 * Runs BaseHttpProvider's POST, GET and upload calls, and MAsyncTask around a POST, against an
 * HttpServer on a free loopback port opened for each test. The server's single handler records the
 * raw query and any form-encoded fields, then answers by path. The tests check the form fields the
 * provider adds and that replies are decoded. They also check how error replies become an
 * AppException with response and error codes, and how MAsyncTask hands results and errors to a
 * DataCallbackHandler and its ITaskHandler.
 */
package com.drataro.mobile.android.framework.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.cydetia.android.base.exception.AppException;
import com.drataro.mobile.android.framework.handler.DataCallbackHandler;
import com.drataro.mobile.android.framework.handler.ITaskHandler;
import com.drataro.mobile.android.framework.handler.MAsyncTask;
import com.drataro.mobile.android.framework.model.attach.UploadFile;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * GETs, POSTs and uploads through BaseHttpProvider to a loopback server: /ok answers gzip, /upload
 * plain UTF-8, /fail 500 and /bad 400, each with an error body as the shop server sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseHttpProviderTest {

	private HttpServer mServer;
	private String mUrl;
	/**
	 * Fields decoded from form-encoded request bodies; later requests add to or overwrite it.
	 */
	private Map<String, String> mForm = new HashMap<String, String>();
	/**
	 * Raw query of the last request, null when it had none.
	 */
	private String mQuery;
	private Context mContext = RuntimeEnvironment.getApplication();
	private Provider mProvider = new Provider(mContext);

	static class Provider extends BaseHttpProvider {
		Provider(Context context) {
			super(context);
		}

		/**
		 * Exposes requestPost to the tests.
		 */
		String post(String url, Map<String, Object> params) {
			return requestPost(url, params);
		}
	}

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free port, which is read back into mUrl.
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			mQuery = exchange.getRequestURI().getRawQuery();
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			// Only form-encoded bodies are split into pairs; other bodies leave mForm as it is.
			for (String pair : type != null && type.startsWith("application/x-www-form-urlencoded") ? body.split("&") : new String[0]) {
				// A limit of 2 keeps any '=' inside a value.
				String[] kv = pair.split("=", 2);
				mForm.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
			}
			String path = exchange.getRequestURI().getPath();
			byte[] reply;
			int status = 200;
			if (path.equals("/ok")) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				try (GZIPOutputStream gz = new GZIPOutputStream(bytes)) {
					// Compressed reply with Content-Encoding gzip, so the provider must inflate
					// it.
					gz.write("{\"success\":true,\"data\":\"蛋糕\"}".getBytes(StandardCharsets.UTF_8));
				}
				reply = bytes.toByteArray();
				exchange.getResponseHeaders().add("Content-Encoding", "gzip");
			} else if (path.equals("/upload")) {
				reply = "{\"name\":\"蛋糕\"}".getBytes(StandardCharsets.UTF_8);
			} else if (path.equals("/nocode")) {
				status = 503;
				reply = "{\"errorStack\":\"boom\"}".getBytes();
			} else {
				// /bad answers 400, any other unmatched path 500, each with errorCode 4711.
				status = path.equals("/bad") ? 400 : 500;
				reply = "{\"errorCode\":4711}".getBytes();
			}
			exchange.sendResponseHeaders(status, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		mServer.start();
		mUrl = "http://127.0.0.1:" + mServer.getAddress().getPort();
	}

	@After
	public void stopServer() {
		mServer.stop(0);
	}

	@Test
	public void postSendsFormAndDecodesGzipAndTurnsErrorsIntoAppException() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("phone", "13800000000");
		assertEquals("{\"success\":true,\"data\":\"蛋糕\"}", mProvider.post(mUrl + "/ok", params));
		// The provider adds visittype and packs the params as JSON into the single field pam.
		assertEquals("android", mForm.get("visittype"));
		assertEquals("{\"phone\":\"13800000000\"}", mForm.get("pam"));

		try {
			mProvider.post(mUrl + "/fail", params);
			fail();
		} catch (AppException e) {
			// A 500 reply becomes an AppException carrying the HTTP status and the errorCode from
			// the body.
			assertEquals(500, e.getResponseCode());
			assertEquals(4711, e.getErrorCode());
		}
		try {
			mProvider.post(mUrl + "/nocode", null);
			fail();
		} catch (AppException e) {
			assertEquals(503, e.getResponseCode());
			// Without errorCode in the body the error code is 3000, and errorStack becomes the
			// message.
			assertEquals(3000, e.getErrorCode());
			assertEquals("boom", e.getMessage());
		}
	}

	@Test
	public void getJoinsParamsIntoOneQuery() {
		// Insertion order is kept, so the query string has a fixed order.
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("cityId", "5");
		params.put("page", "2");
		assertEquals("{\"success\":true,\"data\":\"蛋糕\"}", mProvider.requestGet(mUrl + "/ok", params, null, null));
		// Params are joined with & in map order.
		assertEquals("cityId=5&page=2", mQuery);
	}

	@Test
	public void uploadReadsTheReplyAsUtf8() {
		// This reply is not gzipped; its non-ASCII text must still come back intact.
		assertEquals("{\"name\":\"蛋糕\"}", mProvider.requestFile(mUrl + "/upload", null, new UploadFile("a.txt", "hi".getBytes(), "photo")));
	}

	@Test
	public void taskDeliversSuccessAndErrorsToHandler() {
		// Runs AsyncTask background work on the calling thread, so idling the main looper then
		// delivers onPostExecute.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		final List<String> events = new ArrayList<String>();
		ITaskHandler taskHandler = new ITaskHandler() {
			@Override
			public void handleFinal() {
				events.add("final");
			}

			@Override
			public void handleError(AppException e) {
				events.add("error " + e.getErrorCode());
			}
		};
		for (String path : new String[] { "/ok", "/bad", "/fail" }) {
			// Records the result, then runs the base onSuccess; the expected events put final
			// after each success and each error.
			DataCallbackHandler<Void, Void, String> handler = new DataCallbackHandler<Void, Void, String>(taskHandler) {
				@Override
				public void onSuccess(String result) {
					events.add("success " + result);
					super.onSuccess(result);
				}
			};
			new MAsyncTask<Void, Void, String>(handler, mContext) {
				@Override
				protected String doBackground(Void... params) {
					return mProvider.post(mUrl + path, null);
				}
			}.execute();
			// Delivers this path's result before the next request.
			shadowOf(Looper.getMainLooper()).idle();
		}
		// a 400 reply comes back as e9000; other codes pass through
		assertEquals("[success {\"success\":true,\"data\":\"蛋糕\"}, final, error 9000, final, error 4711, final]", events.toString());
		// All three posts here passed null params, so no pam field was sent.
		assertNull(mForm.get("pam"));
	}
}
