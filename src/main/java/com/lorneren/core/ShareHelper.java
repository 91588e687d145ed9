/*
 * Forwards a share request to SdkApi and delivers the result to the caller's callback on the main
 * thread. Its private notifiers match LoginHelper's: a null callback is ignored, and an empty
 * error message is replaced with the SdkErrors default for that code.
 */
package com.lorneren.core;

import android.app.Activity;
import android.content.Context;

import com.lorneren.api.SdkApi;
import com.lorneren.api.SdkCallback;
import com.lorneren.api.SdkErrors;
import com.lorneren.bean.ShareData;
import com.lorneren.open.ShareConfig;
import com.lorneren.util.StringUtils;

/**
 * Share 操作助手
 */
public class ShareHelper {

    /**
     * 分享消息
     *
     * @param activity  activity
     * @param shareConfig shareConfig 分享参数
     * @param callback  callback
     */
    public static void share(final Activity activity, final ShareConfig shareConfig, final SdkCallback<ShareData> callback) {
        SdkApi.share(activity, shareConfig, new SdkCallback<ShareData>() {
            @Override
            public void onSuccess(ShareData result) {
                notifySuccess(result, callback);
            }

            @Override
            public void onError(int errCode, String msg) {
                // The Activity serves as the Context for looking up the default message when msg
                // is empty.
                notifyError(activity, errCode, msg, callback);
            }
        });
    }

    /**
     * 在主线程回调成功
     */
    private static <T> void notifySuccess(final T t, final SdkCallback<T> callback) {
        if (callback == null) {
            return;
        }
        // Delivery goes through AppUtils.runOnUiThread, so share results can drive UI directly.
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(t);
            }
        });
    }

    /**
     * 在主线程回调失败，消息为空时使用错误码对应的默认消息
     */
    private static <T> void notifyError(final Context context, final int errCode, final String msg, final SdkCallback<T> callback) {
        if (callback == null) {
            return;
        }
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(errCode, StringUtils.isEmpty(msg) ? SdkErrors.getErrorMessage(context, errCode) : msg);
            }
        });
    }

}
