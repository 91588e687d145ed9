/*
 * A CommonApi call that also reports the collect info with the request time after the HTTP post
 * returns, but only for create and login events.
 */
package com.lorneren.a.api;

import android.content.Context;

import com.lorneren.api.SdkCallback;
import com.lorneren.core.ReportHelper;
import com.lorneren.open.CollectInfo;
import com.lorneren.util.LogUtil;

/**
 * Collect API implementation.
 */
public class CollectApi extends CommonApi {
    private static final String TAG = LogUtil.makeLogTag("CollectApi");

    private CollectInfo collectInfo;

    public CollectApi(Context ctx, int apiType, CollectInfo collectInfo,
                      SdkCallback<Void> callback) {
        super(ctx, apiType, callback);
        this.collectInfo = collectInfo;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void markEnd() {
        super.markEnd();
        // collectInfo must not be null; an exception here escapes execute's inner try and is
        // reported as ERROR_REQUEST_PARAM.
        int eventType = collectInfo.getEventType();
        if (eventType == CollectInfo.EVENT_TYPE_CREATE
                || eventType == CollectInfo.EVENT_TYPE_LOGIN) {
            reportCollect();
        }
    }

    private void reportCollect() {
        ReportHelper.submitCollectInfo(mCtx, collectInfo, elapsedTime, null);
    }
}
