/*
 * Runs the activation and initialisation requests through ProtocolApi and re-delivers each outcome
 * to the caller's callback on the UI thread. postError substitutes the ErrorCodes text for the
 * code when the server message is empty, and a null callback means the outcome is dropped.
 */
package com.ew.intl.core;

import android.content.Context;

import com.ew.intl.api.ErrorCodes;
import com.ew.intl.api.ProtocolApi;
import com.ew.intl.bean.ActivationData;
import com.ew.intl.bean.InitData;
import com.ew.intl.open.Callback;
import com.ew.intl.util.StringUtils;

public class SdkCallbacks {

    /**
     * The data is passed through unchanged; only the thread it arrives on changes.
     */
    public static void activate(Context ctx, final Callback<ActivationData> callback) {
        ProtocolApi.activate(ctx, new Callback<ActivationData>() {
            @Override
            public void onSuccess(final ActivationData data) {
                postSuccess(data, callback);
            }

            @Override
            public void onError(int code, final String message) {
                postError(ctx, code, message, callback);
            }
        });
    }

    public static void initialize(Context ctx, final Callback<InitData> callback) {
        ProtocolApi.initialize(ctx, new Callback<InitData>() {
            @Override
            public void onSuccess(final InitData data) {
                postSuccess(data, callback);
            }
            @Override
            public void onError(int code, final String message) {
                postError(ctx, code, message, callback);
            }
        });
    }

    /**
     * Nothing is posted for a null callback; otherwise onSuccess runs on the UI thread.
     */
    private static <T> void postSuccess(final T data, final Callback<T> callback) {
        if (callback == null) {
            return;
        }
        SDKUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * An empty message is replaced by the ErrorCodes text for code before the callback runs.
     */
    private static <T> void postError(final Context ctx, final int code, final String message, final Callback<T> callback) {
        if (callback == null) {
            return;
        }
        SDKUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, StringUtils.isEmpty(message) ? ErrorCodes.getErrorMessage(ctx, code) : message);
            }
        });
    }
}
