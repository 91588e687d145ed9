/*
 * Holds the SDK's configuration, read once through ConfigReader the first time getInstance is
 * called and kept in a static field for the life of the process. Every later getInstance call
 * returns that object and ignores its context, so changed configuration is only seen after the
 * process restarts. The getters expose ids and keys for the login, payment, attribution and ad
 * integrations, plus feature switches other SDK classes consult, such as PermissionManager reading
 * isShowInitPermissionBeforeDialog.
 */
package com.ew.intl.core;

import android.content.Context;

import com.ew.intl.util.ConfigReader;
import com.ew.intl.util.Logger;

public class SDKConfigs {
    /**
     * Set on the first getInstance call and never replaced.
     */
    private static SDKConfigs instance;

    private static final String TAG = Logger.makeLogTag("SDKConfigs");

    /**
     * Read from EW_URL_AREA_ID and EW_CHANNEL_ID with fallbacks 1 and 0.
     */
    private int urlArea, channelId;

    /**
     * Read from EW_DEFAULT_LANGUAGE with fallback 1.
     */
    private int defaultLanguage;

    /**
     * These come from the GOOGLE_* keys with no fallback, so they hold whatever
     * ConfigReader.getString returns for a missing key.
     */
    private String googleClientId;
    private String googlePayKey;
    private String googleAdMobId;

    /**
     * Read from TWITTER_CONSUMER_KEY and TWITTER_CONSUMER_SECRET; toString masks the secret.
     */
    private String twitterKey, twitterSecret;

    /**
     * The purchase token comes from EW_ADJUST_EVENT_TOKEN_PURCHASE_SUCCESS, a key not named after
     * the field.
     */
    private String adjustKey, adjustPurchaseSuccessToken;

    private String mopubAdUnitId, mopubBannerAdUnitId, mopubInterstitialAdUnitId;

    /**
     * Flags from here down are booleans; pay loading, pay tips, validate loading, ad tip, init
     * permission before-dialog, custom service, switch account and user agreement fall back to
     * true, and the rest to false.
     */
    private boolean showInitLoading;

    private boolean showLoginLoading;

    private boolean showInitFailDialog;

    private boolean showPayLoading, showPayTipsDialog;

    private boolean showValidateLoading;

    /**
     * Read from SHOW_AD_VIDEO_TIPS_DIALOG.
     */
    private boolean showAdTipDialog;

    /**
     * When true, PermissionManager.requestStoragePermission supplies the init tip plus the storage
     * tip as its pre-request text.
     */
    private boolean showInitPermissionBeforeDialog;

    private boolean changeLanguageOnAppCreate;
    // 是否支持多语言
    private boolean supportMultiLanguage;

    // 是否显示SDK内置客服入口
    private boolean enableCustomService;

    // 账号切换开关
    private boolean enableSwitchAccount;
    // 支付页面物理返回键退出开关（默认不退出）
    private boolean enablePayBackPress;
    // 继承码功能开关
    private boolean enableInheritance;

    // 用户协议功能
    private boolean enableUserAgreement;

    /**
     * Private so that getInstance is the only source; all fields are filled there right after
     * construction.
     */
    private SDKConfigs() {

    }

    public int getUrlArea() {
        return urlArea;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getDefaultLanguage() {
        return defaultLanguage;
    }

    public String getGoogleClientId() {
        return googleClientId;
    }

    public String getGooglePayKey() {
        return googlePayKey;
    }

    public String getGoogleAdMobId() {
        return googleAdMobId;
    }

    public String getTwitterKey() {
        return twitterKey;
    }

    public String getTwitterSecret() {
        return twitterSecret;
    }

    public String getAdjustKey() {
        return adjustKey;
    }

    public String getAdjustPurchaseSuccessToken() {
        return adjustPurchaseSuccessToken;
    }

    public String getMopubAdUnitId() {
        return mopubAdUnitId;
    }

    public String getMopubBannerAdUnitId() {
        return mopubBannerAdUnitId;
    }

    public String getMopubInterstitialAdUnitId() {
        return mopubInterstitialAdUnitId;
    }

    public boolean isShowInitLoading() {
        return showInitLoading;
    }

    public boolean isShowLoginLoading() {
        return showLoginLoading;
    }

    public boolean isShowInitFailDialog() {
        return showInitFailDialog;
    }

    public boolean isShowPayLoading() {
        return showPayLoading;
    }

    public boolean isShowPayTipsDialog() {
        return showPayTipsDialog;
    }

    public boolean isShowValidateLoading() {
        return showValidateLoading;
    }

    public boolean isShowAdTipDialog() {
        return showAdTipDialog;
    }

    public boolean isShowInitPermissionBeforeDialog() {
        return showInitPermissionBeforeDialog;
    }


    public boolean isChangeLanguageOnAppCreate() {
        return changeLanguageOnAppCreate;
    }

    public boolean isSupportMultiLanguage() {
        return supportMultiLanguage;
    }

    /**
     * Backed by the ENABLE_WEB_CUSTOM_SERVICE key.
     */
    public boolean isEnableCustomService() {
        return enableCustomService;
    }

    public boolean isEnableSwitchAccount() {
        return enableSwitchAccount;
    }

    public boolean isEnablePayBackPress() {
        return enablePayBackPress;
    }

    /**
     * Backed by the ENABLE_INHERITANCE_CODE key.
     */
    public boolean isEnableInheritance() {
        return enableInheritance;
    }

    public boolean isEnableUserAgreement() {
        return enableUserAgreement;
    }

    /**
     * Used for the debug log in getInstance; twitterSecret shows as ****** when set and as null
     * when not.
     */
    @Override
    public String toString() {
        return "SDKConfigs{" +
                "urlArea=" + urlArea +
                ", channelId=" + channelId +
                ", defaultLanguage=" + defaultLanguage +
                ", googleClientId='" + googleClientId + '\'' +
                ", googlePayKey='" + googlePayKey + '\'' +
                ", googleAdMobId='" + googleAdMobId + '\'' +
                ", twitterKey='" + twitterKey + '\'' +
                ", twitterSecret='" + (twitterSecret == null ? null : "******") + '\'' +
                ", adjustKey='" + adjustKey + '\'' +
                ", adjustPurchaseSuccessToken='" + adjustPurchaseSuccessToken + '\'' +
                ", mopubAdUnitId='" + mopubAdUnitId + '\'' +
                ", mopubBannerAdUnitId='" + mopubBannerAdUnitId + '\'' +
                ", mopubInterstitialAdUnitId='" + mopubInterstitialAdUnitId + '\'' +
                ", showInitLoading=" + showInitLoading +
                ", showLoginLoading=" + showLoginLoading +
                ", showInitFailDialog=" + showInitFailDialog +
                ", showPayLoading=" + showPayLoading +
                ", showPayTipsDialog=" + showPayTipsDialog +
                ", showValidateLoading=" + showValidateLoading +
                ", showAdTipDialog=" + showAdTipDialog +
                ", showInitPermissionBeforeDialog=" + showInitPermissionBeforeDialog +
                ", changeLanguageOnAppCreate=" + changeLanguageOnAppCreate +
                ", supportMultiLanguage=" + supportMultiLanguage +
                ", enableCustomService=" + enableCustomService +
                ", enableSwitchAccount=" + enableSwitchAccount +
                ", enablePayBackPress=" + enablePayBackPress +
                ", enableInheritance=" + enableInheritance +
                ", enableUserAgreement=" + enableUserAgreement +
                '}';
    }

    /**
     * Synchronized so two threads making the first call cannot build two instances. A null ctx is
     * replaced by SDKUtils.getApp() on that first call only; once built, ctx is ignored.
     */
    public static synchronized SDKConfigs getInstance(Context ctx) {
        if(instance == null){
            instance = new SDKConfigs();
            if (ctx == null) {
                ctx = SDKUtils.getApp();
            }
            // Each value is read by its config key, with the last argument as the fallback where
            // one is given.
            instance.urlArea = ConfigReader.getInt(ctx, "EW_URL_AREA_ID", 1);
            instance.channelId = ConfigReader.getInt(ctx, "EW_CHANNEL_ID", 0);
            instance.defaultLanguage = ConfigReader.getInt(ctx, "EW_DEFAULT_LANGUAGE", 1);

            instance.googleClientId = ConfigReader.getString(ctx, "GOOGLE_CLIENT_ID");
            instance.googlePayKey = ConfigReader.getString(ctx, "GOOGLE_PAY_KEY");
            instance.googleAdMobId = ConfigReader.getString(ctx, "GOOGLE_ADMOB_ID");

            instance.twitterKey = ConfigReader.getString(ctx, "TWITTER_CONSUMER_KEY");
            instance.twitterSecret = ConfigReader.getString(ctx, "TWITTER_CONSUMER_SECRET");

            instance.adjustKey = ConfigReader.getString(ctx, "EW_ADJUST_KEY");
            instance.adjustPurchaseSuccessToken = ConfigReader.getString(ctx, "EW_ADJUST_EVENT_TOKEN_PURCHASE_SUCCESS");

            instance.mopubAdUnitId = ConfigReader.getString(ctx, "MOPUB_AD_UNIT_ID");
            instance.mopubBannerAdUnitId = ConfigReader.getString(ctx, "MOPUB_BANNER_AD_UNIT_ID");
            instance.mopubInterstitialAdUnitId = ConfigReader.getString(ctx, "MOPUB_INTERSTITIAL_AD_UNIT_ID");

            instance.showInitLoading = ConfigReader.getBoolean(ctx, "SHOW_SDK_INIT_LOADING", false);
            instance.showLoginLoading = ConfigReader.getBoolean(ctx, "SHOW_SDK_LOGIN_LOADING", false);
            instance.showInitFailDialog = ConfigReader.getBoolean(ctx, "SHOW_INIT_FAIL_DIALOG", false);
            instance.showPayLoading = ConfigReader.getBoolean(ctx, "SHOW_SDK_PAY_LOADING", true);
            instance.showPayTipsDialog = ConfigReader.getBoolean(ctx, "SHOW_PAY_TIPS_DIALOG", true);
            instance.showValidateLoading = ConfigReader.getBoolean(ctx, "SHOW_VALIDATE_LOADING", true);
            instance.showAdTipDialog = ConfigReader.getBoolean(ctx, "SHOW_AD_VIDEO_TIPS_DIALOG", true);
            instance.showInitPermissionBeforeDialog = ConfigReader.getBoolean(ctx, "SHOW_INIT_PERMISSION_BEFORE_DIALOG", true);
            instance.changeLanguageOnAppCreate = ConfigReader.getBoolean(ctx, "CHANGE_LANGUAGE_ON_APP_CREATE", false);
            instance.supportMultiLanguage = ConfigReader.getBoolean(ctx, "SUPPORT_MULTI_LANGUAGE", false);

            instance.enableCustomService = ConfigReader.getBoolean(ctx, "ENABLE_WEB_CUSTOM_SERVICE", true);

            instance.enableSwitchAccount = ConfigReader.getBoolean(ctx, "ENABLE_SWITCH_ACCOUNT", true);
            instance.enablePayBackPress = ConfigReader.getBoolean(ctx, "ENABLE_PAY_BACK_PRESS", false);
            instance.enableInheritance = ConfigReader.getBoolean(ctx, "ENABLE_INHERITANCE_CODE", false);
            instance.enableUserAgreement = ConfigReader.getBoolean(ctx, "ENABLE_USER_AGREEMENT", true);

            // Logged once, after every field is set, so the output reflects the full
            // configuration.
            Logger.d(TAG, "SDKConfigs: " + instance);
        }
        return instance;
    }
}
