/*
 * Sends the activation request through the shared request pipeline, caches an activation flag on
 * success, and retries once against the other host on failure. request remembers the parameter map
 * so deliverError can resend it after switchHost flips retryIndex, which getUrl reads to choose
 * the base URL. The encryption key comes from the global sign key rather than from the init data
 * that the base getKey reads. Success and error both arrive through the parser callback built in
 * createParser.
 */
package com.ew.intl.api2;

import android.content.Context;

import com.ew.intl.api.ServerUrls;
import com.ew.intl.parser.ActivationParser;
import com.ew.intl.parser.BaseParser;
import com.ew.intl.parser.ParseCallback;
import com.ew.intl.bean.ActivationData;
import com.ew.intl.bean.GlobalData;
import com.ew.intl.constant.DataManager;
import com.ew.intl.open.Callback;
import com.ew.intl.util.CacheUtil;
import com.ew.intl.util.CryptoUtils2;
import com.ew.intl.util.Logger;

import java.util.Map;

/**
 * 激活 api
 */
public class ActivateApi extends BaseApi<ActivationData> {

    private static final String TAG = Logger.makeLogTag("ActivateApi");

    /**
     * Selects the host in getBaseUrl: 0 passes false and 1 passes true to
     * ServerUrls.getInterfaceUrl; it keeps its value across calls on this instance.
     */
    private int retryIndex;
    /**
     * Consecutive failures on this instance; set back to 0 only when the error is finally
     * delivered.
     */
    private int failCount;

    /**
     * Parameters of the most recent request, resent unchanged on a retry.
     */
    private Map<String, String> lastParams;

    public ActivateApi(Context context, int apiId, Callback<ActivationData> callback) {
        super(context, apiId, callback);
        init();
    }

    private void init() {
        retryIndex = 0;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public void request(Map<String, String> map) {
        Logger.d(TAG, "第" + (failCount + 1) + "次激活");
        // Stored before super.request because deliverError may call request(lastParams) from
        // inside that same call.
        lastParams = map;
        super.request(map);
    }

    @Override
    protected BaseParser<ActivationData> createParser() {
        return new ActivationParser(mCtx, apiId, new ParseCallback() {
            @Override
            public void onSuccess(Object o) {
                deliverSuccess((ActivationData) o);
            }

            @Override
            public void onError(int code, String msg) {
                deliverError(code, msg);
            }
        });
    }

    @Override
    protected void deliverSuccess(ActivationData data) {
        // Cached before super.deliverSuccess so the callback already sees the flag.
        CacheUtil.getInstance(mCtx).put("activation", "1");

        super.deliverSuccess(data);
    }

    @Override
    protected void deliverError(int code, String msg) {
        failCount++;
        // Trace: the first failure makes failCount 1, which is below 2, so the host switches and
        // the same parameters are sent again; a second failure makes it 2, resets it to 0 and
        // reports the error, giving at most two attempts.
        if (failCount < 2) {
            Logger.e(TAG, "第%d次激活失败, code=%d, msg=%s", failCount, code, msg);
            switchHost();
            request(lastParams);
        } else {
            Logger.e(TAG, "第%d次激活失败,不再尝试, code=%d, msg=%s", failCount, code, msg);
            failCount = 0;
            super.deliverError(code, msg);
        }
    }

    @Override
    protected String getKey() {
        return CryptoUtils2.formatKey(DataManager.getInstance().getGlobalData(mCtx).getSignKey());
    }

    @Override
    protected String getUrl() {
        GlobalData data = DataManager.getInstance().getGlobalData(mCtx);
        // With retryIndex 0 the URL is the getInterfaceUrl(..., false) base followed by
        // "?requestid=" and the app id from global data.
        return getBaseUrl(retryIndex) + "?requestid=" + data.getAppId();
    }

    private String getBaseUrl(int type) {
        boolean isDebug = DataManager.getInstance().getGlobalData(mCtx).isDebug();
        // Any value other than 1 falls to the default branch, so only 0 and 1 choose different
        // hosts.
        switch (type) {
            case 0:
            default:
                return ServerUrls.getInterfaceUrl(mCtx, isDebug, false);
            case 1:
                return ServerUrls.getInterfaceUrl(mCtx, isDebug, true);
        }
    }

    private void switchHost() {
        // Toggles 0 to 1, and 1 to 2, which wraps back to 0.
        retryIndex++;
        if (retryIndex > 1) {
            retryIndex = 0;
        }
    }
}
