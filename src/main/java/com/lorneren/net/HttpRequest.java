/*
 * Holds the settings for one HttpClient call: URL, a form-encoded parameter string, the charset
 * for that string, and connect and read timeouts. The public constructor fills in UTF-8 and 10000
 * ms timeouts, and each setter ignores a value it rejects, so the field keeps what it had.
 */
package com.lorneren.net;

import com.lorneren.util.StringUtils;

public class HttpRequest {

    /**
     * Milliseconds; HttpClient's length and image helpers use these directly as well.
     */
    public static final int DEFAULT_CONNECT_TIMEOUT = 10000;

    public static final int DEFAULT_READ_TIMEOUT = 10000;

    private static final String DEFAULT_ENCODING = "UTF-8";

    private String url;

    private String param;

    private String encoding;

    private int connectTimeout;

    private int readTimeout;

    private HttpRequest() {
    }

    public HttpRequest(String url, String param) {
        this.url = url;
        this.param = param;
        this.encoding = DEFAULT_ENCODING;
        this.connectTimeout = DEFAULT_CONNECT_TIMEOUT;
        this.readTimeout = DEFAULT_READ_TIMEOUT;
    }

    public String getUrl() {
        return url;
    }

    /**
     * A null URL is ignored rather than stored; HttpClient.get also calls this to save the URL
     * with its query appended.
     */
    public void setUrl(String url) {
        if (url == null) {
            return;
        }
        this.url = url;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        if (param == null) {
            return;
        }
        this.param = param;
    }

    public String getEncoding() {
        return encoding;
    }

    /**
     * Null or empty names are ignored; an unknown name makes an HttpClient POST throw
     * UnsupportedEncodingException when it encodes the body.
     */
    public void setEncoding(String encoding) {
        if (StringUtils.isEmpty(encoding)) {
            return;
        }
        this.encoding = encoding;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * Zero and negative values are ignored, so the 0 that URLConnection reads as no timeout cannot
     * be set here.
     */
    public void setConnectTimeout(int connectTimeout) {
        if (connectTimeout <= 0) {
            return;
        }
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        if (readTimeout <= 0) {
            return;
        }
        this.readTimeout = readTimeout;
    }

    @Override
    public String toString() {
        return "RequestConfig{"
                + "url='"
                + url
                + '\''
                + ", param='"
                + param
                + '\''
                + ", encoding='"
                + encoding
                + '\''
                + ", connectionTimeOut="
                + connectTimeout
                + ", readTimeOut="
                + readTimeout
                + '}';
    }
}
