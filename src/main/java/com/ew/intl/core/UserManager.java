/*
 * Wraps the account requests in ProtocolApi and returns every outcome to the caller's callback on
 * the UI thread. The login variants turn the returned UserData into an AccountInfo, save it as the
 * encrypted last account through SDKUtils, and report either a sign-up or a resume to
 * AnalyticsManager before notifying success. notifySuccess and notifyError skip null callbacks,
 * and notifyError fills an empty message from ErrorCodes for the given code.
 */
package com.ew.intl.core;

import android.content.Context;
import android.text.TextUtils;

import com.ew.intl.api.ErrorCodes;
import com.ew.intl.api.ProtocolApi;
import com.ew.intl.bean.AccountInfo;
import com.ew.intl.bean.BindData;
import com.ew.intl.bean.InheritanceData;
import com.ew.intl.bean.UserData;
import com.ew.intl.constant.DataManager;
import com.ew.intl.open.Callback;
import com.ew.intl.open.CollectInfo;
import com.ew.intl.util.Logger;
import com.ew.intl.util.ResourceUtil;
import com.ew.intl.util.StringUtils;

public class UserManager {

    private static final String TAG = Logger.makeLogTag("UserManager");

    /**
     * Password login. The last account is always saved, while the account database entry is added
     * only when saveAccount is true; sign-ups are reported with login type 0.
     */
    public static void loginAccount(
            final Context context,
            final String account, String password,
            final boolean saveAccount,
            final Callback<UserData> callback) {
        ProtocolApi.login(context, account, password, new Callback<UserData>() {
            @Override
            public void onSuccess(UserData userData) {
                AccountInfo accountInfo = toAccountInfo(userData);
                SDKUtils.saveLastAccountInfo(context, accountInfo);
                if (saveAccount) {
                    new AccountDatabase(context).saveAccount(accountInfo);
                }
                // The new-user flag from the server chooses between the sign-up event and the
                // resume event, so each login records exactly one of them.
                if (userData.isNewUser()) {
                    AnalyticsManager.onSignUpFinish(context, 0);
                } else {
                    AnalyticsManager.onActivityResumed(context);
                }

                notifySuccess(userData, callback);
            }

            @Override
            public void onError(int code, String message) {
                notifyError(context, code, message, callback);
            }
        });
    }

    /**
     * Same as the overload below with bindType 1. The BindData from the server is dropped and the
     * callback gets null on success.
     */
    public static void bindAccount(
            final Context context,
            String openId,
            String userName,
            String sessionId,
            String plugin,
            final Callback<Void> callback) {
        ProtocolApi.bindThirdPartyAccount(context,
                openId,
                userName,
                sessionId,
                plugin,
                1,
                new Callback<BindData>() {

                    @Override
                    public void onSuccess(BindData bindData) {
                        notifySuccess(null, callback);
                    }

                    @Override
                    public void onError(int code, String message) {
                        notifyError(context, code, message, callback);
                    }

                });
    }

    public static void bindAccount(
            final Context context,
            String openId,
            String userName,
            String sessionId,
            String plugin,
            int bindType,
            final Callback<Void> callback) {
        ProtocolApi.bindThirdPartyAccount(context,
                openId,
                userName,
                sessionId,
                plugin,
                bindType,
                new Callback<BindData>() {

                    @Override
                    public void onSuccess(BindData bindData) {
                        notifySuccess(null, callback);
                    }

                    @Override
                    public void onError(int code, String message) {
                        notifyError(context, code, message, callback);
                    }

                });
    }

    /**
     * Third-party login. loginType is passed both to the server and to the sign-up analytics
     * event, and unlike loginAccount no account database entry is written.
     */
    public static void loginWithType(
            final Context context,
            String openId, String clientkey, String sessionName, String sessionKey,
            final int loginType,
            final Callback<UserData> callback
    ) {
        ProtocolApi.loginThirdParty(
                context,
                openId, clientkey, sessionName, sessionKey,
                loginType,
                new Callback<UserData>() {
                    @Override
                    public void onSuccess(UserData userData) {
                        AccountInfo accountInfo = toAccountInfo(userData);
                        SDKUtils.saveLastAccountInfo(context, accountInfo);

                        if (userData.isNewUser()) { // sign up
                            AnalyticsManager.onSignUpFinish(context, loginType);
                        } else {
                            AnalyticsManager.onActivityResumed(context);
                        }

                        notifySuccess(userData, callback);
                    }

                    @Override
                    public void onError(int code, String message) {
                        notifyError(context, code, message, callback);
                    }
                }
        );
    }

    public static void collectInfo(
            Context context, CollectInfo collectInfo, final Callback<Void> callback
    ) {
        ProtocolApi.collectInfo(context, collectInfo, new Callback<Void>() {
            @Override
            public void onSuccess(Void result) {
                notifySuccess(result, callback);
            }

            @Override
            public void onError(int code, String message) {
                notifyError(context, code, message, callback);
            }
        });
    }

    /**
     * When no one is logged in, success is reported at once and no logout request is sent.
     */
    public static void logout(Context context, final Callback<Void> callback) {
        if (!DataManager.getInstance().isLoggedIn(context)) {
            notifySuccess(null, callback);
            return;
        }
        ProtocolApi.logout(context, new Callback<Void>() {

            @Override
            public void onSuccess(Void result) {
                notifySuccess(result, callback);
            }

            @Override
            public void onError(int code, String message) {
                notifyError(context, code, message, callback);
            }

        });
    }

    /**
     * Recovers an account from a player id and inheritance code; the saved last account records
     * login method 1 and the code used.
     */
    public static void inheritLogin(
            final Context context, String playerId, final String inheritanceCode,
            boolean autoUpdate, final Callback<UserData> callback
    ) {
        ProtocolApi.recoverAccount(
                context, playerId, inheritanceCode, autoUpdate, new Callback<UserData>() {
                    @Override
                    public void onSuccess(UserData userData) {
                        AccountInfo accountInfo = toAccountInfo(userData);
                        accountInfo.setLastLoginMethod(1);
                        accountInfo.setInheritanceCode(inheritanceCode);
                        SDKUtils.saveLastAccountInfo(context, accountInfo);

                        if (userData.isNewUser()) { // sign up
                            AnalyticsManager.onSignUpFinish(context, 0);
                        } else {
                            AnalyticsManager.onActivityResumed(context);
                        }

                        notifySuccess(userData, callback);
                    }

                    @Override
                    public void onError(int code, String message) {
                        // An empty server message is replaced with the localized inheritance
                        // failure text here, so notifyError's ErrorCodes fallback is not reached
                        // for this case.
                        if (TextUtils.isEmpty(message)) {
                            message = ResourceUtil.getString(
                                    context, "ew_error_inheritance_login_fail");
                        }
                        notifyError(context, code, message, callback);
                    }
                }
        );
    }


    public static void queryPlayer(
            final Context context, String inheritanceCode,
            final Callback<InheritanceData> callback
    ) {
        ProtocolApi.queryInheritanceCode(
                context, inheritanceCode, new Callback<InheritanceData>() {
                    @Override
                    public void onSuccess(InheritanceData inheritanceData) {
                        notifySuccess(inheritanceData, callback);
                    }

                    @Override
                    public void onError(int code, String message) {
                        notifyError(context, code, message, callback);
                    }
                }
        );
    }

    /**
     * Null fields become "" and the login method starts at 0; inheritLogin overrides the method
     * afterwards.
     */
    private static AccountInfo toAccountInfo(UserData userData) {
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setOpenId(StringUtils.nullToEmpty(userData.getOpenId()));
        accountInfo.setUsername(StringUtils.nullToEmpty(userData.getUsername()));
        accountInfo.setPassword(StringUtils.nullToEmpty(userData.getPassword()));
        accountInfo.setLastLoginMethod(0);
        return accountInfo;
    }

    /**
     * Posting through SDKUtils.runOnUiThread means callbacks always run on the main thread, inline
     * when already there.
     */
    private static <T> void notifySuccess(final T data, final Callback<T> callback) {
        if (callback == null) {
            return;
        }
        SDKUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data);
            }
        });
    }

    private static <T> void notifyError(
            final Context context,
            final int code, final String message, final Callback<T> callback) {
        if (callback == null) {
            return;
        }
        SDKUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The fallback message is looked up inside the runnable. For example, code with
                // message null or "" gives ErrorCodes.getErrorMessage(context, code).
                callback.onError(code, StringUtils.isEmpty(message)
                        ? ErrorCodes.getErrorMessage(context, code) : message);
            }
        });
    }

}
