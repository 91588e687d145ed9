/*
 * Runs the SDK initialization request on BaseApi, sent to one of two SDK base URLs with the app id
 * as requestid and keyed by a short MD5 of the sign key. A failure at any stage calls execute once
 * more on the other URL before the error reaches the callback. On success the init data is stored
 * globally and cached. BaseApi.getKey reads the key for the other APIs from that data, so init
 * must succeed first.
 */
package com.lorneren.a.api;

import android.content.Context;

import com.lorneren.api.ApiUrls;
import com.lorneren.api.SdkCallback;
import com.lorneren.parser.ResponseParser;
import com.lorneren.parser.InitParser;
import com.lorneren.parser.ParseCallback;
import com.lorneren.bean.GlobalData;
import com.lorneren.bean.InitData;
import com.lorneren.data.DataManager;
import com.lorneren.core.ReportHelper;
import com.lorneren.util.LogUtil;
import com.lorneren.util.Md5Util;

import java.util.Map;

/**
 * Initialization API implementation with URL rotation support.
 * Handles SDK initialization flow with automatic retry on failure.
 */
public class InitApi extends BaseApi<InitData> {
    private static final String TAG = LogUtil.makeLogTag("InitApi");

    private int urlIndex;
    private int attemptCount;
    /**
     * Kept for the resend in notifyError.
     */
    private Map<String, String> map;

    public InitApi(Context ctx, int apiType, SdkCallback<InitData> callback) {
        super(ctx, apiType, callback);
        resetUrlIndex();
    }

    private void resetUrlIndex(){
        this.urlIndex = 0;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public void execute(Map<String, String> map) {
        LogUtil.d(TAG, "第" + (attemptCount + 1) + "次初始化");
        this.map = map;
        super.execute(map);
    }

    @Override
    protected ResponseParser<InitData> createHandler() {
        return new InitParser(mCtx, apiType, new ParseCallback<InitData>() {
            @Override
            public void onSuccess(InitData data) {
                deliverSuccess(data);
            }

            public void deliverSuccess(InitData data) {
                notifySuccess(data);
            }

            @Override
            public void onError(int errCode, String msg) {
                notifyError(errCode, msg);
            }
        });
    }

    @Override
    protected void notifySuccess(InitData data) {
        // Stored and cached before the callback, so code run from onSuccess can already use keys
        // that come from init data.
        DataManager.getInstance().getGlobalData(mCtx).setInitData(data);
        DataManager.getInstance().getGlobalData(mCtx).setInitSuccess(true);
        DataManager.getInstance().saveCache(mCtx);
        super.notifySuccess(data);
    }

    @Override
    protected void notifyError(int errCode, String msg){
        attemptCount += 1;
        // Only one retry: a count of 1 retries on the other URL, and 2 gives up, resets the count
        // to 0 and reports.
        if (attemptCount < 2) {
            LogUtil.e(TAG, "第%d次初始化失败, code=%d, msg=%s", attemptCount, errCode, msg);
            advanceUrlIndex();
            execute(map);
        } else {
            LogUtil.e(TAG, "第%d次初始化失败,不再尝试, code=%d, msg=%s", attemptCount, errCode, msg);
            attemptCount = 0;
            super.notifyError(errCode, msg);
        }
    }

    @Override
    protected String getUrl() {
        GlobalData global = DataManager.getInstance().getGlobalData(mCtx);
        String url = getUrlForIndex(urlIndex);
        // Runs on every attempt, so the cached init URL is the base URL last tried, even if that
        // attempt failed.
        global.setInitUrl(url);
        DataManager.getInstance().saveCache(mCtx);

        String params = "?requestid=" + global.getAppId();
        return url + params;
    }

    @Override
    protected String getKey() {
        GlobalData global = DataManager.getInstance().getGlobalData(mCtx);
        return Md5Util.md5Short(global.getSignKey());
    }

    private String getUrlForIndex(int index) {
        boolean debug = DataManager.getInstance().getGlobalData(mCtx).isDebug();
        boolean reverse = (index == 1);
        return ApiUrls.getSdkBaseUrl(mCtx, debug, reverse);
    }

    private void advanceUrlIndex() {
        this.urlIndex += 1;
        if (this.urlIndex > 1) {
            this.urlIndex = 0;
        }
    }

    @Override
    protected void markEnd() {
        super.markEnd();
        // Reports after every HTTP post that returns, including the retry; a post that throws
        // skips this.
        ReportHelper.reportSessionEnd(mCtx, elapsedTime, null);
    }
}
