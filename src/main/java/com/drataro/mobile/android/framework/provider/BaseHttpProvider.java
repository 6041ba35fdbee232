/*
 * Lets subclasses call HTTP endpoints in three ways: a GET with URL query parameters, a form POST
 * that carries an optional JSON string, and a multipart file upload. Each returns the response
 * body as a String. GET and POST run through the shared client from HttpClientFactory and hand the
 * response to getResData. getResData logs the headers and body and turns any status other than 200
 * or 201 into an AppException built from an MError parsed out of the body. The upload uses
 * HttpURLConnection directly and repeats that status mapping on the text it reads. All three take
 * their connect and read timeouts from BaseConfiguration, with 30-second fallbacks.
 */
package com.drataro.mobile.android.framework.provider;

import android.content.Context;

import com.cydetia.android.base.base64.Base64Util;
import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.exception.ErrorCode;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.StringUtil;
import com.drataro.mobile.android.base.BaseConfiguration;
import com.drataro.mobile.android.framework.Exception.MError;
import com.drataro.mobile.android.framework.Exception.NetWorkNoFoundException;
import com.drataro.mobile.android.framework.model.attach.UploadFile;
import com.drataro.mobile.android.framework.provider.httpClient.HttpClientFactory;
import com.drataro.mobile.android.tools.GZipUtil;
import com.drataro.mobile.android.tools.log.Logger;
import com.drataro.mobile.android.tools.net.NetUtil;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Holds the Context given at construction; requestGet reads it to check connectivity, while
 * requestPost and requestFile do not.
 */
public abstract class BaseHttpProvider {
    private static final String TAG = BaseHttpProvider.class.getSimpleName();
    protected Context mContext = null;


    /**
     * 30 000 ms, passed as the fallback value to BaseConfiguration.getInt for the
     * "app.conn.timeout" key; DEFAULT_SO_TIMEOUT plays the same role for "app.so.timeout".
     */
    private static final int DEFAULT_CONN_TIMEOUT = 30 * 1000;

    private static final int DEFAULT_SO_TIMEOUT = 30 * 1000;

    /**
     * @param context
     */
    public BaseHttpProvider(Context context) {
        this.mContext = context;
    }
    
    /**
     * get请求
     * 
     * @param url
     * @return
     */
    protected String requestGet(String url) throws AppException {
        // Sends the URL unchanged, with no query parameters and no credentials.
        return requestGet(url, null);
    }

    /**
     * @param url
     * @param params
     * @return
     */
    protected String requestGet(String url, Map<String, ?> params) throws AppException {
        return requestGet(url, params, null, null);
    }

    /**
     * @param url
     * @param params
     * @return
     */
    public String requestGet(String url, Map<String, ?> params, String userName, String password) throws AppException {
        String result = "";
        // Checked before anything is built, so a null url and a failed NetUtil.checkNet both end
        // in NetWorkNoFoundException rather than an HTTP attempt.
        if (url == null || (!NetUtil.checkNet(mContext))) {
            throw new NetWorkNoFoundException();
        }
        // Parameters are appended in the map's iteration order, so the query order follows
        // whatever Map implementation the caller passes.
        StringBuilder u = new StringBuilder(url);
        if (params != null && params.size() > 0) {
            try {
                for (Map.Entry<String, ?> entry : params.entrySet()) {
                    // The first parameter is prefixed with "?" unless the url already has a query,
                    // every later one with "&"; two params give "a?x=1&y=2".
                    if (u.indexOf("?") != -1) {
                        u.append("&").append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=");
                    } else {
                        u.append("?").append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=");
                    }

                    if (entry.getValue() instanceof String) {
                        String tempValue = (String) entry.getValue();
                        // A blank String value still emits "key=" with an empty value; keys and
                        // non-String values are URL-encoded too, the latter from their toString.
                        if (!StringUtil.isBlank(tempValue)) {
                            u.append(URLEncoder.encode((String) entry.getValue(), "UTF-8"));
                        }
                        continue;
                    }
                    // Non-String values go through String.valueOf, so Integer 5 becomes "5" and a
                    // null value is sent as the text "null".
                    u.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                }
            } catch (Exception e) {
                // A failure while encoding, such as an unsupported charset, is wrapped as
                // ErrorCode.e8001, the same code used for request failures below.
                throw new AppException(ErrorCode.e8001, e);
            }
        }

        String reqUrl = u.toString();
        Logger.D(TAG, "========request heade begin ========");
        Logger.E(TAG, "http URL:" + reqUrl);

        // 创建一个http请求对象
        HttpGet request = null;
        HttpResponse response = null;
        try {
            // Spaces left in the url itself are escaped here so HttpGet accepts the URI.
            request = new HttpGet(reqUrl.replace(" ", "%20"));
            // Advertises compression; getResData decodes the body through GZipUtil.decode.
            request.setHeader("Accept-Encoding", "gzip, deflate");
            // 设置请求参数
            HttpParams httpParameters = new BasicHttpParams();
            // Both timeouts are read again on every call, so a change in BaseConfiguration takes
            // effect on the next request.
            HttpConnectionParams.setConnectionTimeout(httpParameters, BaseConfiguration.getInt("app.conn.timeout",DEFAULT_CONN_TIMEOUT));
            HttpConnectionParams.setSoTimeout(httpParameters, BaseConfiguration.getInt("app.so.timeout",DEFAULT_SO_TIMEOUT));
            request.setParams(httpParameters);

            // 设置请求头校验
            if (!StringUtil.isEmpty(userName) && !StringUtil.isEmpty(password)) {
                
                // The header is added only when both userName and password are non-empty; getBytes
                // uses the platform default charset before Base64Util encodes the pair.
                byte[] byteArray = new StringBuilder(userName).append(":").append(password).toString().getBytes();
                request.addHeader("Authorization", "Basic " + Base64Util.encode(byteArray));
            }

            // 打印请求消息头（不输出认证信息）
            for (Header header : request.getAllHeaders()) {
                String headerValue = "Authorization".equalsIgnoreCase(header.getName()) ? "***" : header.getValue();
                Logger.D(TAG, header.getName() + " : " + headerValue);
            }

            Logger.D(TAG, "========request heade end========");
            // 得到http客户端
            response = HttpClientFactory.getInstance().execute(request);
        } catch (Exception e) {
            // Any exception while building or executing the request becomes e8001. An HTTP error
            // status is not an exception at this point; getResData handles it.
            throw new AppException(ErrorCode.e8001, e);
        }
        result = getResData(response);
        return result;
    }

    /**
     * post请求
     * 
     * @param url
     * @return
     */
    protected String requestPost(String url) throws AppException {
        // The cast selects the String overload, because a bare null would match both the String
        // and the Map overloads.
        return requestPost(url, (String) null);
    }

    /**
     * @param url
     * @param params
     * @return
     */
    protected String requestPost(String url, Map<String, Object> params) throws AppException {
        String jsonStr = null;
        if (params != null) {
            // A null map leaves jsonStr null, so the request carries no "pam" field. An empty map
            // is still serialized by JSONUtil.
            jsonStr = JSONUtil.toJSON(params);
        }
        return requestPost(url, jsonStr);
    }

    /**
     * post请求
     * 
     * @param url
     * @param jsonStr
     * @return
     */
    protected String requestPost(String url, String jsonStr) throws AppException {
        String result = "";
        Logger.D(TAG, "========request heade begin ========");
        Logger.E(TAG, "http URL:" + url);
        Logger.E(TAG, "http jsonStr:" + jsonStr);

        // 创建一个http请求对象
        HttpPost request = null;
        boolean isImp = false;
        StringEntity entity = null;
        HttpResponse response = null;
        try {
            request = new HttpPost(url);
            request.setHeader("Accept-Encoding", "gzip, deflate");
            // 设置请求参数
            HttpParams httpParameters = new BasicHttpParams();
            // 设置连接超时和 Socket 超时
            HttpConnectionParams.setConnectionTimeout(httpParameters, BaseConfiguration.getInt("app.conn.timeout",DEFAULT_CONN_TIMEOUT));
            HttpConnectionParams.setSoTimeout(httpParameters, BaseConfiguration.getInt("app.so.timeout",DEFAULT_SO_TIMEOUT));
            request.setParams(httpParameters);

            List<NameValuePair> formparams = new ArrayList<NameValuePair>();
            // Every POST carries visittype=android, and "pam" is added only for a non-blank
            // jsonStr. For jsonStr {"a":1} the body is visittype=android&pam=%7B%22a%22%3A1%7D.
            formparams.add(new BasicNameValuePair("visittype", "android"));
            if (!StringUtil.isBlank(jsonStr)) {
                formparams.add(new BasicNameValuePair("pam", jsonStr));
            }

            UrlEncodedFormEntity param = new UrlEncodedFormEntity(formparams, "UTF-8");
            request.setEntity(param);
            // 打印请求消息头
            for (Header header : request.getAllHeaders()) {
                Logger.D(TAG, header.getName() + " : " + header.getValue());
            }

            Logger.D(TAG, "========request heade end========");
            // 得到http客户端
            response = HttpClientFactory.getInstance().execute(request);
        } catch (Exception e) {
            // Failures are wrapped as e8001, matching requestGet; a non-success status goes on to
            // getResData.
            throw new AppException(ErrorCode.e8001, e);
        } finally {
            if (isImp) {
                try {
                    entity.consumeContent();
                } catch (Exception e) {
                    Logger.E(this.toString(), e);
                }
            }

        }
        result = getResData(response);
        return result;
    }

    /**
     * 上传文件
     * 
     * @param requestURL
     * @param params
     * @param uploadFile
     * @return
     * @throws AppException
     */
    public String requestFile(String requestURL, Map<String, Object> params, UploadFile uploadFile) throws AppException {
        // Each part opens with "--" + BOUNDARY + CRLF, and the body closes with "--" + BOUNDARY +
        // "--" + CRLF. BOUNDARY must match the value declared in the Content-Type header set
        // below.
        String PREFIX = "--", LINE_END = "\r\n";
        String BOUNDARY = "---" + "7d4a6d158c9"; // 数据分隔线

        Logger.D(TAG, "========request heade begin ========");
        // uploadFile is dereferenced here, before the try block, so a null argument fails with a
        // NullPointerException instead of an AppException.
        Logger.E(TAG, "http URL:" + requestURL + "____" + uploadFile.getFilename());
        Logger.D(TAG, "========request heade end========");

        HttpURLConnection conn = null;
        DataOutputStream outStream = null;
        InputStream in = null;
        InputStream inStream = null;
        StringBuilder resultSb = new StringBuilder();
        int resultCode;
        try {
            URL url = new URL(requestURL);
            conn = (HttpURLConnection) url.openConnection();
            // As for GET and POST, the read timeout takes the socket-timeout setting and the connect
            // timeout the connect-timeout setting; both default to 30 s.
            conn.setReadTimeout(BaseConfiguration.getInt("app.so.timeout",DEFAULT_SO_TIMEOUT));
            conn.setConnectTimeout(BaseConfiguration.getInt("app.conn.timeout",DEFAULT_CONN_TIMEOUT));
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            StringBuilder sb = new StringBuilder();

            // 上传的表单参数部分
            if (params == null) {
                // With null params the body holds only the file part and the closing marker.
                params = new HashMap<String, Object>();
            }

            for (Map.Entry<String, Object> entry : params.entrySet()) {// 构建表单字段内容
                sb.append(PREFIX);
                sb.append(BOUNDARY);
                sb.append(LINE_END);
                sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n");
                // Values are written with their toString and are not escaped, so a value
                // containing the boundary line would split the part.
                sb.append(entry.getValue());
                sb.append(LINE_END);
            }
            outStream = new DataOutputStream(conn.getOutputStream());
            // Form fields and part headers are turned into bytes with the platform default
            // charset, while the file bytes are written unchanged.
            outStream.write(sb.toString().getBytes());
            
            // 上传的文件部分
            StringBuilder split = new StringBuilder();
            split.append(PREFIX);
            split.append(BOUNDARY);
            split.append(LINE_END);

            split.append("Content-Disposition: form-data;name=\"" + uploadFile.getFormName() + "\";filename=\"" + uploadFile.getFilename() + "\"\r\n");
            split.append("Content-Type: " + uploadFile.getContentType() + "\r\n\r\n");
            outStream.write(split.toString().getBytes());
            // The file content comes from the first available source: the data byte array, then
            // getInStream, then a FileInputStream opened on getFile.
            if (uploadFile.getData() != null) {
                outStream.write(uploadFile.getData(), 0, uploadFile.getData().length);
                outStream.write(LINE_END.getBytes());
            } else {
                try {
                    in = uploadFile.getInStream();
                    if (null == in) {
                        in = new FileInputStream(uploadFile.getFile());
                    }
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    // Copies in 1 KB chunks and flushes after each one, so no whole-file buffer is
                    // built here.
                    while ((len = in.read(buffer)) != -1) {
                        outStream.write(buffer, 0, len);
                        outStream.flush();
                    }
                } finally {
                    if (null != in) {
                        // The source stream is closed even if the copy fails; the exception still
                        // reaches the outer catch and becomes e8002.
                        in.close();
                    }
                }
                // 换行
                outStream.write(LINE_END.getBytes());
            }

            // 请求结束标志
            byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
            outStream.write(end_data);
            outStream.flush();
            // getResponseCode completes the request and reads the status line, so every body byte
            // must be written before this call.
            resultCode = conn.getResponseCode();


            // An error status has its body on the error stream, read here for the status check
            // below.
            inStream = resultCode < HttpURLConnection.HTTP_BAD_REQUEST ? conn.getInputStream() : conn.getErrorStream();
            // The reply is read as UTF-8 text, so multi-byte characters come out whole.
            InputStreamReader reader = new InputStreamReader(inStream, "UTF-8");
            int ch;
            while ((ch = reader.read()) != -1) {
                resultSb.append((char) ch);

            }

        } catch (Exception e) {
            // Any failure from opening the connection through reading the reply is wrapped as
            // ErrorCode.e8002, separate from the e8001 used by GET and POST.
            throw new AppException(ErrorCode.e8002, e);
        } finally {
            try {
                // The connection is disconnected first and the streams are closed afterwards; a
                // failure while closing is also raised as e8002.
                if (null != conn)
                    conn.disconnect();
                if (null != outStream)
                    outStream.close();
                if (null != inStream)
                    inStream.close();
            } catch (Exception e) {
                throw new AppException(ErrorCode.e8002, e);
            }
        }
        // 打印报文内容
        Logger.D(TAG, "========response body  begin ========");

        Logger.D(TAG, resultSb.toString());
        Logger.D(TAG, "========response body  end========");

        // Only 200 and 201 count as success; the error body is parsed as MError for the server
        // code. An empty body or one with no code is passed along under e3000, as in getResData.
        if (resultCode != HttpStatus.SC_OK && resultCode != HttpStatus.SC_CREATED) {
            MError error = JSONUtil.parseJSON(resultSb.toString(), MError.class);
            if (error == null || error.getErrorCode() == null) {
                throw new AppException(resultCode, ErrorCode.e3000, error == null ? null : error.getErrorStack());
            }
            // For example, a 500 reply whose body parses to an MError with error code 12 raises
            // AppException(500, 12).
            throw new AppException(resultCode, error.getErrorCode().intValue());
        }

        return resultSb.toString();
    }

    /**
     * Shared by requestGet and requestPost. It decodes the body through GZipUtil, logs the
     * response headers and body at debug level, and only then checks the status, so error replies
     * are logged as well. A 200 or 201 returns the decoded text; any other status raises
     * AppException. When the body parses to an MError with an error code, that code is used, so a
     * 404 whose MError code is 7 raises AppException(404, 7).
     */
    protected String getResData(HttpResponse response) throws AppException {
        String result = GZipUtil.decode(response);

        // 打印响应消息头
        Logger.D(TAG, "========response heade begin ========");
        for (Header header : response.getAllHeaders()) {
            Logger.D(TAG, header.getName() + " : " + header.getValue());
        }
        Logger.D(TAG, "========response heade end========");

        // 打印报文内容
        Logger.D(TAG, "========response body  begin ========");
        Logger.D(TAG, result);
        Logger.D(TAG, "========response body  end========");
        // 获取http 返回状态
        StatusLine statusLine = response.getStatusLine();
        int statusCode = statusLine.getStatusCode();
        // 如果http请求成功
        if (statusCode == HttpStatus.SC_OK || statusCode == HttpStatus.SC_CREATED) {
            return result;
        } else {
            MError error = JSONUtil.parseJSON(result, MError.class);
            // With an empty body or no numeric error code the server stack text, if any, is
            // passed along under e3000.
            if (error != null && error.getErrorCode() != null) {
                throw new AppException(statusCode, error.getErrorCode().intValue());
            } else {
                throw new AppException(statusCode, ErrorCode.e3000, error == null ? null : error.getErrorStack());
            }

        }
    }

}
