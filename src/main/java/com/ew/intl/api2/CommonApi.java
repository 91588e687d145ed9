/*
 * Default API for requests whose reply carries no data: the common parser reports success or an
 * error, and both go through deliverSuccess and deliverError, so subclasses such as AdApi and
 * LogoutApi can hook them.
 */
package com.ew.intl.api2;

import android.content.Context;

import com.ew.intl.parser.BaseParser;
import com.ew.intl.parser.CommonParser;
import com.ew.intl.parser.ParseCallback;
import com.ew.intl.open.Callback;
import com.ew.intl.util.Logger;

/**
 * 默认 api
 */
public class CommonApi extends BaseApi<Void> {

    private static final String TAG = Logger.makeLogTag("CommonApi");

    public CommonApi(Context context, int apiId, Callback<Void> callback) {
        super(context, apiId, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected BaseParser<Void> createParser() {
        return new CommonParser(mCtx, apiId, new ParseCallback() {
            @Override
            public void onSuccess(Object o) {
                // Only null passes a cast to Void; any other object throws ClassCastException,
                // which request catches as REQUEST_PARAM_ERROR.
                deliverSuccess((Void) o);
            }

            @Override
            public void onError(int code, String msg) {
                deliverError(code, msg);
            }
        });
    }
}
