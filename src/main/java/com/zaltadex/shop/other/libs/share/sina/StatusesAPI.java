/*
 * Posts a Weibo status with an image by writing a multipart/form-data POST by hand. The text
 * fields go out through writeField, then the bitmap as a PNG part named "pic", then the closing
 * boundary. The reply body is read from the input stream for codes under 400 and from the error
 * stream otherwise. Only HTTP 200 reaches onComplete; any other code, and any IOException, goes to
 * onWeiboException. The connection is disconnected in finally on every path.
 */
package com.zaltadex.shop.other.libs.share.sina;

import android.graphics.Bitmap;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.zaltadex.shop.other.util.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 微博开放接口 statuses：发一条带图片的微博。The call is synchronous, so run it off the main thread;
 * the outcome goes to the RequestListener.
 */
public class StatusesAPI {

	private static final String URL_UPLOAD = "https://api.weibo.com/2/statuses/upload.json";
	/**
	 * Separates the parts of the body, so this text must not appear inside any field value or in
	 * the image bytes.
	 */
	private static final String BOUNDARY = "----WeiboStatusesUpload";

	private Oauth2AccessToken mAccessToken;

	public StatusesAPI(Oauth2AccessToken accessToken) {
		this.mAccessToken = accessToken;
	}

	/**
	 * 上传图片并发布一条新微博；lat、lon 为空时不发送位置
	 */
	public void upload(String content, Bitmap bitmap, String lat, String lon, RequestListener listener) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(URL_UPLOAD).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			OutputStream out = conn.getOutputStream();
			// The token is sent as an ordinary form field rather than as a request header.
			writeField(out, "access_token", mAccessToken.getToken());
			writeField(out, "status", content);
			// lat and lon are checked separately, so one can be sent without the other.
			if (lat != null) {
				writeField(out, "lat", lat);
			}
			if (lon != null) {
				writeField(out, "long", lon);
			}
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"pic\"; filename=\"pic.png\"\r\n"
					+ "Content-Type: image/png\r\n\r\n").getBytes("UTF-8"));
			out.write(ImageUtil.bmpToByteArray(bitmap, false));
			out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			out.close();

			int code = conn.getResponseCode();
			// For example, a 401 reply is read from the error stream and its body becomes the
			// exception message.
			String response = read(code < 400 ? conn.getInputStream() : conn.getErrorStream());
			if (code == HttpURLConnection.HTTP_OK) {
				listener.onComplete(response);
			} else {
				listener.onWeiboException(new WeiboException(response));
			}
		} catch (IOException e) {
			listener.onWeiboException(new WeiboException(e.getMessage()));
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Each part is written as "--" plus the boundary, a Content-Disposition line naming the field,
	 * a blank line, then the value encoded as UTF-8 and a CRLF.
	 */
	private void writeField(OutputStream out, String name, String value) throws IOException {
		out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n"
				+ value + "\r\n").getBytes("UTF-8"));
	}

	private String read(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// getErrorStream can return null when there is no body, and that case yields an empty
		// string.
		if (in != null) {
			byte[] b = new byte[1024];
			int n;
			while ((n = in.read(b)) != -1) {
				buffer.write(b, 0, n);
			}
			in.close();
		}
		return buffer.toString("UTF-8");
	}
}
