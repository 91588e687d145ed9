/*
 * Contract that MoPubWrapper calls through after loading the ad module's manager by name: init,
 * rewarded-video loading and Activity lifecycle callbacks.
 */
package com.ew.intl.ad.open;

import android.app.Activity;
import android.content.Context;

public interface IMoPub {

    void onAppCreate(Context context);
    void init(Context context);
    void loadRewardedVideo(Context activity);
    void onCreate(Activity activity);
    void onPause(Activity activity);
    void onStop(Activity activity);
    void onResume(Activity activity);
    void onStart(Activity activity);
    void onRestart(Activity activity);
    void onDestroy(Activity activity);
    void onBackPressed(Activity activity);

}
