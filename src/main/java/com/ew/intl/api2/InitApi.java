/*
 * Runs SDK initialization: posts through the base pipeline to one of two alternate-interface
 * hosts, and on success applies the log setting from the reply, stores the init data, marks init
 * as done and saves global data. One failure switches host and resends the last parameters; a
 * second failure is reported. getUrl also records the chosen base URL in global data and saves it
 * on every attempt. The key comes from the global sign key, because the init data that the base
 * getKey reads is what this call fetches.
 */
package com.ew.intl.api2;

import android.content.Context;

import com.ew.intl.api.ServerUrls;
import com.ew.intl.parser.BaseParser;
import com.ew.intl.parser.InitParser;
import com.ew.intl.parser.ParseCallback;
import com.ew.intl.bean.GlobalData;
import com.ew.intl.bean.InitData;
import com.ew.intl.constant.DataManager;
import com.ew.intl.open.Callback;
import com.ew.intl.util.CryptoUtils2;
import com.ew.intl.util.Logger;

import java.util.Map;

/**
 * 初始化 api
 */
public class InitApi extends BaseApi<InitData> {

    private static final String TAG = Logger.makeLogTag("InitApi");

    /**
     * 0 passes false and 1 passes true to ServerUrls.getInterfaceUrlAlt; not reset between calls
     * on this instance.
     */
    private int retryIndex;
    /**
     * Consecutive failures; set back to 0 only when the error is finally delivered.
     */
    private int failCount;

    private Map<String, String> lastParams;

    public InitApi(Context context, int apiId, Callback<InitData> callback) {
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
        Logger.d(TAG, "第" + (failCount + 1) + "次初始化");
        // Stored before super.request because deliverError may resend it from inside that same
        // call.
        lastParams = map;
        super.request(map);
    }

    @Override
    protected BaseParser<InitData> createParser() {
        return new InitParser(mCtx, apiId, new ParseCallback() {
            @Override
            public void onSuccess(Object data) {
                deliverSuccess((InitData) data);
            }

            @Override
            public void onError(int code, String msg) {
                deliverError(code, msg);
            }
        });
    }

    @Override
    protected void deliverSuccess(InitData data) {
        // 是否展示 log
        Logger.setEnable(mCtx, data.isLogEnable());

        // Stored and flagged before the save and the callback, so later API calls whose default
        // getKey reads the init data find it.
        DataManager.getInstance().getGlobalData(mCtx)
                .setInitData(data);
        // init 数据已被成功存入缓存中
        DataManager.getInstance().getGlobalData(mCtx).setInitSuccess(true);
        DataManager.getInstance().saveGlobalData(mCtx);

        super.deliverSuccess(data);
    }

    @Override
    protected void deliverError(int code, String msg) {
        failCount++;
        // Trace: failure 1 switches retryIndex 0 to 1 and resends; failure 2 resets the count and
        // reports. retryIndex is left as it is, so the next call starts on the host it last used.
        if (failCount < 2) {
            Logger.e(TAG, "第%d次初始化失败, code=%d, msg=%s", failCount, code, msg);
            switchHost();
            request(lastParams);
        } else {
            Logger.e(TAG, "第%d次初始化失败,不再尝试, code=%d, msg=%s", failCount, code, msg);
            failCount = 0;
            super.deliverError(code, msg);
        }
    }

    @Override
    protected String getUrl() {
        GlobalData data = DataManager.getInstance().getGlobalData(mCtx);
        String initUrl = getBaseUrl(retryIndex);
        // Recorded and saved on each attempt, before the post is sent.
        data.setInitUrl(initUrl);
        DataManager.getInstance().saveGlobalData(mCtx);

        // Example: the chosen base followed by "?requestid=" and the app id from global data.
        return initUrl + "?requestid=" + data.getAppId();
    }

    @Override
    protected String getKey() {
        return CryptoUtils2.formatKey(DataManager.getInstance().getGlobalData(mCtx).getSignKey());
    }

    private String getBaseUrl(int type) {
        boolean isDebug = DataManager.getInstance().getGlobalData(mCtx).isDebug();
        // Any value other than 1 uses the false variant.
        switch (type) {
            case 0:
            default:
                return ServerUrls.getInterfaceUrlAlt(mCtx, isDebug, false);
            case 1:
                return ServerUrls.getInterfaceUrlAlt(mCtx, isDebug, true);
        }
    }

    private void switchHost() {
        // Alternates between 0 and 1.
        retryIndex++;
        if (retryIndex > 1) {
            retryIndex = 0;
        }
    }
}
