/*
 * Fetches the product list, parsed into GoogleProductInfo entries, and passes it to the callback
 * unchanged. It keeps the base URL, key and error handling without overriding them.
 */
package com.ew.intl.api2;

import android.content.Context;

import com.ew.intl.parser.BaseParser;
import com.ew.intl.parser.GoogleProductListParser;
import com.ew.intl.parser.ParseCallback;
import com.ew.intl.bean.GoogleProductInfo;
import com.ew.intl.open.Callback;
import com.ew.intl.util.Logger;

import java.util.List;

public class GoogleProductListApi extends BaseApi<List<GoogleProductInfo>> {

    private static final String TAG =
            Logger.makeLogTag("GoogleProductListApi");

    public GoogleProductListApi(Context context, int apiId, Callback<List<GoogleProductInfo>> callback) {
        super(context, apiId, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected BaseParser<List<GoogleProductInfo>> createParser() {
        return new GoogleProductListParser(mCtx, apiId, new ParseCallback() {
            // The cast is unchecked because of type erasure: element types are not verified here,
            // so a wrong element type fails only when the caller reads an entry.
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Object o) {
                deliverSuccess((List<GoogleProductInfo>) o);
            }

            @Override
            public void onError(int code, String msg) {
                deliverError(code, msg);
            }
        });
    }
}
