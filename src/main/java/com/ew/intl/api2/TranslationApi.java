/*
 * Sends a translation request and delivers the parser's TranslationResult to the callback. It
 * keeps the base URL, key and error handling, so a network or decryption failure arrives as an
 * ErrorCodes value instead of a result.
 */
package com.ew.intl.api2;

import android.content.Context;

import com.ew.intl.parser.BaseParser;
import com.ew.intl.parser.ParseCallback;
import com.ew.intl.parser.TranslationParser;
import com.ew.intl.open.Callback;
import com.ew.intl.open.TranslationResult;
import com.ew.intl.util.Logger;

public class TranslationApi extends BaseApi<TranslationResult> {

    private static final String TAG = Logger.makeLogTag("TranslationApi");

    public TranslationApi(Context context, int apiId, Callback<TranslationResult> callback) {
        super(context, apiId, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected BaseParser<TranslationResult> createParser() {
        return new TranslationParser(mCtx, apiId, new ParseCallback() {
            @Override
            public void onSuccess(Object data) {
                // A non-TranslationResult object would throw ClassCastException, which request
                // reports as REQUEST_PARAM_ERROR.
                deliverSuccess((TranslationResult) data);
            }

            @Override
            public void onError(int code, String msg) {
                deliverError(code, msg);
            }
        });
    }
}
