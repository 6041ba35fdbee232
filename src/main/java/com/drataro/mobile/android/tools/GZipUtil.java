/*
 * Reads an HTTP response body into a String. When the Content-Encoding header mentions gzip, the
 * body is inflated through GZIPInputStream; otherwise EntityUtils reads the entity. A null
 * response yields null. Any failure along the way, including a malformed gzip stream, comes back
 * as AppException with code e8002.
 */
package com.drataro.mobile.android.tools;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.exception.ErrorCode;
import com.cydetia.android.base.util.StringUtil;

import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EntityUtils;

public class GZipUtil
{
    public static String encode(HttpResponse response) throws AppException
    {
        return null;
    }

    public static String decode(HttpResponse response) throws AppException
    {
        try
        {
            String output = null;
            if (response != null)
            {
                //
                // GZIP压缩处理
                //
                Header contentEncoding = response.getFirstHeader("Content-Encoding");
                // The match is case-insensitive and by substring, so values such as "GZIP" or
                // "x-gzip" also take the inflating path.
                if (contentEncoding != null && !StringUtil.isEmpty(contentEncoding.getValue()) && contentEncoding.getValue().toLowerCase().indexOf("gzip") > -1)
                {
                    ByteArrayBuffer bt = new ByteArrayBuffer(4096);
                    GZIPInputStream gis = new GZIPInputStream(response.getEntity().getContent());
                    // Closing the gzip stream also closes the entity's stream, after a read error too.
                    try
                    {
                        int l;
                        byte[] tmp = new byte[4096];
                        while ((l = gis.read(tmp)) != -1)
                        {
                            bt.append(tmp, 0, l);
                        }
                    }
                    finally
                    {
                        gis.close();
                    }
                    // Decompressed bytes are always decoded as UTF-8, whatever charset the
                    // Content-Type declares.
                    output = new String(bt.toByteArray(), "utf-8");
                }
                else
                {
                    // Here UTF-8 is only the fallback; EntityUtils uses the entity's declared
                    // charset when there is one.
                    output = EntityUtils.toString(response.getEntity(), "UTF-8");
                }
            }
            return output;
        }
        catch (Exception e)
        {
            throw new AppException(ErrorCode.e8002, e);
        }
    }
}
