/*
 * Drives the Facebook SDK. login returns an AccessToken through a Callback, and requestAccountInfo
 * turns a token into a display name. share first asks ProtocolApi for a share URL and then opens a
 * link ShareDialog. The event methods forward named events to a lazily created AppEventsLogger.
 * Login and share callbacks are registered on one shared CallbackManager. Failures reach callers
 * as error codes with localized strings, and most share listener calls are posted to the UI
 * thread.
 */
package com.ew.intl.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import com.ew.intl.api.ErrorCodes;
import com.ew.intl.api.ProtocolApi;
import com.ew.intl.bean.ShareData;
import com.ew.intl.callback.Callback2;
import com.ew.intl.constant.DataManager;
import com.ew.intl.core.SDKUtils;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ShareListener;
import com.ew.intl.ui.view.LoadingManager;
import com.ew.intl.ui.view.SDKDialog;
import com.ew.intl.util.JsonUtils;
import com.ew.intl.util.Logger;
import com.ew.intl.util.ResourceUtil;
import com.ew.intl.util.StringUtils;
import com.ew.intl.util.ToastUtils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.security.MessageDigest;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * Singleton wrapper around the Facebook SDK for login, profile lookup, sharing and app events.
 * Login and share results only arrive if the host activity forwards its results to
 * onActivityResult.
 */
public class FacebookManager {

    private static final String TAG = Logger.makeLogTag("FacebookManager");

    /**
     * 查看公共信息
     */
    private static final String[] READ_PERMISSIONS = {"public_profile"};

    /**
     * Created on first use by getCallbackManager and kept for the singleton's lifetime.
     */
    private CallbackManager callbackManager;

    /**
     * Built from the first Context passed to any event method and reused afterwards, even if later
     * calls pass a different Context.
     */
    private AppEventsLogger appEventsLogger;

    private static FacebookManager instance = null;

    private FacebookManager() {

    }

    /**
     * A single CallbackManager serves both login and share. It must be the same instance that
     * onActivityResult feeds, or the registered callbacks never fire.
     */
    private CallbackManager getCallbackManager() {
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        return callbackManager;
    }

    private AppEventsLogger getAppEventsLogger(Context ctx) {
        if (appEventsLogger == null) {
            appEventsLogger = AppEventsLogger.newLogger(ctx);
        }
        return appEventsLogger;
    }

    public static FacebookManager getInstance() {
        if (instance == null) {
            synchronized (FacebookManager.class) {
                if (instance == null) {
                    instance = new FacebookManager();
                }
            }
        }
        return instance;
    }

    /**
     * With relogin false, a cached unexpired token short-circuits: the callback gets it
     * synchronously and no login UI is shown. With relogin true, the current session is logged out
     * first so the login screen always appears. isBind only changes which error code and message
     * are reported on cancel or error.
     */
    public void login(final Activity activity, boolean relogin, final boolean isBind,
                      final Callback<AccessToken> loginCallback) {
        Logger.d(TAG, "loginFacebook");
        // Registered on every call, before the cached-token check, so even the early-return path
        // leaves this callback registered for later results.
        registerLoginCallback(activity, isBind, loginCallback);
        boolean loggedIn = false;
        if (!relogin) {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            // A token that exists but has expired counts as not logged in and falls through to the
            // login screen.
            loggedIn = accessToken != null && !accessToken.isExpired();
            if (loggedIn) {
                if (loginCallback != null) {
                    loginCallback.onSuccess(accessToken);
                }
                return;
            }
        } else {
            Logger.d(TAG, "Facebook logout ...");
            LoginManager.getInstance().logOut();
        }
        // Asynchronous: the outcome arrives later in the registered FacebookCallback, once
        // onActivityResult passes the activity result through.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(READ_PERMISSIONS));
    }

    private void registerLoginCallback(final Context ctx, final boolean isBind,
                                       final Callback<AccessToken> loginCallback) {
        LoginManager.getInstance().registerCallback(getCallbackManager(), new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Logger.d(TAG, "loginFacebook onSuccess");
                if (loginCallback != null) {
                    loginCallback.onSuccess(loginResult.getAccessToken());
                }
            }

            @Override
            public void onCancel() {
                Logger.w(TAG, "loginFacebook onCancel");
                if (loginCallback != null) {
                    // A cancelled bind reports FACEBOOK_LOGIN_FAIL with the bind-cancel text,
                    // while a cancelled plain login reports ACCOUNT_ERROR_10001 with the
                    // login-cancel text.
                    if (isBind) {
                        loginCallback.onError(ErrorCodes.FACEBOOK_LOGIN_FAIL, ResourceUtil.getString(ctx, "ew_bind_cancel"));
                    } else {
                        loginCallback.onError(ErrorCodes.ACCOUNT_ERROR_10001, ResourceUtil.getString(ctx, "ew_error_login_cancel"));
                    }
                }
            }

            @Override
            public void onError(FacebookException error) {
                Logger.w(TAG, "loginFacebook onError: ", error);
                if (loginCallback != null) {
                    if (isBind) {
                        // When an exception object is present, its toString is sent instead of the
                        // localized text, so the caller sees the raw SDK message.
                        loginCallback.onError(ErrorCodes.FACEBOOK_LOGIN_FAIL, error == null ? ResourceUtil.getString(ctx, "ew_bind_fail") : error.toString());
                    } else {
                        loginCallback.onError(ErrorCodes.ACCOUNT_ERROR_10002, error == null ? ResourceUtil.getString(ctx, "ew_error_login_fail") : error.toString());
                    }
                }
            }
        });
    }


    /**
     * The callback receives only the name that JsonUtils.getString extracts from the response
     * JSON. It is invoked whether or not the request succeeded.
     */
    public void requestAccountInfo(final Context ctx, AccessToken accessToken,
                                   final Callback2<String> callback) {
        GraphRequest request = GraphRequest.newMeRequest(accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject json, GraphResponse response) {
                        Logger.d(TAG, "requestAccountInfo onCompleted: json:%s", json);
                        String name = JsonUtils.getString(json, "name");
                        if (callback != null) {
                            callback.callback(name);
                        }
                    }
                });
        // Runs in the background; this method returns before the callback fires.
        request.executeAsync();
    }

    /**
     * Must be called from the host activity's onActivityResult. The return value is true when the
     * result belonged to a registered login or share request.
     */
    public boolean onActivityResult(Context ctx, int requestCode, int resultCode, Intent data) {
        Logger.d(TAG, "onActivityResult");
        return getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }


    public void share(final Activity activity, int productType, final ShareListener listener) {
        if (activity == null) {
            return;
        }
        // Sharing requires an SDK session from DataManager, not a Facebook one. Without it, a
        // toast is shown and the listener fails on the UI thread.
        if (!DataManager.getInstance().isLoggedIn(activity)) {
            ToastUtils.showToast(activity, ResourceUtil.getString(activity, "ew_error_not_login"));
            if (listener != null) {
                SDKUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFail(ResourceUtil.getString(activity, "ew_error_not_login"));
                    }
                });
            }
            return;
        }
        // The loading indicator shown here is hidden in both branches of the query callback.
        LoadingManager.getInstance().show(activity);

        // The product type goes to the server, which answers with ShareData; its share URL is what
        // gets posted.
        ProtocolApi.queryProductType(activity, productType, new Callback<ShareData>() {
            @Override
            public void onSuccess(final ShareData data) {
                Logger.d(TAG, "onSuccess() called with: data = [" + data + "]");
                LoadingManager.getInstance().hide();

                SDKUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Posted to the UI thread because shareInner builds a ShareDialog for the
                        // activity and may show it.
                        shareInner(activity, data.getShareUrl(), listener);
                    }
                });

            }

            @Override
            public void onError(final int code, final String msg) {
                Logger.w(TAG, "onError() called with: code = [" + code + "], msg = [" + msg + "]");
                LoadingManager.getInstance().hide();

                SDKUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty server message is replaced with the text ErrorCodes gives for
                        // the code, so the dialog and the listener get the same message.
                        String dialogMsg = msg;
                        if(StringUtils.isEmpty(dialogMsg)){
                            dialogMsg = ErrorCodes.getErrorMessage(activity, code);
                        }
                        SDKDialog.showCustomSureDialog(activity, dialogMsg, ResourceUtil.getString(activity, "ew_sure"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        // The listener is told of the failure right after the dialog is shown, not
                        // when the user dismisses it.
                        if (listener != null) {
                            listener.onFail(dialogMsg);
                        }
                    }
                });

            }
        });
    }

    /**
     * A new ShareDialog is created on each call but registered on the shared callback manager, so
     * results come through onActivityResult.
     */
    private void shareInner(final Activity activity, String shareUrl, final ShareListener listener) {
        final ShareDialog shareDialog = new ShareDialog(activity);

        shareDialog.registerCallback(getCallbackManager(), new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Logger.d(TAG, "shareInner onSuccess() called with: result = [" + result + "]");
                if (listener != null) {
                    SDKUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess();
                        }
                    });
                }
            }

            @Override
            public void onCancel() {
                Logger.d(TAG, "onCancel");
                if (listener != null) {
                    SDKUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCancel();
                        }
                    });
                }
            }

            @Override
            public void onError(final FacebookException error) {
                Logger.w(TAG, "onError: ", error);
                if (listener != null) {
                    SDKUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the exception's message text reaches the listener.
                            listener.onFail(error.getMessage());
                        }
                    });
                }
            }
        });

        // If link sharing cannot be shown, nothing is displayed and the listener is told it failed.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            final ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(shareUrl))
                    .build();

            SDKUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    shareDialog.show(linkContent);
                }
            });
        } else if (listener != null) {
            // Called directly rather than posted, unlike the other listener calls; share already
            // invokes shareInner on the UI thread.
            listener.onFail(ResourceUtil.getString(activity, "ew_share_failed"));
        }


    }

    // app event log
    public void onAppOpen(Context ctx) {
        // Only logs the signing hash through checkFbSign; no app event is sent here.
        Logger.d(TAG, "onAppOpen() called with: ctx = [" + ctx + "]");
        checkFbSign(ctx);
    }

    public void onSignUp(Context ctx, String registrationMethod) {
        Logger.d(TAG, "onSignUp: " + registrationMethod);
        Bundle param = new Bundle();
        // The registration method is attached as the standard fb_registration_method parameter of
        // the complete-registration event.
        param.putString("fb_registration_method", registrationMethod);
        getAppEventsLogger(ctx).logEvent("fb_mobile_complete_registration", param);
    }

    public void onTutorialCompleted(Context ctx, String extra) {
        Logger.d(TAG, "onTutorialCompleted");
        getAppEventsLogger(ctx).logEvent("fb_mobile_tutorial_completion");
    }

    public void onPurchaseEvent(Context ctx, String productId, String currency, String orderId,
                                String price) {

    }

    public void onPurchaseDetailEvent(Context ctx, String price, String productId, String productName,
                                      String order, String googleOrder, String time) {

    }

    public void onEvent(Context ctx, String eventName) {
        Logger.d(TAG, "onEvent: " + eventName);
        // Logged under the given name with no parameters.
        getAppEventsLogger(ctx).logEvent(eventName);
    }

    // debug
    private void checkFbSign(Context ctx) {
        // Computes a SHA-1 digest of each signing certificate, Base64-encodes it and logs it; this
        // is the key hash format Facebook asks apps to register.
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String hashKeyStr = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Logger.d(TAG, "checkFbSign: " + hashKeyStr);
            }
        } catch (Exception e) {
            // Any failure, such as a missing package or digest algorithm, is only logged, so
            // onAppOpen never throws from here.
            Logger.w(TAG, "checkFbSign: ", e);
        }
    }
}
