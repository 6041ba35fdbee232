/*
 * Reads an HTTP response body into a String and decodes it as UTF-8 on both paths. When the
 * Content-Encoding header mentions gzip, the body is inflated through GZIPInputStream; otherwise
 * EntityUtils reads it. A null response yields null.
 */
package com.zaltadex.shop.common.net;

import com.cydetia.android.base.util.StringUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EntityUtils;

public class GZipUtil {

	public static String getContent(HttpResponse response) throws IllegalStateException, UnsupportedEncodingException, IOException {
		String result = null;
		if(response != null){
			Header contentEncoding = response.getFirstHeader("Content-Encoding");
			// The header is lowercased and matched as a substring, so values such as "GZIP" or
			// "x-gzip" also take the gzip path.
			if (contentEncoding != null && !StringUtil.isEmpty(contentEncoding.getValue())&& contentEncoding.getValue().toLowerCase().indexOf("gzip") > -1) {
				// gzip
				ByteArrayBuffer bt = new ByteArrayBuffer(4096);
				
				GZIPInputStream gis = new GZIPInputStream(response.getEntity().getContent());
				try {
					byte[] tmp = new byte[4096];
					int l = -1;
					while ((l = gis.read(tmp)) != -1) {
						bt.append(tmp, 0, l);
					}
				} finally {
					// closing it releases the response's stream and connection
					gis.close();
				}
				// The bytes are decoded as UTF-8 whatever charset the response declares.
				result = new String(bt.toByteArray(),"utf-8");
			}else{
				// no gzip
				result = EntityUtils.toString(response.getEntity(),"UTF-8");
			}
		}
		return result;
	}
}
