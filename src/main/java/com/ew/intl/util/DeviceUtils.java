/*
 * Reads device and app facts for reporting: screen size, subscriber id, app version, OS release,
 * model, ANDROID_ID and whether the display has a cutout. Where a read sits in a try, a failure
 * returns "" or a blank PackageInfo instead of throwing.
 */
package com.ew.intl.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowInsets;

public class DeviceUtils {

    /** "width*height" in pixels. */
    public static String getResolution(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /** The subscriber id, or "" when it can't be read (no SIM, no permission). */
    public static String getImsi(Context ctx) {
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            return StringUtils.nullToEmpty(tm.getSubscriberId());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Looks up PackageInfo for the app's own package with no extra flags. On a lookup failure it
     * returns an empty PackageInfo, so getAppVersionName yields "" and getAppVersionCode yields 0.
     */
    private static PackageInfo packageInfo(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (Exception e) {
            return new PackageInfo();
        }
    }

    public static String getAppVersionName(Context ctx) {
        return StringUtils.nullToEmpty(packageInfo(ctx).versionName);
    }

    public static int getAppVersionCode(Context ctx) {
        return packageInfo(ctx).versionCode;
    }

    public static String getSysVersionName() {
        return Build.VERSION.RELEASE;
    }

    public static String getPlatform() {
        return "android";
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** ANDROID_ID: stable per device, app signing key and user. */
    public static String getDeviceCode(Context ctx) {
        return StringUtils.nullToEmpty(
                Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /** True when the window reports a display cutout (API 28+). */
    public static boolean hasNotch(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        // getRootWindowInsets is null until the decor view is attached to a window, so calling
        // this before the window is shown returns false.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
