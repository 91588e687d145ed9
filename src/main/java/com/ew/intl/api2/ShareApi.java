/*
 * Requests share content and passes the parsed ShareData to the callback, with no caching or
 * retry. Errors from the parser or the base pipeline reach the caller through deliverError.
 */
package com.ew.intl.api2;

import android.content.Context;

import com.ew.intl.parser.BaseParser;
import com.ew.intl.parser.ParseCallback;
import com.ew.intl.parser.ShareParser;
import com.ew.intl.bean.ShareData;
import com.ew.intl.open.Callback;
import com.ew.intl.util.Logger;

public class ShareApi extends BaseApi<ShareData> {

    private static final String TAG = Logger.makeLogTag("ShareApi");

    public ShareApi(Context context, int apiId, Callback<ShareData> callback) {
        super(context, apiId, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected BaseParser<ShareData> createParser() {
        return new ShareParser(mCtx, apiId, new ParseCallback() {
            @Override
            public void onSuccess(Object shareData) {
                // A non-ShareData object would throw ClassCastException, which request reports as
                // REQUEST_PARAM_ERROR.
                deliverSuccess((ShareData) shareData);
            }

            @Override
            public void onError(int code, String msg) {
                deliverError(code, msg);
            }
        });
    }
}
