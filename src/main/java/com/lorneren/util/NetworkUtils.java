package com.lorneren.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The channel SDK's NetworkUtils, plus the kind of the active network. */
public class NetworkUtils extends com.ew.intl.util.NetworkUtils {

    /** The active network's type name ("WIFI", "MOBILE", ...), or "NONE". */
    public static String getNetworkType(Context ctx) {
        NetworkInfo info = activeNetwork(ctx);
        // No active network gives "NONE", never null.
        return info == null ? "NONE" : info.getTypeName();
    }

    public static boolean isMobileNetwork(Context ctx) {
        NetworkInfo info = activeNetwork(ctx);
        // With no active network this is false, and only TYPE_MOBILE counts as mobile.
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
