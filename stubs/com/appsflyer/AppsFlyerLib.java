/*
 * Stand-in for the AppsFlyer SDK (5.x): what it is given is logged here, sent nowhere. The
 * AppsFlyer id is one the stand-in makes once per install, in AppsFlyer's "time-random" form.
 */
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setLogLevel(AFLogger.LogLevel level) {
        Log.i(TAG, "setLogLevel " + level);
    }

    /**
     * The listener is ignored here, so no conversion or attribution callback ever fires, unlike
     * the real SDK.
     */
    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        Log.i(TAG, "init devKey=" + devKey);
        return this;
    }

    public void startTracking(Application application) {
        Log.i(TAG, "startTracking");
    }

    public String getAppsFlyerUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("standin_accounts", Context.MODE_PRIVATE);
        String uid = sp.getString("appsflyer", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + (long) (Math.random() * Long.MAX_VALUE);
            sp.edit().putString("appsflyer", uid).apply();
        }
        return uid;
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, "trackEvent " + eventName + " " + eventValues);
    }

    public void updateServerUninstallToken(Context context, String token) {
        Log.i(TAG, "updateServerUninstallToken " + token);
    }

    public void setCustomerUserId(String id) {
        Log.i(TAG, "setCustomerUserId " + id);
    }
}
