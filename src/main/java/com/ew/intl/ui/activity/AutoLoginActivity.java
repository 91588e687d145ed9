/*
 * Logs in without user input from a stored account and shows only a loading background while it
 * works. onCreate finds the account once, or takes it back from saved state. startAutoLogin then
 * chooses inheritance-code login or username/password login through UserManager. On success the
 * flow links the Google account and finishes; on failure it shows a dialog first. The
 * loginLocalOnly flag, passed by start, skips the last-login record and forces password login, and
 * back is ignored for the whole run.
 */
package com.ew.intl.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ew.intl.bean.AccountInfo;
import com.ew.intl.bean.UserData;
import com.ew.intl.core.AccountDatabase;
import com.ew.intl.core.SDKConfigs;
import com.ew.intl.core.SDKUtils;
import com.ew.intl.core.SdkCore;
import com.ew.intl.core.UserManager;
import com.ew.intl.open.Callback;
import com.ew.intl.util.Logger;
import com.ew.intl.util.ResourceUtil;

/**
 * 自动登录页面
 */
public class AutoLoginActivity extends BaseActivity {

    /**
     * Key used for both the intent extra and the saved-state entry: start writes it into the
     * intent and onSaveInstanceState writes it into the bundle.
     */
    private static final String KEY_LOGIN_LOCAL_ONLY = "LoginLocalOnly";
    private static final String KEY_ACCOUNT_INFO = "AccountInfo";

    /**
     * When true, resolveAccountInfo skips the last-login record and startAutoLogin never takes the
     * inheritance path.
     */
    private boolean loginLocalOnly;
    /**
     * Set once in initData; startAutoLogin reads it right after, so initData must run first.
     */
    private AccountInfo accountInfo;

    private View loadingBgView;

    private static final String TAG = Logger.makeLogTag("AutoLoginActivity");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "ew_activity_auto_login"));

        initData(savedInstanceState);
        initViews();
        startAutoLogin();
    }

    private void initData(Bundle savedInstanceState) {
        // A recreated activity reuses the saved account and flag instead of looking them up again,
        // so it retries the same account even if the stored records have changed since.
        if (savedInstanceState != null) {
            loginLocalOnly = savedInstanceState.getBoolean(KEY_LOGIN_LOCAL_ONLY, false);
            accountInfo = savedInstanceState.getParcelable(KEY_ACCOUNT_INFO);
        } else {
            // A missing intent or missing extra counts as false, so the last-login record is
            // consulted.
            loginLocalOnly = getIntent() != null && getIntent().getBooleanExtra(KEY_LOGIN_LOCAL_ONLY, false);
            accountInfo = resolveAccountInfo();
        }
        Logger.d(TAG, "initData: AccountInfo: %s, loginLocalOnly: %b",
                accountInfo, loginLocalOnly);
    }

    /**
     * Lookup order: first the last-login record (skipped when loginLocalOnly is set) if it has a
     * username and a password or inheritance code, then the newest AccountDatabase row that has
     * both a username and a password, then an empty AccountInfo. This method never returns null.
     */
    private AccountInfo resolveAccountInfo() {
        // 获取上一次账号登录
        if (!loginLocalOnly) {
            AccountInfo lastAccountInfo = SDKUtils.getLastAccountInfo(this);
            Logger.d(TAG, "lastAccountInfo: " + lastAccountInfo);
            if (lastAccountInfo != null) {
                // 1 表示上次使用引继码登录
                if (lastAccountInfo.getLastLoginMethod() == 1) {
                    if (!TextUtils.isEmpty(lastAccountInfo.getUsername()) && !TextUtils.isEmpty(lastAccountInfo.getInheritanceCode())) {
                        Logger.d(TAG, "读取到上次登录记录");
                        return lastAccountInfo;
                    }
                } else {
                    if (!TextUtils.isEmpty(lastAccountInfo.getUsername()) && !TextUtils.isEmpty(lastAccountInfo.getPassword())) {
                        Logger.d(TAG, "读取到上次登录记录");
                        return lastAccountInfo;
                    }
                }
            }
        }

        // 获取本地最新一条账号登录，做自动登录
        AccountDatabase accountDatabase = new AccountDatabase(this);
        // Reached only when the last-login record was skipped, absent, or lacked its credential.
        AccountInfo localAccountInfo = accountDatabase.getLatestAccount();
        Logger.d(TAG, "localAccountInfo: " + localAccountInfo);
        if (localAccountInfo != null && !TextUtils.isEmpty(localAccountInfo.getUsername())
                && !TextUtils.isEmpty(localAccountInfo.getPassword())) {
            Logger.w(TAG, "读取到本机登录记录");
            return localAccountInfo;
        }

        Logger.w(TAG, "没有找到登录记录");

        // 如果没有找到，那么返回默认的
        return new AccountInfo();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving the chosen account lets initData skip the lookup after recreation.
        outState.putParcelable(KEY_ACCOUNT_INFO, accountInfo);
        outState.putBoolean(KEY_LOGIN_LOCAL_ONLY, loginLocalOnly);
        super.onSaveInstanceState(outState);
    }

    private void initViews() {
        loadingBgView = findViewByName("ew_loading_bg");
    }

    private void startAutoLogin() {
        // With the loading setting on, the background is shown; otherwise it is hidden through
        // setViewVisible with true.
        if (SDKConfigs.getInstance(SDKUtils.getApp()).isShowLoginLoading()) {
            showView(loadingBgView);
        } else {
            setViewVisible(loadingBgView, true);
        }
        // Inheritance login needs all three conditions: not local-only, inheritance enabled in
        // SDKConfigs, and last method 1. For example, a record with method 1 while inheritance is
        // disabled falls through to doLogin and is sent with its username and password.
        if (!loginLocalOnly
                && SDKConfigs.getInstance(SDKUtils.getApp()).isEnableInheritance()
                && accountInfo.getLastLoginMethod() == 1) {
            doInheritanceLogin();
        } else {
            doLogin();
        }
    }

    private void doInheritanceLogin() {
        Logger.d(TAG,"doInheritanceLogin");
        UserManager.inheritLogin(this,
                accountInfo.getUsername(),
                accountInfo.getInheritanceCode(),
                true,
                new Callback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleSuccess((UserData) o);
                    }

                    public void handleSuccess(UserData data) {
                        onLoginSuccess(data);
                    }

                    @Override
                    public void onError(int code, final String message) {
                        // Any inheritance error leads to the switch-account screen once the dialog
                        // is confirmed, and this activity then finishes.
                        showDialog(message, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                SwitchAccountActivity.startFrom(AutoLoginActivity.this, SwitchAccountActivity.FROM_AUTO_LOGIN);
                                finishSafely();
                            }
                        });
                    }
                });
    }

    private void doLogin() {
        Logger.d(TAG,"doLogin");
        boolean ignoreLastWebTokenLoginFailed = false;
        // True only when both username and password are empty, as with an AccountInfo that had
        // neither set; a record with just one of them keeps it false.
        if (TextUtils.isEmpty(accountInfo.getUsername()) && TextUtils.isEmpty(accountInfo.getPassword())) {
            ignoreLastWebTokenLoginFailed = true;
        }
        UserManager.loginAccount(this,
                accountInfo.getUsername(),
                accountInfo.getPassword(),
                ignoreLastWebTokenLoginFailed,
                new Callback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleSuccess((UserData) o);
                    }

                    public void handleSuccess(UserData data) {
                        onLoginSuccess(data);
                    }

                    @Override
                    public void onError(int code, String message) {
                        showLoginError(code, message);
                    }
                });
    }

    private void onLoginSuccess(UserData data) {
        // Hands the user data to SdkCore and closes at once; no result is set on this activity.
        SdkCore.getInstance().linkGoogleAccount(data);
        finishSafely();
    }

    private void showLoginError(final int code, final String message) {
        showConfirmDialog(getString("ew_error_login_fail"),
                message,
                getString("ew_sure"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Reports the failure with the callback's message only after the user
                        // confirms, then closes; no retry is offered here.
                        SdkCore.getInstance().notifyLoginFailed(message, false);
                        finishSafely();
                    }
                });
    }

    /**
     * Left empty so back cannot cancel the login partway; the activity closes only through the
     * login callbacks.
     */
    @Override
    public void onBackPressed() {
        // 进行自动登录的时候，不允许使用系统返回键
        // Do nothing
    }

    /**
     * Only the flag is passed; the account is looked up inside the new activity.
     */
    public static void start(Context context, boolean loginLocalOnly) {
        Intent intent = new Intent(context, AutoLoginActivity.class);
        intent.putExtra(KEY_LOGIN_LOCAL_ONLY, loginLocalOnly);
        SDKUtils.startActivity(context, intent, false);
    }
}
