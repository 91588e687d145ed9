/*
 * Base for the response parsers. parse logs the raw body and URL-decodes it unless a subclass opts
 * out, then reads the JSON "status". On success it hands the object to the subclass's parseData;
 * otherwise it forwards the server's error code and message. Results reach the ParseCallback
 * through notifySuccess or notifyError, and a null callback silently drops them.
 */
package com.lorneren.parser;

import android.content.Context;

import com.lorneren.api.SdkErrors;
import com.lorneren.data.Constants;
import com.lorneren.util.LogUtil;
import com.lorneren.util.StringUtils;

import java.net.URLDecoder;

import org.json.JSONObject;

public abstract class ResponseParser<T> {

    protected int requestCode;
    protected Context mCtx;
    protected ParseCallback<T> callback;

    public ResponseParser(Context ctx, int requestCode, ParseCallback<T> callback) {
        this.requestCode = requestCode;
        // Keeps only the application context, so a parser held by a pending request does not
        // retain an Activity.
        this.mCtx = ctx.getApplicationContext();
        this.callback = callback;
    }

    protected void notifySuccess(T data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    /**
     * Looks up a local message for error codes raised on this side, such as ERROR_JSON_PARSE.
     */
    protected void notifyErrorCode(int errorCode) {
        String errorMsg = SdkErrors.getErrorMessage(mCtx, errorCode);
        notifyError(errorCode, errorMsg);
    }

    protected void notifyError(int errorCode, String msg) {
        if (callback != null) {
            callback.onError(errorCode, msg);
        }
    }

    protected abstract String getTag();

    /**
     * A subclass can return false when its bodies are plain JSON, because URL-decoding turns a
     * literal "+" into a space.
     */
    protected boolean shouldDecodeUrl() {
        return true;
    }

    protected abstract T parseData(JSONObject jsonObj);

    public void parse(String response) {
        LogUtil.i(getTag(), requestCode + ": Response: " + response);

        // If decoding fails, the error is only logged and the undecoded text is parsed as is.
        if (shouldDecodeUrl() && !StringUtils.isEmpty(response)) {
            try {
                response = URLDecoder.decode(response, Constants.Defaults.ENCODING);
            } catch (Exception e) {
                LogUtil.w(getTag(), requestCode + ": URLDecode error: ", e);
            }
        }
        // An empty or malformed body, a missing "status", "error" or "errorMsg" key, or an
        // exception thrown by parseData all land in the catch and are reported as
        // ERROR_JSON_PARSE. An exception thrown by the callback is handled the same way, so
        // onError can follow onSuccess.
        try {
            JSONObject jsonObj = new JSONObject(response);
            int retCode = jsonObj.getInt("status");
            if (retCode == SdkErrors.SUCCESS) {
                notifySuccess(parseData(jsonObj));
            } else {
                int errorCode = jsonObj.getInt("error");
                String msg = jsonObj.getString("errorMsg");
                notifyError(errorCode, msg);
            }
        } catch (Exception e) {
            LogUtil.e(getTag(), requestCode + ": JsonParse error: ", e);
            notifyErrorCode(SdkErrors.ERROR_JSON_PARSE);
        }
    }
}
