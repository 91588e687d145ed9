/*
 * Sends a Twitter binding request through the common parser; on success it marks the cached user
 * as bound to Twitter and saves global data before passing the Void result to the callback. Errors
 * go to the caller unchanged.
 */
package com.ew.intl.api2;

import android.content.Context;

import com.ew.intl.parser.BaseParser;
import com.ew.intl.parser.CommonParser;
import com.ew.intl.parser.ParseCallback;
import com.ew.intl.constant.DataManager;
import com.ew.intl.open.Callback;
import com.ew.intl.util.Logger;

public class BindTwitterApi extends BaseApi<Void> {

    private static final String TAG = Logger.makeLogTag("BindTwitterApi");

    public BindTwitterApi(Context context, int apiId, Callback<Void> callback) {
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
                deliverSuccess((Void) o);
            }

            @Override
            public void onError(int code, String msg) {
                deliverError(code, msg);
            }
        });
    }

    @Override
    protected void deliverSuccess(Void v) {
        // Done before super.deliverSuccess so the callback reads the updated flag.
        DataManager.getInstance().getUserData(mCtx).setBoundTwitter(true);
        DataManager.getInstance().saveGlobalData(mCtx);

        super.deliverSuccess(v);
    }
}
