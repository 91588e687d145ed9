/*
 * Requests share data through BaseApi's default flow, using the protocol URL for apiType and the
 * init-data key, and passes the ShareParser result or error straight to the callback.
 */
package com.lorneren.a.api;

import android.content.Context;

import com.lorneren.api.SdkCallback;
import com.lorneren.parser.ResponseParser;
import com.lorneren.parser.ParseCallback;
import com.lorneren.parser.ShareParser;
import com.lorneren.bean.ShareData;
import com.lorneren.util.LogUtil;

/**
 * Share API implementation.
 */
public class ShareApi extends BaseApi<ShareData> {
    private static final String TAG = LogUtil.makeLogTag("ShareApi");

    public ShareApi(Context ctx, int apiType, SdkCallback<ShareData> callback) {
        super(ctx, apiType, callback);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected ResponseParser<ShareData> createHandler() {
        return new ShareParser(mCtx, apiType, new ParseCallback<ShareData>() {
            @Override
            public void onSuccess(ShareData data) {
                // deliverSuccess only forwards to the enclosing API's notifySuccess, which calls
                // the callback if one was given.
                deliverSuccess(data);
            }

            public void deliverSuccess(ShareData data) {
                notifySuccess(data);
            }

            @Override
            public void onError(int errCode, String msg) {
                notifyError(errCode, msg);
            }
        });
    }
}
