/*
 * Forwards rewarded-video loading, init and activity lifecycle calls to an IMoPub implementation
 * that is looked up once, by class name, when the singleton is first built. Each public method
 * logs its name, then asks isUnavailable and returns early when no implementation was found.
 * Callers can therefore invoke every method whether or not the ad module is packaged. The only
 * state is the moPub field, which only the private constructor assigns.
 */
package com.ew.intl.ad;

import android.app.Activity;
import android.content.Context;

import com.ew.intl.ad.open.IMoPub;
import com.ew.intl.util.LogUtil;
import com.ew.intl.util.ReflectUtil;

/**
 * Description: 用Java反射原理获取MoPub管理类，获取不到时各方法不做任何处理。<br>
 */
public class MoPubWrapper {

    private static final String TAG = LogUtil.makeLogTag("MoPubWrapper");

    /**
     * Lazily created by getInstance and null until its first call.
     */
    private static MoPubWrapper instance;

    /**
     * MoPub的管理类对象
     */
    private IMoPub moPub;

    /**
     * The outer null check skips the lock once the wrapper exists. The inner check, made while
     * holding the class lock, stops two threads that both saw null from each building a wrapper
     * and running the lookup twice.
     */
    public static MoPubWrapper getInstance() {
        if (instance == null) {
            synchronized (MoPubWrapper.class) {
                if (instance == null) {
                    instance = new MoPubWrapper();
                }
            }
        }
        return instance;
    }

    private MoPubWrapper() {
        // This runs only from getInstance, so the lookup by name happens at most once per
        // singleton. A null result leaves moPub null for the singleton's whole life.
        Object object = ReflectUtil.invokeStaticMethod("com.ew.intl.mopub.MoPubManager", "getInstance", null);
        // A non-null result that is not an IMoPub makes this cast throw ClassCastException, which
        // escapes from getInstance.
        moPub = object != null ? (IMoPub) object : null;
    }

    public void onAppCreate(Context ctx) {
        LogUtil.d(TAG, "onAppCreate");
        if (isUnavailable()) return;
    }

    public void init(Context ctx) {
        LogUtil.d(TAG, "init");
        if (isUnavailable()) {
            return;
        }
        moPub.init(ctx);
    }

    /**
     * Takes a plain Context despite the parameter name, matching IMoPub.loadRewardedVideo.
     */
    public void loadRewardedVideo(Context activity) {
        LogUtil.d(TAG, "loadRewardedVideo");
        if (isUnavailable()) {
            return;
        }
        moPub.loadRewardedVideo(activity);
    }

    public void onCreate(Activity activity) {
        LogUtil.d(TAG, "onCreate");
        if (isUnavailable()) {
            return;
        }
        moPub.onCreate(activity);
    }

    public void onPause(Activity activity) {
        LogUtil.d(TAG, "onPause");
        if (isUnavailable()) {
            return;
        }
        moPub.onPause(activity);
    }

    public void onStop(Activity activity) {
        LogUtil.d(TAG, "onStop");
        if (isUnavailable()) {
            return;
        }
        moPub.onStop(activity);
    }

    public void onResume(Activity activity) {
        LogUtil.d(TAG, "onResume");
        if (isUnavailable()) {
            return;
        }
        moPub.onResume(activity);
    }

    public void onStart(Activity activity) {
        LogUtil.d(TAG, "onStart");
        if (isUnavailable()) {
            return;
        }
        moPub.onStart(activity);
    }

    public void onRestart(Activity activity) {
        LogUtil.d(TAG, "onRestart");
        if (isUnavailable()) {
            return;
        }
        moPub.onRestart(activity);
    }

    public void onDestroy(Activity activity) {
        LogUtil.d(TAG, "onDestroy");
        if (isUnavailable()) {
            return;
        }
        moPub.onDestroy(activity);
    }

    public void onBackPressed(Activity activity) {
        LogUtil.d(TAG, "onBackPressed");
        if (isUnavailable()) {
            return;
        }
        moPub.onBackPressed(activity);
    }

    /**
     * 不可用时,返回true.
     */
    private boolean isUnavailable() {
        // moPub is assigned only in the constructor, so this answer never changes once the
        // singleton exists.
        return moPub == null;
    }

}
