/*
 * Sends trace reports as CommonApi calls to the collect URL and repeats the same request up to
 * three attempts before the callback sees an error. Online and logout reports are signed: they add
 * the app id as requestid and use a short MD5 of the sign key. Other types use the base init-data
 * key and no query.
 */
package com.lorneren.a.api;

import android.content.Context;

import com.lorneren.api.ApiUrls;
import com.lorneren.api.SdkCallback;
import com.lorneren.bean.GlobalData;
import com.lorneren.data.DataManager;
import com.lorneren.util.LogUtil;
import com.lorneren.util.Md5Util;

import java.util.Map;

/**
 * Trace reporting API implementation.
 * Retries a failed request up to three attempts in total.
 */
public class TraceApi extends CommonApi {
    private static final String TAG = LogUtil.makeLogTag("TraceApi");
    private static final int MAX_RETRY_COUNT = 3;

    private int attemptCount;
    private Map<String, String> map;

    public TraceApi(Context ctx, int apiType, SdkCallback<Void> callback) {
        super(ctx, apiType, callback);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public void execute(Map<String, String> map) {
        LogUtil.d(TAG, "%d: 第%d次请求", apiType, (attemptCount + 1));
        // Saved so that notifyError can resend exactly the same parameters.
        this.map = map;
        super.execute(map);
    }

    @Override
    protected void notifyError(int errCode, String msg){
        attemptCount += 1;
        // Same URL each time: failures 1 and 2 call execute again, and failure 3 resets the count
        // to 0 and reports the last error.
        if (attemptCount < MAX_RETRY_COUNT) {
            LogUtil.e(TAG, "%d: 第%d次请求失败, code=%d, msg=%s", apiType, attemptCount, errCode, msg);
            execute(map);
        } else {
            LogUtil.e(TAG, "%d: 第%d次请求失败,不再尝试, code=%d, msg=%s", apiType, attemptCount, errCode, msg);
            attemptCount = 0;
            super.notifyError(errCode, msg);
        }
    }

    @Override
    protected String getUrl() {
        GlobalData global = DataManager.getInstance().getGlobalData(mCtx);

        // reverse is always false here, so retries never switch the base URL.
        String url = ApiUrls.getCollectUrl(mCtx, global.isDebug(), false);
        if(needsSignedRequest()){
            String params = "?requestid=" + global.getAppId();
            url += params;
        }
        return url;
    }

    @Override
    protected String getKey() {
        if (needsSignedRequest()) {
            GlobalData global = DataManager.getInstance().getGlobalData(mCtx);
            return Md5Util.md5Short(global.getSignKey());
        } else {
            return super.getKey();
        }
    }

    private boolean needsSignedRequest() {
        // Decides both the query and the key, so getUrl and getKey agree for a given apiType.
        return apiType == ApiUrls.PROTOCOL_REPORT_ONLINE
                || apiType == ApiUrls.PROTOCOL_REPORT_LOGOUT;
    }
}
