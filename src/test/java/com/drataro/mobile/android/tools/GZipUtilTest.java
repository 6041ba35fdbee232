/*
 * Checks that GZipUtil.decode inflates a gzip-encoded Apache HttpClient response entity into its
 * UTF-8 text and closes the entity's stream. A ByteArrayInputStream subclass records the close
 * call in a one-element array, which the anonymous class can write to.
 */
package com.drataro.mobile.android.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpVersion;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.message.BasicHttpResponse;
import org.junit.Test;

public class GZipUtilTest {

	@Test
	public void decodeClosesTheEntitysStream() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (GZIPOutputStream gz = new GZIPOutputStream(bytes)) {
			gz.write("蛋糕".getBytes(StandardCharsets.UTF_8));
		}
		final boolean[] closed = { false };
		BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
		response.addHeader("Content-Encoding", "gzip");
		// Overriding close only sets the flag, so the bytes stay readable and the test sees
		// whether decode closed the stream.
		response.setEntity(new InputStreamEntity(new ByteArrayInputStream(bytes.toByteArray()) {
			@Override
			public void close() {
				closed[0] = true;
			}
		}));
		assertEquals("蛋糕", GZipUtil.decode(response));
		// The flag is set only if decode closed the stream before returning.
		assertTrue(closed[0]);
	}
}
