/*
 * Application subclass that hands process startup to the imported SDK entry point, helper
 * utilities and service managers, then tracks how many activities are started. attachBaseContext
 * runs first; onCreate then initialises everything before registering this class for activity
 * callbacks. A counter, raised on each start and lowered on each stop, backs isAppInBackground.
 */
package com.ew.intl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.ew.intl.analytics.AppsFlyerManager;
import com.ew.intl.core.SDKUtils;
import com.ew.intl.facebook.FacebookManager;
import com.ew.intl.firebase.FirebaseManager;
import com.ew.intl.twitter.TwitterManager;
import com.ew.intl.util.Logger;
import com.lorneren.open.SuperSDK;

/**
 * 使用supersdk时有些代码在Application中分发，
 * 没有用Application需要将此代码拷贝到自己的Application子类中
 */
public class EwApp extends Application implements Application.ActivityLifecycleCallbacks {

    private int startedActivityCount = 0;

    @Override
    protected void attachBaseContext(Context context) {
        SDKUtils.attachBaseContext(context);
        // The raw context goes to SDKUtils, while whatever onAttachBaseContext returns becomes the
        // base context of the whole application.
        super.attachBaseContext(SuperSDK.onAttachBaseContext(context));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initSdk();
        registerActivityLifecycleCallbacks(this);
    }

    private void initSdk() {
        SuperSDK.onAppCreate(this);
        SDKUtils.setApp(this);
        SuperSDK.setLogEnabled(this, true);
        Logger.init(this, true);
        initServices();
    }

    private void initServices() {
        AppsFlyerManager.getInstance().init(this);
        FacebookManager.getInstance().onAppOpen(this);
        TwitterManager.getInstance().init(this);
        FirebaseManager.getInstance(this).logAppOpen();
    }

    /**
     * Starting A (1), then B (2), then stopping A leaves 1, so this returns false; before any
     * activity has started the count is also 0, which reads as background.
     */
    public boolean isAppInBackground() {
        // Registered after initialisation, so no activity callback can reach the counter before
        // the SDK and services are set up.
        return startedActivityCount == 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivityCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

}
