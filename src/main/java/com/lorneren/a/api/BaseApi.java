/*
 * Base of every API call. execute checks the network, URL-encodes and encrypts the parameter map,
 * posts it, decrypts the reply and hands it to a parser the subclass creates. Each failure becomes
 * an SdkErrors code routed through notifyError, which subclasses override to retry or clean up.
 * notifySuccess is the hook for storing results. markStart and markEnd bracket only the HTTP post,
 * and elapsedTime is read by subclass hooks that run later.
 */
package com.lorneren.a.api;

import android.content.Context;

import com.lorneren.api.ApiUrls;
import com.lorneren.api.SdkCallback;
import com.lorneren.api.SdkErrors;
import com.lorneren.parser.ResponseParser;
import com.lorneren.bean.GlobalData;
import com.lorneren.bean.InitData;
import com.lorneren.data.DataManager;
import com.lorneren.net.HttpClient;
import com.lorneren.net.HttpRequest;
import com.ew.intl.util.CryptoUtils;
import com.lorneren.util.ConfigUtils;
import com.lorneren.util.LogUtil;
import com.lorneren.util.NetworkUtils;
import com.lorneren.util.StringUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public abstract class BaseApi<T> {
    /**
     * Holds the application context rather than the caller's context, so the instance does not
     * keep an activity alive.
     */
    protected Context mCtx;
    protected SdkCallback<T> callback;
    protected int apiType;

    protected long startTime;
    /**
     * Duration of the last HTTP post in milliseconds; it keeps its previous value if the post
     * throws, because markEnd is then skipped.
     */
    protected long elapsedTime;

    public BaseApi(Context ctx, int apiType, SdkCallback<T> callback) {
        this.mCtx = ctx.getApplicationContext();
        this.callback = callback;
        this.apiType = apiType;
    }

    public void execute(Map<String, String> map){
        // Checked on every call, so a retry issued from notifyError is also refused while offline.
        if(!isNetworkAvailable()){
            notifyErrorCode(SdkErrors.ERROR_NETWORK);
            return;
        }

        try {
            String body = buildEncryptedBody(map);
            String url = getUrl();
            String local = ConfigUtils.getString(mCtx, "SUPER_SERVER_URL");
            // The regex swaps the scheme-and-host prefix for the configured value and keeps the
            // path and query. The value is a replacement string, so any '$' or '\' in it is
            // interpreted by replaceFirst.
            if (!StringUtils.isEmpty(local)) url = url.replaceFirst("^https?://[^/]+", local);
            LogUtil.i(getLogTag(),apiType + ": url: %s", url);
            HttpRequest request = new HttpRequest(url, body);

            String data;
            try {
                markStart();
                String source = HttpClient.post(request);
                markEnd();
                // decrypt returns an empty string instead of throwing, so an undecryptable reply
                // is reported below as ERROR_NULL_DATA, not ERROR_REQUEST.
                data = decrypt(source, getKey());
            } catch (IOException e) {
                LogUtil.w(getLogTag(), apiType + ": onResponse error ", e);
                notifyErrorCode(SdkErrors.ERROR_REQUEST);
                return;
            }

            if (StringUtils.isEmpty(data)) {
                notifyErrorCode(SdkErrors.ERROR_NULL_DATA);
                return;
            }

            handleResponse(data);
        } catch (Exception e) {
            LogUtil.w(getLogTag(), apiType + ": request error ", e);
            notifyErrorCode(SdkErrors.ERROR_REQUEST_PARAM);
        }
    }

    protected void markStart(){
        startTime = System.currentTimeMillis();
    }

    protected void markEnd(){
        elapsedTime = System.currentTimeMillis() - startTime;
    }

    protected void notifySuccess(T data){
        if(callback != null){
            callback.onSuccess(data);
        }
    }

    protected void notifyErrorCode(int errCode){
        // Goes through notifyError rather than straight to the callback, so subclass retry and
        // cleanup overrides also see network and transport failures.
        String msg = SdkErrors.getErrorMessage(mCtx, errCode);
        notifyError(errCode, msg);
    }

    protected void notifyError(int errCode, String msg){
        if(callback != null){
            callback.onError(errCode, msg);
        }
    }

    protected String buildEncryptedBody(Map<String, String> map) throws UnsupportedEncodingException {
        String postData = encodeParams(map);
        LogUtil.i(getLogTag(), apiType + ": Before : %s", postData);
        String key = getKey();
        String requestBody = encrypt(postData, key);
        LogUtil.d(getLogTag(), apiType + ": After : %s", requestBody);
        return requestBody;
    }

    protected String getUrl() {
        return ApiUrls.getProtocolUrl(mCtx, apiType);
    }

    protected String getKey(){
        GlobalData global = DataManager.getInstance().getGlobalData(mCtx);
        InitData data = global.getInitData();
        // Needs stored init data; if getInitData returns null, the NullPointerException surfaces
        // from execute as ERROR_REQUEST_PARAM.
        return data.getContent();
    }

    protected String encodeParams(Map<String, String> map) throws UnsupportedEncodingException {
        // Example: {a: "x y", b: ""} becomes "a=x+y&b=". Pairs follow the map's iteration order,
        // and keys are not encoded.
        if(map == null || map.isEmpty()) return "";

        StringBuilder sb = new StringBuilder();
        for(Map.Entry<String, String> temp : map.entrySet()){
            String key = temp.getKey();
            String value = temp.getValue();
            sb.append(key);
            sb.append("=");
            if(StringUtils.isEmpty(value)){
                sb.append("");
            }else{
                sb.append(URLEncoder.encode(value, "utf-8"));
            }
            sb.append("&");
        }
        if(sb.length() > 0){
            // Drops the trailing '&' left by the loop; the map is non-empty here, so there is
            // always one to drop.
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    protected String encrypt(String value, String key) {
        try{
            return CryptoUtils.encrypt(value, key);
        }catch (Exception e){
            LogUtil.w(getLogTag(), apiType + ": enc error: ", e);
            throw new IllegalStateException(e);
        }
    }

    protected String decrypt(String data, String key) {
        try{
            return CryptoUtils.decrypt(data, key);
        }catch (Exception e){
            LogUtil.w(getLogTag(), apiType + ": dec error: src=" + data, e);
            return "";
        }
    }

    protected boolean isNetworkAvailable(){
        return NetworkUtils.isConnected(mCtx);
    }

    protected void handleResponse(String data) {
        ResponseParser<T> handler = createHandler();
        handler.parse(data);
    }

    protected abstract String getLogTag();

    protected abstract ResponseParser<T> createHandler();

}
