/*
 * Runs Google Sign-In for the SDK through a singleton. signIn builds options that request the user
 * id, an ID token for the configured client id and the email, then launches the sign-in intent
 * from the host activity. The host must forward its onActivityResult here. A result with request
 * code 169 is read as an account and reported to the callback saved by the latest signIn call.
 * Success and every failure are delivered on the UI thread, and a null callback means results are
 * dropped.
 */
package com.ew.intl.google;

import android.app.Activity;
import android.content.Intent;

import com.ew.intl.api.ErrorCodes;
import com.ew.intl.core.SDKConfigs;
import com.ew.intl.core.SDKUtils;
import com.ew.intl.open.Callback;
import com.ew.intl.util.LogUtil;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * GoogleId token获取管理
 */
public class GoogleManager {

    private static final String TAG = LogUtil.makeLogTag("GoogleManager");

    /**
     * The request code onActivityResult uses to recognise this flow's result; it must not clash
     * with the host's own request codes.
     */
    private static final int RC_SIGN_IN = 169;

    /**
     * Google 登录使用build in UI还是Games UI
     */
    private static boolean useGamesSignIn = true;

    /**
     * Replaced on every signIn, so a second sign-in before the first result arrives sends that
     * first result to the newer callback.
     */
    private Callback<GoogleSignInAccount> callback;
    private GoogleSignInClient signInClient;

    private static GoogleManager instance;

    private GoogleManager() {
    }

    /**
     * Lazily creates the single instance, checking again inside the class lock so concurrent first
     * calls build only one object.
     */
    public static GoogleManager getInstance() {
        if (instance == null) {
            synchronized (GoogleManager.class) {
                if (instance == null) {
                    instance = new GoogleManager();
                }
            }
        }
        return instance;
    }

    public void signIn(final Activity activity, Callback<GoogleSignInAccount> callback) {
        // Stored before the activity check so that this early failure can still reach the caller.
        this.callback = callback;

        if (!SDKUtils.isActivityValid(activity)) {
            notifyError(ErrorCodes.GOOGLE_LOGIN_FAIL, ErrorCodes.getErrorMessage(SDKUtils.getApp(), ErrorCodes.GOOGLE_LOGIN_FAIL));
            return;
        }

        // Options, client and intent launch all happen on the UI thread, even when signIn is
        // called from another thread.
        SDKUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 登录 build in UI 还是 Google Games UI
                GoogleSignInOptions gso =
                        new GoogleSignInOptions.Builder(useGamesSignIn ?
                                GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN : GoogleSignInOptions.DEFAULT_SIGN_IN)
                                .requestId()
                                .requestIdToken(SDKConfigs.getInstance(activity).getGoogleClientId())
                                .requestEmail()
                                .build();
                // A fresh client is built on each sign-in, replacing the previous one.
                signInClient = GoogleSignIn.getClient(activity, gso);

                Intent signInIntent = signInClient.getSignInIntent();
                activity.startActivityForResult(signInIntent, RC_SIGN_IN);
            }
        });
    }

    // 返回true表示是在处理google登录，否则不是
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Any other request code is left to the caller, which receives false and handles it
        // itself.
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(activity, task);
            return true;
        }

        return false;
    }

    // 登录回调
    private void handleSignInResult(Activity activity, Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult rethrows the task's ApiException, handled below. A successful task with a
            // null account is treated as a failure.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            if (null != account) {
                // token不写入日志
                LogUtil.d(TAG, String.format("Google信息: Displayname(%s), Id(%s), Email(%s), token(%s)",
                        account.getDisplayName(),
                        account.getId(),
                        account.getEmail(),
                        account.getIdToken() == null ? null : "***"));
            } else {
                LogUtil.w(TAG, "GoogleSignInAccount is null");
            }

            if (null != account) {
                notifySuccess(account);
            } else {
                notifyError(ErrorCodes.GOOGLE_LOGIN_FAIL,
                        ErrorCodes.getErrorMessage(SDKUtils.getApp(), ErrorCodes.GOOGLE_LOGIN_FAIL));
            }
        } catch (ApiException e) {
            LogUtil.w(TAG, "handleSignInResult error: code:" + e.getStatusCode()
                    + ", msg: " + e.getLocalizedMessage() + ", detail: ", e);

            // The Google status code is appended in parentheses, so code 10 yields the localized
            // failure message followed by "(10)".
            notifyError(ErrorCodes.GOOGLE_LOGIN_FAIL, ErrorCodes.getErrorMessage(SDKUtils.getApp(), ErrorCodes.GOOGLE_LOGIN_FAIL)
                    + "(" + e.getStatusCode() + ")");
        }
    }

    private void notifySuccess(final GoogleSignInAccount account) {
        // With no callback registered, the result is dropped without notice.
        if (null == callback) {
            return;
        }

        SDKUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(account);
            }
        });
    }

    private void notifyError(final int errorCode, final String errorMsg) {
        if (null == callback) {
            return;
        }

        SDKUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(errorCode, errorMsg);
            }
        });
    }
}
