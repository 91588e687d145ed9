/*
 * Wraps the AppsFlyer SDK singleton to start attribution tracking and send in-app events for
 * registration, login, tutorial completion, purchases and arbitrary event names. init reads the
 * dev key from app config, makes AppsFlyer logging follow the SDK's own log switch, registers this
 * object as the conversion listener and starts tracking. Each named tracking method builds a fresh
 * parameter map, adds the current user's openId from DataManager, and passes the map to
 * AppsFlyerLib.trackEvent. The four listener callbacks only log what AppsFlyer reports back.
 */
package com.ew.intl.analytics;

import android.app.Application;
import android.content.Context;

import com.appsflyer.AFLogger;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.ew.intl.constant.DataManager;
import com.ew.intl.util.ConfigReader;
import com.ew.intl.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * AppsFlyer 통계 이벤트 추적
 */
public class AppsFlyerManager implements AppsFlyerConversionListener {

    /**
     * Lazily created by getInstance and null until its first call.
     */
    private static AppsFlyerManager instance;

    private static final String TAG = LogUtil.makeLogTag("AppsFlyerManager");
    /**
     * Name of the config entry holding the AppsFlyer dev key, not the key itself.
     */
    private static final String AF_KEY = "EW_AF_KEY";

    /**
     * Double-checked creation: the inner check under the class lock stops two threads that both
     * saw null from creating separate managers.
     */
    public static AppsFlyerManager getInstance() {
        if (instance == null) {
            synchronized (AppsFlyerManager.class) {
                if (instance == null) {
                    instance = new AppsFlyerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Holds no state of its own. Tracking state lives in AppsFlyerLib's singleton and user data
     * lives in DataManager.
     */
    private AppsFlyerManager() {
    }

    public void init(Application app) {
        LogUtil.d(TAG, "init() called with: app = [" + app + "]");
        // The key is read at call time from the app's configuration, so a value changed there
        // takes effect on the next init.
        String key = ConfigReader.getConfigValue(app, AF_KEY);
        // DEBUG while the SDK log switch is on, otherwise AppsFlyer logging is turned off
        // entirely.
        AppsFlyerLib.getInstance().setLogLevel(
                LogUtil.isLogEnabled() ? AFLogger.LogLevel.DEBUG : AFLogger.LogLevel.NONE);
        // Passing this registers the conversion and attribution callbacks at the bottom of the
        // class.
        AppsFlyerLib.getInstance().init(key, this, app);
        AppsFlyerLib.getInstance().startTracking(app);
    }

    public String getAppsFlyerUid(Context ctx) {
        return AppsFlyerLib.getInstance().getAppsFlyerUID(ctx);
    }


    /**
     * 注册统计
     *
     * @param ctx
     * @param loginFrom 注册方式
     */
    public void trackSignUp(Context ctx, String loginFrom) {
        LogUtil.d(TAG, "onSignUp: " + loginFrom);
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_registration_method", loginFrom);
        // The user id is read from DataManager when the event is sent, so it reflects whichever
        // user data is stored at that moment.
        eventValue.put("af_customer_user_id",
                DataManager.getInstance().getUserData(ctx).getOpenId());
        AppsFlyerLib.getInstance().trackEvent(ctx, "af_complete_registration",
                eventValue);
    }

    /**
     * 登录统计
     *
     * @param ctx
     */
    public void trackLogin(Context ctx) {
        LogUtil.d(TAG, "onLogin");
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_customer_user_id",
                DataManager.getInstance().getUserData(ctx).getOpenId());
        AppsFlyerLib.getInstance().trackEvent(ctx, "af_login", eventValue);
    }

    /**
     * 引导完成统计
     *
     * @param ctx
     * @param tutorialName
     */
    public void trackTutorialCompleted(Context ctx, String tutorialName) {
        LogUtil.d(TAG, "onTutorialCompleted");
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_customer_user_id",
                DataManager.getInstance().getUserData(ctx).getOpenId());
        AppsFlyerLib.getInstance().trackEvent(ctx, "af_tutorial_completion",
                eventValue);
    }

    /**
     * google 支付统计
     *
     * @param ctx
     * @param price
     * @param currency
     * @param productId
     * @param productName
     * @param cpOrder
     * @param googleOrder
     * @param time
     */
    public void trackPurchase(Context ctx, String price, String currency, String productId,
            String productName, String cpOrder, String googleOrder, String time) {
        // productName and time are only logged and never reach AppsFlyer; currency is sent but not
        // logged.
        LogUtil.d(TAG, "onPurchaseSuccess() called with: ctx = [" + ctx + "],"
                + " price = [" + price + "], productId = [" + productId + "],"
                + " productName = [" + productName + "],"
                + " cpOrder = [" + cpOrder + "], googleOrder = [" + googleOrder + "],"
                + " time = [" + time + "]");
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_order_id", cpOrder);
        eventValue.put("af_receipt_id", googleOrder);
        eventValue.put("af_content_id", productId);
        // The price is sent as the caller's string, for example "0.99", with no parsing into a
        // number.
        eventValue.put("af_revenue", price);
        eventValue.put("af_currency", currency);
        eventValue.put("af_customer_user_id",
                DataManager.getInstance().getUserData(ctx).getOpenId());
        AppsFlyerLib.getInstance().trackEvent(ctx, "af_purchase", eventValue);
    }

    /**
     * Sends the event with an empty map, so unlike the named track methods it carries no
     * af_customer_user_id.
     */
    public void trackEvent(Context ctx, String eventName) {
        HashMap<String, Object> maps = new HashMap<>();
        AppsFlyerLib.getInstance().trackEvent(ctx, eventName, maps);
    }


    /**
     * None of the attribution callbacks act on the data; they only log it, failures at warn level.
     */
    @Override
    public void onConversionDataSuccess(Map<String, Object> map) {
        LogUtil.d(TAG, "onConversionDataSuccess: map: " + map);
    }

    @Override
    public void onConversionDataFail(String s) {
        LogUtil.w(TAG, "onConversionDataFail: msg: " + s);
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> map) {
        LogUtil.d(TAG, "onAppOpenAttribution: map: " + map);
    }

    @Override
    public void onAttributionFailure(String s) {
        LogUtil.w(TAG, "onAttributionFailure: msg: " + s);
    }
}
