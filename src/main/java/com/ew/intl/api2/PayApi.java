/*
 * Sends a payment request and passes the parsed PayData to the caller. The URL, key and error
 * handling are those of the base pipeline, and request forwards straight to it.
 */
package com.ew.intl.api2;

import android.content.Context;

import com.ew.intl.parser.BaseParser;
import com.ew.intl.parser.ParseCallback;
import com.ew.intl.parser.PayDataParser;
import com.ew.intl.bean.PayData;
import com.ew.intl.open.Callback;
import com.ew.intl.util.Logger;

import java.util.Map;

public class PayApi extends BaseApi<PayData> {

    private static final String TAG = Logger.makeLogTag("PayApi");

    public PayApi(Context context, int apiId, String order, Callback<PayData> callback) {
        super(context, apiId, callback);
    }

    @Override
    public void request(Map<String, String> params) {
        super.request(params);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected BaseParser<PayData> createParser() {
        return new PayDataParser(mCtx, apiId, new ParseCallback() {
            @Override
            public void onSuccess(Object o) {
                // A non-PayData object would throw ClassCastException, which request reports as
                // REQUEST_PARAM_ERROR.
                deliverSuccess((PayData) o);
            }

            @Override
            public void onError(int code, String msg) {
                deliverError(code, msg);
            }
        });
    }
}
