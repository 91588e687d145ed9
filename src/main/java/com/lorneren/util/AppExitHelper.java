package com.lorneren.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ew.intl.util.DeviceUtils;
import com.ew.intl.util.ExitUtils;

/** The channel SDK's ExitUtils, plus the app facts and links the super SDK asks it for. */
public class AppExitHelper extends ExitUtils {

    /** Hands the link to the browser, which downloads it. */
    public static void openDownloadUrl(Activity activity, String url) {
        // The link is not checked here; startActivity throws when no app can view it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * The same as exitApp, under the name the super SDK calls.
     */
    public static void forceExit(Context ctx) {
        exitApp(ctx);
    }

    public static long getAppVersionCode(Context ctx) {
        return DeviceUtils.getAppVersionCode(ctx);
    }

    public static String getAppVersionName(Context ctx) {
        return DeviceUtils.getAppVersionName(ctx);
    }
}
