/*
 * Process-wide settings read once through ConfigUtils by key: URL area, screen orientation and
 * which loading indicators and dialogs the SDK shows. The first getInstance call fills every
 * field, and later calls return the same cached values. The getters only read those cached fields,
 * so a value changed after the first load is never seen.
 */
package com.lorneren.core;

import android.content.Context;

import com.lorneren.util.ConfigUtils;
import com.lorneren.util.LogUtil;

public class SDKConfigs {

    private static final String TAG = LogUtil.makeLogTag("SDKConfigs");

    private static SDKConfigs instance;


    /**
     * urlArea defaults to 1 when its key is missing.
     */
    private int urlArea;
    /**
     * orientation has no default value given here, so it holds whatever ConfigUtils.getString
     * returns for a missing key.
     */
    private String orientation;
    /**
     * When their keys are absent, the init loading indicator defaults to off, and the init-fail,
     * login-fail and login-retry dialogs default to on.
     */
    private boolean showInitLoading;
    private boolean showInitFailDialog;
    private boolean showLoginFailDialog;
    private boolean showLoginRetryDialog;
    /**
     * When their keys are absent, the pay loading indicator defaults to on and the pay tips dialog
     * defaults to off.
     */
    private boolean showPayLoading;
    private boolean showPayTipsDialog;


    private SDKConfigs() {
    }

    public int getUrlArea() {
        return urlArea;
    }

    public String getOrientation() {
        return orientation;
    }

    public boolean isShowInitLoading() {
        return showInitLoading;
    }

    public boolean isShowInitFailDialog() {
        return showInitFailDialog;
    }

    public boolean isShowLoginFailDialog() {
        return showLoginFailDialog;
    }

    public boolean isShowLoginRetryDialog() {
        return showLoginRetryDialog;
    }

    public boolean isShowPayLoading() {
        return showPayLoading;
    }

    public boolean isShowPayTipsDialog() {
        return showPayTipsDialog;
    }

    @Override
    public String toString() {
        return "SDKConfigs{" +
                "urlArea=" + urlArea +
                ", orientation='" + orientation + '\'' +
                ", showInitLoading=" + showInitLoading +
                ", showInitFailDialog=" + showInitFailDialog +
                ", showLoginFailDialog=" + showLoginFailDialog +
                ", showLoginRetryDialog=" + showLoginRetryDialog +
                ", showPayLoading=" + showPayLoading +
                ", showPayTipsDialog=" + showPayTipsDialog +
                '}';
    }

    /**
     * A null context falls back to AppUtils.getContext(). Values are loaded only on the call that
     * finds the instance null; other callers wait for them.
     */
    public static synchronized SDKConfigs getInstance(Context context) {
        if (instance == null) {
            instance = new SDKConfigs();
            if (context == null) {
                context = AppUtils.getContext();
            }

            // Each value is read once here with a default where one is given. Changing a key name
            // or a default changes behavior for apps that do not set that key.
            instance.urlArea = ConfigUtils.getInt(context, "EW_URL_AREA_ID", 1);
            instance.orientation = ConfigUtils.getString(context, "SUPER_SCREEN_ORIENTATION");
            instance.showInitLoading = ConfigUtils.getBoolean(context, "SHOW_SDK_LOADING", false);
            instance.showInitFailDialog = ConfigUtils.getBoolean(context, "SHOW_INIT_FAIL_DIALOG", true);
            instance.showLoginFailDialog = ConfigUtils.getBoolean(context, "SHOW_LOGIN_FAIL_DIALOG", true);
            instance.showLoginRetryDialog = ConfigUtils.getBoolean(context, "SHOW_RETRY_LOGIN_DIALOG", true);
            instance.showPayLoading = ConfigUtils.getBoolean(context, "SHOW_SDK_PAY_LOADING", true);
            instance.showPayTipsDialog = ConfigUtils.getBoolean(context, "SHOW_PAY_TIPS_DIALOG", false);

            // Logs the whole loaded set once, on the call that creates the instance.
            LogUtil.d(TAG, "SDKConfigs: " + instance);
        }
        return instance;
    }
}
