/*
 * Sends a translation request through ProtocolApi after setting its target language to the current
 * SDK language. On success the result is filled with the request's source language, target
 * language and extra data before the callback gets it; on error the callback gets null.
 */
package com.ew.intl.core;

import android.content.Context;

import com.ew.intl.api.ProtocolApi;
import com.ew.intl.callback.Callback2;
import com.ew.intl.open.Callback;
import com.ew.intl.open.TranslationConfig;
import com.ew.intl.open.TranslationResult;
import com.ew.intl.util.Logger;

public class TranslationManager {

    private static final String TAG = Logger.makeLogTag("TranslationManager");

    public static void translate(
            final Context context,
            final TranslationConfig config,
            final Callback2<TranslationResult> callback) {

        if (config == null) {
            // A null config calls the callback directly with null, without the null check that
            // callCallback applies.
            callback.callback(null);
            return;
        }

        // default
        config.setToLanguage(SDKUtils.getLanguage(context));

        ProtocolApi.translate(context, config, new Callback<TranslationResult>() {

            @Override
            public void onSuccess(TranslationResult result) {
                result.setFromLanguage(config.getFromLanguage());
                // The target language is read again here rather than copied from the config, so a
                // language change during the request shows up in the result.
                result.setToLanguage(SDKUtils.getLanguage(context));
                result.setExtra(config.getExtra());
                callCallback(callback, result);
            }

            @Override
            public void onError(int code, String message) {
                Logger.w(TAG, "translate error: " + message);
                callCallback(callback, null);
            }

        });

    }

    private static <T> void callCallback(Callback2<T> callback, T result) {
        if (callback != null) {
            callback.callback(result);
        }
    }

}
