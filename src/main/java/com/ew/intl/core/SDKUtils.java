/*
 * Holds process-wide static state (the base context, the application object and a lazily created
 * main-thread handler) and gathers helpers that the other core classes call. Work is moved to the
 * UI thread either inline or by posting to that handler, and every activity start except
 * startActivityForResult and the store-opening helpers goes through a posted runnable. Most of the
 * remaining methods are paired setters and getters over fixed CacheUtil keys, such as language, ad
 * id, unique id, agreement, first open, review times and main activity name. The last logged-in
 * account is JSON encrypted with the init data content as the key, so saving and reading it both
 * need that init data to be available. setApp must run before isDebugMode, which reads the stored
 * app.
 */
package com.ew.intl.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ew.intl.EwApp;
import com.ew.intl.bean.AccountInfo;
import com.ew.intl.bean.GlobalData;
import com.ew.intl.constant.DataManager;
import com.ew.intl.google.AdvertisingIdHelper;
import com.ew.intl.util.CacheUtil;
import com.ew.intl.util.CryptoUtils;
import com.ew.intl.util.DeviceUtils;
import com.ew.intl.util.ExitUtils;
import com.ew.intl.util.LanguageUtils;
import com.ew.intl.util.Logger;
import com.ew.intl.util.PasswordUtils;
import com.ew.intl.util.StringUtils;
import com.ew.intl.util.ToastUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;

public class SDKUtils {

    private static final String TAG = Logger.makeLogTag("SDKUtils");

    /**
     * Stays null until attachBaseContext is called; nothing in this class sets it on its own.
     */
    private static Context baseContext;
    /**
     * Set through setApp and read by isDebugMode to look up the global data, so debug checks made
     * before setApp pass a null context to DataManager.
     */
    private static EwApp app;
    private static Handler mainHandler;

    public static void attachBaseContext(Context context) {
        baseContext = context;
    }

    public static Context getBaseContext() {
        return baseContext;
    }

    public static void setApp(EwApp application) {
        app = application;
    }

    public static EwApp getApp() {
        return app;
    }

    /**
     * Created on first use and bound to the main looper, so every runnable posted through it runs
     * on the UI thread whichever thread posted it.
     */
    public static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static void runOnUiThread(Runnable action) {
        if (action == null) {
            return;
        }

        // On the main thread the action runs synchronously and has finished before this method
        // returns; from any other thread it is queued and runs later.
        if (ExitUtils.isMainThread()) {
            action.run();
        } else {
            getMainHandler().post(action);
        }
    }

    public static void runOnUiThread(Runnable action, long delayMills) {
        if (action == null) {
            return;
        }

        // Unlike the one-argument overload, this always posts, even when called on the main
        // thread, so a delay of 0 still defers the action until the current message finishes.
        getMainHandler().postDelayed(action, delayMills);
    }

    /**
     * Walks the full list of running services and compares each fully qualified class name
     * exactly; a simple class name will never match, and an empty list returns false at once.
     */
    private static boolean isServiceRunning(Context context, String className) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services =
                activityManager.getRunningServices(Integer.MAX_VALUE);

        if (services.size() <= 0) {
            return false;
        }

        boolean isRunning = false;
        for (int i = 0; i < services.size(); i++) {
            if (services.get(i).service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }

        return isRunning;
    }

    /**
     * A null or empty text is copied as "" so the old clip is overwritten; an empty toast text
     * shows no toast.
     */
    public static void copyToClipboard(Context context, String text, String toastText) {
        StringUtils.copyToClipboard(context.getApplicationContext(),
                "ewlabel",
                StringUtils.isEmpty(text) ? "" : text);
        if (!StringUtils.isEmpty(toastText)) {
            ToastUtils.showToast(context.getApplicationContext(), toastText);
        }
    }

    public static void startActivity(final Context context, Class<?> cls, boolean addFlag) {
        startActivityDelayed(context, cls, addFlag, 0);
    }

    /**
     * Builds an explicit intent for the given class and hands off to the main handler, so the
     * activity starts after the delay in milliseconds, never inside this call.
     */
    public static void startActivityDelayed(
            final Context context, Class<?> cls, boolean addFlag, long delayMills
    ) {
        final Intent intent = new Intent(context, cls);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // flag is forced for such contexts even when addFlag is false.
        if (addFlag || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                context.startActivity(intent);
            }
        }, delayMills);
    }

    public static void startActivity(final Context context, Class<?> cls) {
        startActivity(context, cls, false);
    }

    public static void startActivity(final Context context, Intent intent) {
        startActivity(context, intent, false);
    }

    public static void startActivity(
            final Context context, Intent intent, boolean addFlag
    ) {
        startActivityDelayed(context, intent, addFlag, 0);
    }

    /**
     * Adds the flag to the caller's own intent object, so an intent reused after this call keeps
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startActivityDelayed(
            final Context context, final Intent intent, boolean addFlag, long delayMills
    ) {
        if (addFlag || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                context.startActivity(intent);
            }
        }, delayMills);
    }

    /**
     * Runs inline when already on the main thread; otherwise the call is posted, so the result
     * later reaches the given activity's onActivityResult with the same request code.
     */
    public static void startActivityForResult(
            final Activity activity, final Intent intent, final int requestCode
    ) {
        if (ExitUtils.isMainThread()) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    activity.startActivityForResult(intent, requestCode);
                }
            });
        }
    }

    /**
     * Reads the asset line by line and joins the lines with no separator, so "ab\ncd" becomes
     * "abcd". A missing asset or read failure returns "".
     */
    public static String getPacketIdFromAssets(Context context) {
        try (BufferedReader bufferedReader = new BufferedReader(
                new InputStreamReader(context.getResources().getAssets().open("ig_packetid.txt")))) {
            StringBuilder result = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                result.append(line);
            }
            return result.toString();
        } catch (IOException e) {
            Logger.w(TAG, "getPacketIdFromAssets error: ", e);
        }

        return "";
    }

    /**
     * The pattern matches any text that holds at least one '#', for example "ab#c" or "#".
     */
    public static boolean containsHash(String value) {
        return PasswordUtils.matchesRegex("(.*)?[#]+(.*)?", value);
    }

    /**
     * An empty or null string is rejected before the PasswordUtils rule is checked, so that rule
     * only ever sees non-empty input.
     */
    public static boolean isValidString(String string) {
        if (StringUtils.isEmpty(string)) {
            return false;
        }
        if (!PasswordUtils.isValidPassword(string)) {
            return false;
        }
        return true;
    }

    /**
     * Tries the market scheme first and then the web store link; if no installed app can handle
     * either intent, the method returns without starting anything and without signalling this.
     */
    public static void gotoGooglePlay(Context context, String packageName) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("market://details?id=" + packageName));
        // resolveActivity returns null when nothing handles the intent, and that null check is
        // what chooses the web fallback instead of an exception.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            String link =
                    "https://play.google.com/store/apps/details?id=" + packageName;
            intent.setData(Uri.parse(link));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Pins the store app package. If starting it throws, the web link is opened instead, also in a
     * new task so a non-activity context can start it.
     */
    public static void openPlayStore(Context context) {
        try {
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Uri uri = Uri.parse(
                    "https://play.google.com/store/apps/details?id=" + context.getPackageName()
            );
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Returns false when the global data is missing, so debug-only paths stay off until that data
     * has been loaded for the stored app.
     */
    public static boolean isDebugMode() {
        GlobalData globalData = DataManager.getInstance().getGlobalData(getApp());
        return globalData != null && globalData.isDebug();
    }

    /**
     * isDestroyed exists only from API 17, so on older devices only the null and isFinishing
     * checks decide the result.
     */
    public static boolean isActivityValid(Activity activity) {
        if (activity == null) {
            return false;
        }

        if (activity.isFinishing()) {
            return false;
        }

        // version >= 17
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed();
    }

    public static void setLocale(Context context, Locale locale) {
        CacheUtil.getInstance(context).put("DefaultLocal", locale);
    }

    /**
     * The cast assumes the value stored under this key was a Locale, which setLocale is the only
     * shown writer of.
     */
    public static Locale getLocale(Context context) {
        return (Locale) CacheUtil.getInstance(context).getObject("DefaultLocal");
    }

    public static boolean supportMultiLanguage(Context context) {
        return SDKConfigs.getInstance(context).isSupportMultiLanguage();
    }

    public static void setLanguage(Context context, int language) {
        CacheUtil.getInstance(context).put("Language", language);
    }

    /**
     * When multi-language support is off, the cached choice is ignored and the device language is
     * returned even if setLanguage stored another value; otherwise the cached value is used, with
     * the device language as the default.
     */
    public static int getLanguage(Context context) {
        if (!SDKConfigs.getInstance(context).isSupportMultiLanguage()) {
            return LanguageUtils.getLocalLanguage();
        }

        return CacheUtil.getInstance(context).get(
                "Language", LanguageUtils.getLocalLanguage());
    }

    /**
     * Only a non-empty id is cached, so a failed fetch keeps the earlier cached id; the fetched
     * value, even an empty one, is still what gets returned.
     */
    public static String fetchAdId(Context context) {
        String adId = AdvertisingIdHelper.getAdvertisingId(context);
        if (!TextUtils.isEmpty(adId)) {
            CacheUtil.getInstance(context).putString("ADID", adId);
        }
        return adId;
    }

    public static String getAdId(Context context) {
        return CacheUtil.getInstance(context).get("ADID", new String[0]);
    }

    /**
     * Stores a snapshot of the current setting; isLimitAdTrackingEnabled reads that snapshot, with
     * false as its default, and does not query the helper again.
     */
    public static void saveLimitAdTracking(Context context) {
        boolean enabled = AdvertisingIdHelper.isLimitAdTrackingEnabled(context);
        CacheUtil.getInstance(context).put("LimitAdTracking", enabled);
    }

    public static boolean isLimitAdTrackingEnabled(Context context) {
        return CacheUtil.getInstance(context)
                        .get("LimitAdTracking", false);
    }

    public static String getUniqueId(Context context) {
        return CacheUtil.getInstance(context).get("UniqueId", new String[0]);
    }

    public static void setUniqueId(Context context, String deviceId) {
        CacheUtil.getInstance(context).putString("UniqueId", deviceId);
    }

    public static void updateUniqueId(Context context) {
        updateUniqueId(context, true);
    }

    /**
     * With retry true a fresh ad id is fetched and cached; with false only the cached id is read.
     * For example, when no ad id is available the device code becomes the unique id instead.
     */
    public static void updateUniqueId(Context context, boolean retry) {
        String adId = retry ? fetchAdId(context) : getAdId(context);
        if (!TextUtils.isEmpty(adId)) {
            setUniqueId(context, adId);
        } else {
            Logger.w(TAG, "updateUniqueId: can't get AdId");
            // fallback
            setUniqueId(context, DeviceUtils.getDeviceCode(context));
        }
    }

    /**
     * Any non-empty stored value counts as agreed; setAgreed is the shown writer and stores "1".
     */
    public static boolean isAgreed(Context context) {
        CacheUtil cacheUtil = CacheUtil.getInstance(context);
        return !TextUtils.isEmpty(
                cacheUtil.get("Agreement", new String[0]));
    }

    public static void setAgreed(Context context) {
        CacheUtil cacheUtil = CacheUtil.getInstance(context);
        cacheUtil.putString("Agreement", "1");
    }

    /**
     * Reads the encrypted record written by saveLastAccountInfo and decrypts it with the init data
     * content as the key. If decryption throws, for example because the init data is missing, ""
     * is handed to AccountInfo.fromJsonString.
     */
    public static AccountInfo getLastAccountInfo(Context context) {
        CacheUtil cacheUtil = CacheUtil.getInstance(context);
        String src = cacheUtil.get("last_login_user", new String[0]);
        String dest;
        try {
            String encryptKey
                    = DataManager.getInstance().getInitData(context).getContent();
            dest = CryptoUtils.decrypt(src, encryptKey);
        } catch (Exception e) {
            Logger.w(TAG, "getLastAccountInfo: error: src: ", src);
            dest = "";
        }
        return AccountInfo.fromJsonString(dest);
    }

    public static void saveLastAccountInfo(Context context, AccountInfo accountInfo) {
        saveLastAccountInfo(context, accountInfo, null);
    }

    /**
     * A null account returns without writing, so the previous record stays. The accountDatabase
     * argument is not read here.
     */
    public static void saveLastAccountInfo(
            Context context, AccountInfo accountInfo, AccountDatabase accountDatabase
    ) {
        if (accountInfo == null) {
            return;
        }
        String dest;
        try {
            // The account is serialized to JSON before encryption, and a null JSON string is
            // turned into "".
            String src = StringUtils.nullToEmpty(accountInfo.toJson().toString());
            String encryptKey
                    = DataManager.getInstance().getInitData(context).getContent();
            dest = CryptoUtils.encrypt(src, encryptKey);
        } catch (Exception e) {
            Logger.w(TAG, "saveLastAccountInfo: error: ", e);
            dest = "";
        }
        // The write happens even after a failure, so an encryption error stores "" and replaces
        // the previous record.
        CacheUtil.getInstance(context).putString("last_login_user", dest);
    }

    /**
     * Reports a first open until setFirstOpen stores its marker under the same key.
     */
    public static boolean isFirstOpen(Context context) {
        return StringUtils
                .isEmpty(
                        CacheUtil.getInstance(context).get("FirstOpen", new String[0]));
    }

    public static void setFirstOpen(Context context) {
        CacheUtil.getInstance(context).putString("FirstOpen", "1");
    }

    /**
     * Holds a plain counter. Callers change it through setReviewTimes or resetReviewTimes, since
     * nothing here increments it.
     */
    public static int getReviewTimes(Context context) {
        return CacheUtil.getInstance(context).get("review_times", 0);
    }

    public static void resetReviewTimes(Context context) {
        setReviewTimes(context, 0);
    }

    public static void setReviewTimes(Context context, int reviewTimes) {
        CacheUtil.getInstance(context).put("review_times", reviewTimes);
    }

    public static void saveMainActivityName(Activity activity) {
        if (activity == null) {
            return;
        }
        CacheUtil.getInstance(activity)
                        .putString("MainActivityName", activity.getClass().getName());
    }

    public static String getMainActivityName(Context context) {
        return CacheUtil.getInstance(context).get("MainActivityName", new String[0]);
    }

    /**
     * Compares the activity's fully qualified class name with the one stored by
     * saveMainActivityName, so this returns false until that save has happened.
     */
    public static boolean isMainActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        return TextUtils.equals(
                getMainActivityName(activity),
                activity.getClass().getName()
        );
    }

}
