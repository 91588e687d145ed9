/*
 * Sends form-encoded GET and POST requests described by an HttpRequest and returns the reply body
 * as text, and also fetches a resource's length, decodes a remote image, or saves that image as a
 * JPEG in the app's image cache. get and post check the request, pick HTTP or HTTPS from the URL
 * prefix, then share request, which sets headers and timeouts, writes any POST body, reads the
 * reply and disconnects. request lets IOException reach the caller, while the helpers log failures
 * and return null or -1.
 */
package com.lorneren.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorneren.core.AppUtils;
import com.lorneren.util.StringUtils;
import com.lorneren.util.LogUtil;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class HttpClient {

    private static final String TAG = LogUtil.makeLogTag("RequestUtil");

    public static String get(HttpRequest conf) throws IOException {
        if (conf == null || StringUtils.isEmpty(conf.getUrl())) {
            return null;
        }
        String urlStr = conf.getUrl();
        if (!urlStr.contains("?") && !StringUtils.isEmpty(conf.getParam())) {
            urlStr += "?" + conf.getParam();
        } else if (urlStr.substring(urlStr.length() - 1).equals("?")
                && !StringUtils.isEmpty(conf.getParam())) {
            urlStr += conf.getParam();
        }
        conf.setUrl(urlStr);
        return request(conf, RequestMethod.GET, getProtocol(conf.getUrl()));
    }

    /**
     * The param string is sent as the request body rather than in the URL; a null or empty URL
     * gives null.
     */
    public static String post(HttpRequest conf) throws IOException {
        if (conf == null || StringUtils.isEmpty(conf.getUrl())) {
            return null;
        }
        return request(conf, RequestMethod.POST, getProtocol(conf.getUrl()));
    }

    private static int getProtocol(String url) {
        return url.toLowerCase().startsWith("https") ? Protocol.HTTPS : Protocol.HTTP;
    }

    private static String request(HttpRequest conf, int requestMethod, int protocol)
            throws IOException {
        StringBuilder response = new StringBuilder();
        HttpURLConnection connection = null;
        try {
            URL url = new URL(conf.getUrl());
            URLConnection urlConnection = null;
            // protocol comes only from getProtocol, so one of the two cases always runs and
            // connection is set before it is used below.
            switch (protocol) {
                case Protocol.HTTP:
                    urlConnection = url.openConnection();
                    connection = (HttpURLConnection) urlConnection;
                    break;
                case Protocol.HTTPS:
                    urlConnection = url.openConnection();
                    urlConnection = configureHttps(urlConnection);
                    connection = (HttpsURLConnection) urlConnection;
                    break;
            }
            connection.setDoInput(true);
            connection.setDoOutput(requestMethod == RequestMethod.POST);
            connection.setUseCaches(false);
            connection.setConnectTimeout(conf.getConnectTimeout());
            connection.setReadTimeout(conf.getReadTimeout());
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", conf.getEncoding());
            // Content-Length counts bytes in the chosen encoding, not characters, so "a=é" is 4 in
            // UTF-8. Only a POST has a body to count.
            if (requestMethod == RequestMethod.POST) {
                connection.setRequestProperty("Content-Length",
                        String.valueOf(conf.getParam().getBytes(conf.getEncoding()).length));
            }
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("User-Agent",
                    System.getProperties().getProperty("http.agent") + " CWAndroidSDK");
            switch (requestMethod) {
                case RequestMethod.GET:
                    connection.setRequestMethod("GET");
                    break;
                case RequestMethod.POST:
                    connection.setRequestMethod("POST");
                    // Getting the output stream opens the connection, so the body goes out here
                    // and the later connect call has nothing left to open.
                    BufferedOutputStream outputStream = new BufferedOutputStream(
                            connection.getOutputStream());
                    outputStream.write(conf.getParam().getBytes(conf.getEncoding()));
                    outputStream.flush();
                    outputStream.close();
                    break;
            }
            connection.connect();
            // The reply is decoded with the platform's default charset, not conf's encoding, and
            // line breaks are dropped: a body "a\nb" comes back as "ab". An error status (400 and
            // up) makes getInputStream throw, and that exception reaches the caller.
            InputStreamReader in = new InputStreamReader(connection.getInputStream());
            BufferedReader buffer = new BufferedReader(in);
            String inputLine;
            while ((inputLine = buffer.readLine()) != null) {
                response.append(inputLine);
            }
            in.close();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response.toString();
    }

    /**
     * Gives the HTTPS connection a socket factory from a fresh TLS context; if building it fails,
     * the failure is logged and the connection is returned with its existing factory.
     */
    private static URLConnection configureHttps(URLConnection urlConnection) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // null trust managers: the platform defaults verify the server certificate
            sslContext.init(null, null, null);
            ((HttpsURLConnection) urlConnection).setSSLSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            LogUtil.w(TAG, "getHttpsURLConnection", e);
        }
        return urlConnection;
    }

    /**
     * getResponseCode sends the request. The Content-Length is returned only for status 200, and
     * is itself -1 when the server sends none; any other status or any failure gives -1.
     */
    public static long getContentLength(String urlString) {
        long contentLength = -1;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(HttpRequest.DEFAULT_CONNECT_TIMEOUT);
            urlConnection.setReadTimeout(HttpRequest.DEFAULT_READ_TIMEOUT);
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                contentLength = urlConnection.getContentLength();
            }
            urlConnection.disconnect();
        } catch (Exception e) {
            LogUtil.w(TAG, "getContentLength", e);
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return contentLength;
    }

    /**
     * Returns the decoded image, or null when the connection or read fails or BitmapFactory cannot
     * decode the bytes.
     */
    public static Bitmap getBitmapFromUrl(String urlString) {
        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(HttpRequest.DEFAULT_CONNECT_TIMEOUT);
            connection.setReadTimeout(HttpRequest.DEFAULT_READ_TIMEOUT);
            connection.setDoInput(true);
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();

        } catch (Exception e) {
            LogUtil.w(TAG, "getBitmapFromUrl", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return bitmap;
    }

    /**
     * Writes the downloaded image as a JPEG at quality 100 to tmp_ plus the current time in
     * milliseconds inside the image cache directory, creating that directory if needed. Returns
     * null if the download or the write fails.
     */
    public static File saveBitmapToFile(Context context, String urlString) {
        Bitmap bitmap = getBitmapFromUrl(urlString);
        if (bitmap == null) {
            return null;
        }
        try {
            File file = new File(AppUtils.getImageCacheDir(context), "/tmp_"
                    + System.currentTimeMillis() + ".jpg");

            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // Two calls in the same millisecond produce the same name, so an older file with it is
            // removed first.
            if (file.exists()) {
                file.delete();
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();

            return file;
        } catch (Exception e) {
            LogUtil.w(TAG, "getImageFile: ", e);
            return null;
        }
    }

    /**
     * Int tags for the two switches in request; being private, only this class passes them.
     */
    private static final class Protocol {
        private static final int HTTP = 0;

        private static final int HTTPS = 1;
    }

    private static final class RequestMethod {
        private static final int GET = 0;

        private static final int POST = 1;
    }
}
