/*
 * Runs the request pipeline shared by every API class here: check connectivity, URL-encode the
 * parameters, encrypt them with getKey, post to getUrl, decrypt the reply and hand it to the
 * parser from createParser. Subclasses override getUrl, getKey, deliverSuccess and deliverError to
 * change the endpoint, the key, or what is stored and retried. Every failing step becomes an
 * ErrorCodes value sent through deliverError, so subclass overrides see those errors too. request
 * waits for HttpClient.post to return, and results reach the callback on the calling thread.
 */
package com.ew.intl.api2;

import android.content.Context;

import com.ew.intl.api.ErrorCodes;
import com.ew.intl.api.ServerUrls;
import com.ew.intl.parser.BaseParser;
import com.ew.intl.bean.GlobalData;
import com.ew.intl.constant.DataManager;
import com.ew.intl.core.SDKUtils;
import com.ew.intl.open.Callback;
import com.ew.intl.util.CryptoUtils;
import com.ew.intl.util.Logger;
import com.ew.intl.util.NetworkUtils;
import com.ew.intl.util.StringUtils;
import com.lorneren.net.HttpClient;
import com.lorneren.net.HttpRequest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * @param <T> data type
 */
public abstract class BaseApi<T> {

    /**
     * May be null; deliverSuccess and deliverError then drop the result.
     */
    protected Callback<T> callback;
    protected Context mCtx;
    protected int apiId;

    protected abstract String getTag();

    protected abstract BaseParser<T> createParser();

    public BaseApi(Context context, int apiId, Callback<T> callback) {
        // A null context falls back to SDKUtils.getApp(); in both cases only the application
        // context is kept.
        if (context == null) {
            context = SDKUtils.getApp();
        }
        mCtx = context.getApplicationContext();
        this.callback = callback;
        this.apiId = apiId;
    }

    /**
     * Each early exit reports one error code and returns; otherwise the parser decides the
     * outcome.
     */
    public void request(Map<String, String> params) {
        boolean isAvailable = isNetworkAvailable();
        if (!isAvailable) {
            deliverErrorCode(ErrorCodes.NETWORK_DISCONNECTED);
            return;
        }

        String response;

        try {
            String requestStr = buildBody(params);
            String url = getUrl();

            Logger.i(getTag(), apiId + ": url: %s", url);

            HttpRequest request = new HttpRequest(url, requestStr);
            // This catch maps I/O failures of the post to REQUEST_FAIL; any other exception while
            // building the body or URL, or raised later by the parser or callbacks, reaches the
            // outer catch as REQUEST_PARAM_ERROR.
            try {
                response = HttpClient.post(request);
                response = decrypt(response, getKey());
            } catch (IOException e) {
                Logger.w(getTag(), apiId + ": onResponse error ", e);
                deliverErrorCode(ErrorCodes.REQUEST_FAIL);
                return;
            }

            // decrypt returns "" when it throws, so a reply that cannot be decrypted also ends
            // here as RECEIVE_NULL_DATA.
            if (StringUtils.isEmpty(response)) {
                deliverErrorCode(ErrorCodes.RECEIVE_NULL_DATA);
                return;
            }

            // Still inside the outer try, so an exception from the parser or a subclass
            // deliverSuccess is reported as REQUEST_PARAM_ERROR.
            onResponse(response);
        } catch (Exception ex) {
            Logger.w(getTag(), apiId + ": request error ", ex);
            deliverErrorCode(ErrorCodes.REQUEST_PARAM_ERROR);
        }
    }

    protected void deliverSuccess(T data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    /**
     * Looks up the message for the code and goes through deliverError, so subclass retries also
     * apply to network and decryption errors.
     */
    protected void deliverErrorCode(int code) {
        deliverError(code, ErrorCodes.getErrorMessage(mCtx, code));
    }

    protected void deliverError(int code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }

    /**
     * Encodes, then encrypts; if encryption fails the body is "" and the request is still sent.
     */
    protected String buildBody(Map<String, String> params)
            throws UnsupportedEncodingException {
        String content = encodeParams(params);
        Logger.i(getTag(), apiId + ": Before : %s", content);
        content = encrypt(content, getKey());
        Logger.d(getTag(), apiId + ": After : %s", content);
        return content;
    }

    protected String getUrl() {
        return ServerUrls.getChannelValue(mCtx, apiId);
    }

    /**
     * Default key is the init data content stored by InitApi.
     */
    protected String getKey() {
        GlobalData data = DataManager.getInstance().getGlobalData(mCtx);
        return data.getInitData().getContent();
    }

    /**
     * Example: entries a="x y" and b="" give "a=x+y&b=", in the map's iteration order; the
     * trailing "&" is removed, and a null or empty map gives "".
     */
    protected String encodeParams(Map<String, String> map) throws UnsupportedEncodingException {
        if (map == null || map.isEmpty()) return "";

        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            result.append(entry.getKey());
            result.append("=");
            if (StringUtils.isEmpty(entry.getValue())) {
                result.append("");
            } else {
                result.append(URLEncoder.encode(entry.getValue(), "utf-8"));
            }
            result.append("&");
        }

        if (result.length() > 0) {
            result.deleteCharAt(result.length() - 1);
        }
        return result.toString();
    }

    /**
     * A failure is logged and yields "" instead of an exception.
     */
    protected String encrypt(String str, String key) {
        try {
            return CryptoUtils.encrypt(str, key);
        } catch (Exception e) {
            Logger.w(getTag(), apiId + ": enc error: ", e);
            return "";
        }
    }

    protected String decrypt(String src, String key) {
        try {
            return CryptoUtils.decrypt(src, key);
        } catch (Exception e) {
            Logger.w(getTag(), apiId + ": dec error: src=" + src, e);
            return "";
        }
    }

    protected boolean isNetworkAvailable() {
        return NetworkUtils.isConnected(mCtx);
    }

    protected void onResponse(String response) {
        createParser().parse(response);
    }
}
