/*
 * Turns one raw server reply into a callback on a ParseCallback, and subclasses fill in how a
 * success body becomes a typed result. The caller builds a parser with a context, a request id and
 * a listener, then calls parse with the reply text. parse URL-decodes the text if needsUrlDecode
 * allows it, reads the integer "status" and sends the reply one of two ways. On success it calls
 * parseResponse and hands the result to onSuccess. Otherwise it passes the server's "error" and
 * "errorMsg" to onError. Any exception along this path ends in a JSON_PARSE_ERROR reported through
 * onError.
 */
package com.ew.intl.parser;

import android.content.Context;

import com.ew.intl.api.ErrorCodes;
import com.ew.intl.core.SDKUtils;
import com.ew.intl.util.Logger;
import com.ew.intl.util.StringUtils;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 结果解析抽象类
 *
 * @param <T> 解析回调的结果类型
 */
public abstract class BaseParser<T> {

    protected int                 requestId;
    protected Context             mCtx;
    protected ParseCallback<T> listener;

    /**
     * 构造函数
     *
     * @param ctx       用于取错误信息资源id， 传null取app
     */
    public BaseParser(Context ctx, int requestId, ParseCallback<T> listener) {
        // A null context falls back to the SDK's application object. Keeping only the application
        // context means the parser does not hold on to an Activity passed in by a caller.
        if (ctx == null) {
            ctx = SDKUtils.getApp();
        }
        this.requestId = requestId;
        this.mCtx = ctx.getApplicationContext();
        this.listener = listener;
    }

    protected abstract T parseResponse(JSONObject obj);

    protected abstract String getTag();

    protected void notifySuccess(T data) {
        if (listener != null) {
            listener.onSuccess(data);
        }
    }

    protected void notifyErrorCode(int errorCode) {
        // Looks up the message text for a local error code through the stored context, so the
        // listener always gets a message with the code.
        notifyError(errorCode, ErrorCodes.getErrorMessage(mCtx, errorCode));
    }

    protected void notifyError(int errorCode, String errorMessage) {
        if (listener != null) {
            listener.onError(errorCode, errorMessage);
        }
    }

    public void parse(String response) {
        // 回包可能含密码、token等敏感字段，只记录长度
        Logger.i(getTag(), requestId + ": Response length: "
                + (response == null ? 0 : response.length()));
        // Decoding is skipped for empty text and for subclasses that return false. If decoding
        // fails, the warning is logged and the undecoded text is parsed as it is.
        if (needsUrlDecode() && !StringUtils.isEmpty(response)) {
            // 需要URL解码时，先decode得到json字符串，再去解析
            try {
                response = URLDecoder.decode(response, "utf-8");
            } catch (Exception e) {
                Logger.w(getTag(), requestId + ": URLDecode error: ", e);
            }
        }
        // The try also wraps parseResponse and the listener's onSuccess. An exception thrown by
        // either, or a missing "status", "error" or "errorMsg" key, ends as JSON_PARSE_ERROR and
        // not as a server error.
        try {
            JSONObject object = new JSONObject(response);
            int status = object.getInt("status");
            if (status == ErrorCodes.SUCCESS_CODE) {
                notifySuccess(parseResponse(object));
            } else {
                notifyError(object.getInt("error"),
                        object.getString("errorMsg"));
            }
        } catch (Exception e) {
            Logger.e(getTag(), requestId + ": JsonParse error: ", e);
            notifyErrorCode(ErrorCodes.JSON_PARSE_ERROR);
        }
    }

    /**
     * Defaults to decoding the whole reply, and subclasses override it to opt out.
     */
    protected boolean needsUrlDecode() {
        return true;
    }

}
