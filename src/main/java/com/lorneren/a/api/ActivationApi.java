/*
 * Runs the activation request on top of BaseApi: it is keyed by a short MD5 of the sign key and
 * sent to one of two base URLs, with the app id as requestid. A failure at any stage ends in
 * notifyError, which switches to the other URL and calls execute once more with the saved map.
 * That covers no network, transport errors, empty data and parser errors. On success the
 * activation flag goes into preferences before the callback, and each completed HTTP post reports
 * a session timing.
 */
package com.lorneren.a.api;

import android.content.Context;

import com.lorneren.api.ApiUrls;
import com.lorneren.api.SdkCallback;
import com.lorneren.parser.ActivationParser;
import com.lorneren.parser.ResponseParser;
import com.lorneren.parser.ParseCallback;
import com.lorneren.bean.ActivationData;
import com.lorneren.bean.GlobalData;
import com.lorneren.data.DataManager;
import com.lorneren.core.ReportHelper;
import com.lorneren.util.LogUtil;
import com.lorneren.util.Md5Util;
import com.lorneren.util.PrefsUtils;

import java.util.Map;

/**
 * Activation API implementation with URL rotation support.
 * Handles app activation flow with automatic retry on failure.
 */
public class ActivationApi extends BaseApi<ActivationData> {
    private static final String TAG = LogUtil.makeLogTag("ActivationApi");

    /**
     * 0 selects the normal base URL and 1 the reversed one; the value is kept between calls on the
     * same instance.
     */
    private int urlIndex;
    /**
     * Failures counted in the current cycle; it goes back to 0 after the final failure.
     */
    private int attemptCount;
    private Map<String, String> map;

    public ActivationApi(Context ctx, int apiType, SdkCallback<ActivationData> callback) {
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
        LogUtil.d(TAG, "第" + (attemptCount + 1) + "次激活");
        // Saved before sending, because a failure inside super.execute reaches notifyError, which
        // resends this map.
        this.map = map;
        super.execute(map);
    }

    @Override
    protected ResponseParser<ActivationData> createHandler() {
        return new ActivationParser(mCtx, apiType, new ParseCallback<ActivationData>() {
            @Override
            public void onSuccess(ActivationData data) {
                deliverSuccess(data);
            }

            public void deliverSuccess(ActivationData data) {
                notifySuccess(data);
            }

            @Override
            public void onError(int errCode, String msg) {
                notifyError(errCode, msg);
            }
        });
    }

    @Override
    protected void notifySuccess(ActivationData data) {
        // Written before the callback runs, so code reacting to success already sees the flag.
        PrefsUtils.getInstance(mCtx).put("activation", "1");
        super.notifySuccess(data);
    }

    @Override
    protected String getKey() {
        GlobalData global = DataManager.getInstance().getGlobalData(mCtx);
        // Uses only the sign key, not the init-data content read by BaseApi.getKey.
        return Md5Util.md5Short(global.getSignKey());
    }

    @Override
    protected String getUrl() {
        GlobalData global = DataManager.getInstance().getGlobalData(mCtx);

        String url = getUrlForIndex(urlIndex);
        String params = "?requestid=" + global.getAppId();
        return url + params;
    }

    private String getUrlForIndex(int index) {
        boolean debug = DataManager.getInstance().getGlobalData(mCtx).isDebug();
        boolean reverse = (index == 1);
        return ApiUrls.getApiBaseUrl(mCtx, debug, reverse);
    }

    private void advanceUrlIndex() {
        this.urlIndex += 1;
        // Toggles the index: 0 becomes 1, and 1 wraps back to 0.
        if (this.urlIndex > 1) {
            this.urlIndex = 0;
        }
    }

    /**
     * Handles failure by swapping to the alternate URL and retrying up to 2 total attempts.
     * After exhausting all retries, delegates to parent class for final error notification.
     */
    @Override
    protected void notifyError(int errCode, String msg){
        attemptCount += 1;
        // Trace: a first failure makes attemptCount 1, so the URL flips to index 1 and execute
        // runs again. A second failure makes it 2, resets it to 0 and reports that error to the
        // callback.
        if (attemptCount < 2) {
            LogUtil.e(TAG, "第%d次激活失败, code=%d, msg=%s", attemptCount, errCode, msg);
            advanceUrlIndex();
            execute(map);
        } else {
            LogUtil.e(TAG, "第%d次激活失败,不再尝试, code=%d, msg=%s", attemptCount, errCode, msg);
            attemptCount = 0;
            super.notifyError(errCode, msg);
        }
    }

    @Override
    protected void markEnd() {
        super.markEnd();
        // Runs after every HTTP post that returns, so a retried activation reports two sessions; a
        // post that throws skips this.
        ReportHelper.reportSession(mCtx, elapsedTime, null);
    }
}
