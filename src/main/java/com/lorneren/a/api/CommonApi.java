/*
 * Handles calls whose success carries no data: a CommonParser checks the decrypted reply and
 * reports through the ParseCallback. Subclasses such as CollectApi and TraceApi reuse this parser
 * while changing the timing hooks, URL, key or retry.
 */
package com.lorneren.a.api;

import android.content.Context;

import com.lorneren.api.SdkCallback;
import com.lorneren.parser.ResponseParser;
import com.lorneren.parser.CommonParser;
import com.lorneren.parser.ParseCallback;
import com.lorneren.util.LogUtil;

/**
 * Generic API implementation for Void-returning calls.
 */
public class CommonApi extends BaseApi<Void> {
    private static final String TAG = LogUtil.makeLogTag("CommonApi");

    public CommonApi(Context ctx, int apiType, SdkCallback<Void> callback) {
        super(ctx, apiType, callback);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected ResponseParser<Void> createHandler() {
        return new CommonParser(mCtx, apiType, new ParseCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                deliverSuccess(data);
            }

            public void deliverSuccess(Void data) {
                notifySuccess(data);
            }

            @Override
            public void onError(int errCode, String msg) {
                // Resolves to the enclosing API's notifyError, so subclass overrides such as
                // TraceApi's retry also apply to parser errors.
                notifyError(errCode, msg);
            }
        });
    }
}
