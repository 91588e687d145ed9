/*
 * Public entry point for the host app: one shared instance whose methods each forward their
 * arguments unchanged to the H5Core singleton. Setup goes through initSDK, the bridge object for
 * the page is fetched with getJS2AndroidClient, and the lifecycle methods pass Activity and
 * Application events on. No state is kept here beyond the instance itself, so any ordering rules
 * for these calls are enforced inside H5Core.
 */
package com.lorneren.h5.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorneren.h5.H5Core;
import com.lorneren.open.InitConfig;
import com.lorneren.open.InitListener;

/**
 * 提供H5SDK对外接口类
 *
 */

public class SuperH5SDK {
    private static SuperH5SDK instance;
    //定义H5交互回调参数名
    public static final String JAVASCRIPT_INTERFACE = "H5SdkListener";

    /**
     * Built on the first call and returned as the same object on every later call; there is no
     * locking around the null check.
     */
    public static SuperH5SDK getInstance() {
        if (instance == null) {
            instance = new SuperH5SDK();
        }
        return instance;
    }

    /**
     * Hands the activity, config and both listeners to H5Core; the callback receives page-level
     * events such as url loads, game reloads, the exit dialog and the step before login.
     */
    public void initSDK(Activity mainActivity, InitConfig initConfig, InitListener initListener, SuperH5WebViewCallback h5WebViewCallback) {
        H5Core.getInstance().initSDK(mainActivity, initConfig, initListener, h5WebViewCallback);
    }

    /**
     * 提供给外部webview的interface
     */
    public Object getJS2AndroidClient() {
        // Declared as Object, so callers get no compile-time view of the bridge's methods and only
        // pass the value on.
        return H5Core.getInstance().getJS2AndroidClient();
    }

    /**
     * 退出游戏请调用本接口
     */
    public void exitGame() {
        H5Core.getInstance().exitGame();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 生命周期
    ///////////////////////////////////////////////////////////////////////////
    public void onAppCreate(Context context) {
        // From here down, each lifecycle hook forwards to the H5Core method of the same name with
        // the same arguments; this class adds no checks of its own.
        H5Core.getInstance().onAppCreate(context);
    }

    public void onCreate(Context context) {
        H5Core.getInstance().onCreate(context);
    }

    public void onResume(Context context) {
        H5Core.getInstance().onResume(context);
    }

    public void onStart(Context context) {
        H5Core.getInstance().onStart(context);
    }

    public void onRestart(Context context) {
        H5Core.getInstance().onRestart(context);
    }

    public void onPause(Context context) {
        H5Core.getInstance().onPause(context);
    }

    public void onStop(Context context) {
        H5Core.getInstance().onStop(context);
    }

    public void onDestroy(Context context) {
        H5Core.getInstance().onDestroy(context);
    }

    public void onNewIntent(Context context, Intent intent) {
        H5Core.getInstance().onNewIntent(context,intent);
    }

    public void onBackPressed(Context context) {
        H5Core.getInstance().onBackPressed(context);
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        H5Core.getInstance().onActivityResult(context, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Context context, final int requestCode, final String[] permissions, final int[] grantResults) {
        H5Core.getInstance().onRequestPermissionsResult(context, requestCode, permissions, grantResults);
    }
}
