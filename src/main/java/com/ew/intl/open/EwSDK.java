/*
 * Exposes the SDK's public entry points as static methods on a class that cannot be instantiated.
 * Every method except getCurrentLanguage passes its arguments unchanged to the SdkCore singleton,
 * which holds all the state. getCurrentLanguage reads through SDKUtils instead. Async results come
 * back through the listener or callback passed in. Only getCurrentLanguage and onActivityResult
 * return a value directly.
 */
package com.ew.intl.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ew.intl.bean.EwGameInfo;
import com.ew.intl.callback.Callback2;
import com.ew.intl.core.SDKUtils;
import com.ew.intl.core.SdkCore;

/**
 * SDK 对外接口, 全部转交给 {@link SdkCore}
 */
public final class EwSDK {

    /**
     * Private, so the class serves only as a static facade.
     */
    private EwSDK() {
    }

    public static void setLanguage(Activity activity, int language) {
        SdkCore.getInstance().setLanguage(activity, language);
    }

    /**
     * Reads the language from the given Context through SDKUtils, without going through the
     * SdkCore singleton.
     */
    public static int getCurrentLanguage(Context context) {
        return SDKUtils.getLanguage(context);
    }

    /**
     * Passes the config and listener to SdkCore. The outcome comes back through
     * InitListener.onSuccess or onFailed.
     */
    public static void init(Activity activity, InitConfig config, InitListener listener) {
        SdkCore.getInstance().init(activity, config, listener);
    }

    /**
     * The login result, a cancel, a failure and both account-switch events all arrive on the same
     * LoginListener.
     */
    public static void login(Activity activity, LoginListener listener) {
        SdkCore.getInstance().login(activity, listener);
    }

    /**
     * PayConfig carries the purchase parameters. PayListener receives success with a PayResult, a
     * cancel, or a failure message.
     */
    public static void pay(Activity activity, PayConfig config, PayListener listener) {
        SdkCore.getInstance().pay(activity, config, listener);
    }

    public static void collectData(Activity activity, CollectInfo info) {
        SdkCore.getInstance().collectData(activity, info);
    }

    public static void go2UserCenter(Activity activity, EwGameInfo gameInfo) {
        SdkCore.getInstance().go2UserCenter(activity, gameInfo);
    }

    public static void openFacebook(Activity activity) {
        SdkCore.getInstance().openFacebook(activity);
    }

    public static void openOfficial(Activity activity, EwGameInfo gameInfo) {
        SdkCore.getInstance().openOfficial(activity, gameInfo);
    }

    public static void openCustomService(Activity activity, EwGameInfo gameInfo) {
        SdkCore.getInstance().openCustomService(activity, gameInfo);
    }

    public static void switchAccount(Activity activity) {
        SdkCore.getInstance().switchAccount(activity);
    }

    public static void share(Activity activity, int platform, int type, ShareListener listener) {
        SdkCore.getInstance().share(activity, platform, type, listener);
    }

    public static void exit(Activity activity, ExitListener listener) {
        SdkCore.getInstance().exit(activity, listener);
    }

    /**
     * Unlike the other async calls, this one takes a Callback2 rather than a Callback or listener
     * interface.
     */
    public static void translate(Activity activity, TranslationConfig config, Callback2<TranslationResult> callback) {
        SdkCore.getInstance().translate(activity, config, callback);
    }

    public static void gotoReview(Activity activity, EwReviewListener listener) {
        SdkCore.getInstance().gotoReview(activity, listener);
    }

    /**
     * Lifecycle hooks: each passes the host Activity's matching callback on to SdkCore.
     */
    public static void onCreate(Activity activity) {
        SdkCore.getInstance().onCreate(activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        SdkCore.getInstance().onNewIntent(activity, intent);
    }

    public static void onResume(Activity activity) {
        SdkCore.getInstance().onResume(activity);
    }

    public static void onStart(Activity activity) {
        SdkCore.getInstance().onStart(activity);
    }

    public static void onRestart(Activity activity) {
        SdkCore.getInstance().onRestart(activity);
    }

    public static void onPause(Activity activity) {
        SdkCore.getInstance().onPause(activity);
    }

    public static void onStop(Activity activity) {
        SdkCore.getInstance().onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        SdkCore.getInstance().onDestroy(activity);
    }

    public static void onBackPressed(Activity activity) {
        SdkCore.getInstance().onBackPressed(activity);
    }

    /**
     * Passes SdkCore's boolean back to the caller unchanged.
     */
    public static boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return SdkCore.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        SdkCore.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
}
