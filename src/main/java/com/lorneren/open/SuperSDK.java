/*
 * Static entry points that forward each call, with its arguments unchanged, to the SdkCore
 * singleton and return whatever SdkCore returns. getCurrentLanguage is the one method that reads
 * AppUtils instead. No state is kept here, so every call acts on the single instance that
 * SdkCore.getInstance() hands back. The lifecycle group near the end mirrors Activity and
 * Application callback signatures, including attachBaseContext and onActivityResult. It passes the
 * host's activity, intents and permission results straight through.
 */
package com.lorneren.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorneren.core.AppUtils;
import com.lorneren.core.SdkCore;
import com.lorneren.interfaces.Callback;
import com.lorneren.interfaces.SimpleCallback;
import com.lorneren.util.permission.PermissionOps;

import java.util.List;

public class SuperSDK {

    public static void setLogEnabled(final Context context, final boolean isDebug) {
        // The boolean goes to SdkCore.setDebugMode together with the context, and nothing else
        // changes here.
        SdkCore.getInstance().setDebugMode(context, isDebug);
    }

    public static void showFirstEnterGameAgreement(Activity activity, AgreementListener listener) {
        SdkCore.getInstance().showFirstEnterGameAgreement(activity, listener);
    }

    public static void doInit(Activity activity, InitConfig config, InitListener listener) {
        SdkCore.getInstance().init(activity, config, listener);
    }

    public static void doLogin(Activity activity, LoginListener listener) {
        SdkCore.getInstance().login(activity, listener);
    }

    public static void doQueryProductList(Activity activity, List<String> queryingIds, final ProductQueringListener queryingListener) {
        // The id list and the listener go to SdkCore as given; nothing here checks for a null or
        // empty list.
        SdkCore.getInstance().doQueryProductList(activity, queryingIds, queryingListener);
    }

    public static void doPay(Activity activity, PayConfig payConfig, PayListener listener) {
        SdkCore.getInstance().pay(activity, payConfig, listener);
    }

    public static void doCollectInfo(Activity activity, CollectInfo info) {
        SdkCore.getInstance().doCollectInfo(activity, info);
    }

    public static void doEnterUserCenter(Activity activity, GameInfo gameInfo) {
        SdkCore.getInstance().doEnterUserCenter(activity, gameInfo);
    }

    public static void doGetCustomService(Activity activity, GameInfo gameInfo) {
        SdkCore.getInstance().doGetCustomService(activity, gameInfo);
    }

    public static void openCommunity(Activity activity, CommunityInfo communityInfo) {
        SdkCore.getInstance().openCommunity(activity, communityInfo);
    }

    public static void openOfficial(Activity activity, GameInfo gameInfo) {
        SdkCore.getInstance().openOfficial(activity, gameInfo);
    }

    public static void gotoReview(Activity activity, ReviewListener listener) {
        SdkCore.getInstance().gotoReview(activity, listener);
    }

    public static void doSwitchAccount(Activity activity) {
        SdkCore.getInstance().doSwitchAccount(activity);
    }

    public static void doShare(Activity activity, ShareConfig config, ShareListener listener) {
        SdkCore.getInstance().doShare(activity, config, listener);
    }

    public static void playAdVideo(Activity activity, PlayAdVideoListener listener) {
        SdkCore.getInstance().playAdVideo(activity, listener);
    }

    public static boolean hasSwitchAccount(Context context) {
        // Both capability checks return SdkCore's answer unchanged and need only a Context, not an
        // Activity.
        return SdkCore.getInstance().hasSwitchAccount(context);
    }

    public static boolean hasUserCenter(Context context) {
        return SdkCore.getInstance().hasUserCenter(context);
    }

    public static void requestPermission(Context context, PermissionOps permission, PermissionListener listener) {
        SdkCore.getInstance().requestPermission(context, permission, listener);
    }

    public static void requestPermissions(Context context, List<PermissionOps> permissions, MultiplePermissionsListener listener) {
        // A list of PermissionOps goes through requestPermissions and a single one through
        // requestPermission; both take a Context, not an Activity.
        SdkCore.getInstance().requestPermissions(context, permissions, listener);
    }
    
    public static boolean changeLanguage(Context context, int language) {
        // Returns SdkCore's boolean result for the given int language code; the code is not
        // checked here, so any int reaches SdkCore.
        return SdkCore.getInstance().changeLanguage(context, language);
    }
    
    public static boolean isFirstOpen(Context context) {
        return SdkCore.getInstance().isFirstOpen(context);
    }

    public static void bindTwitter(Activity activity, Callback<Void> callback) {
        SdkCore.getInstance().bindTwitter(activity, callback);
    }

    public static void doExit(Activity activity, ExitListener listener) {
        SdkCore.getInstance().doExit(activity, listener);
    }

    public static void translate(Activity activity, TranslationConfig translationConfig, SimpleCallback<TranslationResult> callback) {
        SdkCore.getInstance().translate(activity, translationConfig, callback);
    }
    
    public static String getCountryCode(Context context) {
        return SdkCore.getInstance().getCountryCode(context);
    }
    
    public static int getCurrentLanguage(Context context) {
        // Unlike its neighbours, this reads the language straight from AppUtils and bypasses the
        // SdkCore singleton entirely.
        return AppUtils.getLanguage(context);
    }
    
    public static String getChannelId(Context context) {
        // SdkCore's channel id is turned into text with String.valueOf, so a numeric id such as 42
        // comes back as "42".
        return String.valueOf(SdkCore.getInstance().getChannelId(context));
    }
    
    public static AppInfo getAppInfo(Context context) {
        return SdkCore.getInstance().getAppInfo(context);
    }

    // Lifecycle
    public static void onAppCreate(Context context) {
        // Takes a plain Context rather than an Activity, so it can be called before any activity
        // exists.
        SdkCore.getInstance().onAppCreate(context);
    }

    public static Context onAttachBaseContext(Context context) {
        // Returns SdkCore's Context rather than the argument, so a caller that wants SdkCore's
        // version must use the returned value, for example when passing it on to
        // super.attachBaseContext.
        return SdkCore.getInstance().onAttachBaseContext(context);
    }

    public static void onCreate(Activity activity) {
        SdkCore.getInstance().onCreate(activity);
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

    public static void onNewIntent(Activity activity, Intent intent) {
        SdkCore.getInstance().onNewIntent(activity, intent);
    }

    public static boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The boolean from SdkCore is returned unchanged; this layer adds no meaning to it.
        return SdkCore.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // The permission and grant arrays are forwarded as received, and their pairing by index is
        // left to SdkCore.
        SdkCore.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

}
