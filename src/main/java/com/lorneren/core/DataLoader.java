/*
 * Static helpers that run the activation and init requests through SdkApi and forward the result
 * to a caller's callback. Both paths go through dispatchSuccess or dispatchError. These drop the
 * result when the callback is null and otherwise post it to the UI thread. When the error message
 * is empty, dispatchError fills it in from SdkErrors by error code.
 */
package com.lorneren.core;

import android.content.Context;

import com.lorneren.api.SdkApi;
import com.lorneren.api.SdkCallback;
import com.lorneren.api.SdkErrors;
import com.lorneren.bean.ActivationData;
import com.lorneren.bean.InitData;
import com.lorneren.util.StringUtils;

public class DataLoader {

    /**
     * Package-private entry point. The caller's callback runs on the UI thread, whatever thread
     * SdkApi reports on.
     */
    static void loadActivationData(final Context context, final SdkCallback<ActivationData> callback) {
        SdkApi.activate(context, new SdkCallback<ActivationData>() {
            @Override
            public void onSuccess(ActivationData result) {
                dispatchSuccess(result, callback);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                dispatchError(context, errorCode, errorMsg, callback);
            }
        });
    }

    /**
     * Same flow as loadActivationData, with the init request and an InitData result.
     */
    static void loadInitData(final Context context, final SdkCallback<InitData> callback) {
        SdkApi.initSdk(context, new SdkCallback<InitData>() {
            @Override
            public void onSuccess(InitData result) {
                dispatchSuccess(result, callback);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                dispatchError(context, errorCode, errorMsg, callback);
            }
        });
    }

    /**
     * A null callback ends the call at once, so callers may pass null to fire the request and
     * ignore the result.
     */
    private static <T> void dispatchSuccess(final T result, final SdkCallback<T> callback) {
        if (callback == null) {
            return;
        }

        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    /**
     * The context is captured so that a fallback message can be looked up when the runnable runs.
     */
    private static <T> void dispatchError(final Context context, final int errorCode,
                                          final String errorMsg, final SdkCallback<T> callback) {
        if (callback == null) {
            return;
        }

        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty errorMsg is replaced with SdkErrors.getErrorMessage for that
                // code, so the callback gets a message from the server or from the SDK's table.
                String msg = StringUtils.isEmpty(errorMsg) ?
                        SdkErrors.getErrorMessage(context, errorCode) : errorMsg;
                callback.onError(errorCode, msg);
            }
        });
    }
}
