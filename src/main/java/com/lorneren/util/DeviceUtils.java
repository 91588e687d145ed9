package com.lorneren.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

/** The channel SDK's device facts, plus the ones this SDK also reports. */
public class DeviceUtils extends com.ew.intl.util.DeviceUtils {

    /** The same ANDROID_ID as getDeviceCode. */
    public static String getDeviceId(Context ctx) {
        return getDeviceCode(ctx);
    }

    /** The Wi-Fi MAC, or "" when it can't be read. */
    public static String getMacAddress(Context ctx) {
        // Any failure, such as a missing Wi-Fi service, gives "" rather than throwing an
        // exception.
        try {
            WifiManager wm = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wm.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * This is the Android API level of the device, for example 29 on Android 10, not the app's
     * version.
     */
    public static int getSysVersionCode() {
        return Build.VERSION.SDK_INT;
    }
}
