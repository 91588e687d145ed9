/*
 * Posts requests through the common parser and resends the same parameters once if the first
 * attempt fails, so the caller gets at most one error after two attempts. failCount is reset on
 * success and on the final failure, so each new call starts counting from the first attempt.
 */
package com.ew.intl.api2;

import android.content.Context;

import com.ew.intl.open.Callback;
import com.ew.intl.util.Logger;

import java.util.Map;

/**
 * 广告 api <1个失败会重试1次>
 */

public class AdApi extends CommonApi {

    private static final String TAG = Logger.makeLogTag("AdApi");
    /**
     * Total attempts: failure 1 is below 2 and triggers a resend; failure 2 is delivered.
     */
    private static final int MAX_RETRY = 2;

    private Map<String, String> map;
    private int failCount;

    public AdApi(Context context, int apiId, Callback<Void> callback) {
        super(context, apiId, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public void request(Map<String, String> map) {
        Logger.d(TAG, "%d: 第%d次请求", apiId, failCount + 1);
        // Kept so deliverError can resend the same map.
        this.map = map;
        super.request(map);
    }

    @Override
    protected void deliverSuccess(Void data) {
        failCount = 0;
        super.deliverSuccess(data);
    }

    @Override
    protected void deliverError(int code, String msg) {
        failCount++;
        if (failCount < MAX_RETRY) {
            Logger.e(TAG, "%d: 第%d次请求失败, code=%d, msg=%s", apiId, failCount, code, msg);
            request(map);
        } else {
            Logger.e(TAG, "%d: 第%d次请求失败,不再尝试, code=%d, msg=%s", apiId, failCount, code, msg);
            failCount = 0;
            super.deliverError(code, msg);
        }
    }
}
