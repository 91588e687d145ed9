/*
 * Sends a Google Play purchase validation request and passes the parser's Boolean result to the
 * caller. Nothing is cached and no retry is made; errors reach the callback as the parser or the
 * base pipeline reports them.
 */
package com.ew.intl.api2;

import android.content.Context;

import com.ew.intl.parser.BaseParser;
import com.ew.intl.parser.GooglePayValidateParser;
import com.ew.intl.parser.ParseCallback;
import com.ew.intl.open.Callback;
import com.ew.intl.util.Logger;

public class GooglePayValidateApi extends BaseApi<Boolean> {

    private static final String TAG = Logger.makeLogTag("GooglePayValidateApi");

    public GooglePayValidateApi(Context context, int apiId, Callback<Boolean> callback) {
        super(context, apiId, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected BaseParser<Boolean> createParser() {
        return new GooglePayValidateParser(mCtx, apiId, new ParseCallback() {

            @Override
            public void onSuccess(Object o) {
                // A non-Boolean object would throw ClassCastException here, which request reports
                // as REQUEST_PARAM_ERROR.
                deliverSuccess((Boolean) o);
            }


            @Override
            public void onError(int code, String msg) {
                deliverError(code, msg);
            }
        });
    }

}
