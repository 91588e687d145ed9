/*
 * Reads the device's advertising ID and its limit-ad-tracking flag through Google Play services'
 * AdvertisingIdClient. Both public methods share one private lookup that turns any exception into
 * null, so callers get null or false instead of an exception.
 */
package com.ew.intl.google;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * 广告Id帮助类
 */
public class AdvertisingIdHelper {

    /**
     * 得到用户的设备中广告追踪ID
     *
     * @param context Context
     * @return 广告追踪ID或null
     */
    public static String getAdvertisingId(Context context) {
        if (context == null) {
            return null;
        }
        final AdvertisingIdClient.Info info = getAdvertisingIdInfo(context);
        if (info != null) {
            return info.getId();
        } else {
            return null;
        }
    }

    /**
     * 得到用户的设备中广告追踪Info
     *
     * @param context Context
     * @return 广告追踪Info或null
     */
    private static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
        // Stays null when the lookup throws, for example when it is called on the main thread,
        // where the library refuses its blocking call.
        AdvertisingIdClient.Info info = null;
        try {
            info = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * 判断设备是否限制广告追踪
     *
     * @param context Context
     * @return true为已限制
     */
    public static boolean isLimitAdTrackingEnabled(Context context) {
        // There is no null check here; a null context throws inside the try of
        // getAdvertisingIdInfo, is caught, and the result is false.
        final AdvertisingIdClient.Info info = getAdvertisingIdInfo(context);
        return info != null && info.isLimitAdTrackingEnabled();
    }
}
