/*
 * Wraps the Twitter kit behind one shared instance. init configures the kit with the key and
 * secret from SDKConfigs and registers a receiver for the tweet composer's result broadcasts.
 * login either reuses a still-valid active session or starts authorization through one shared
 * TwitterAuthClient, whose result must come back through onActivityResult. share asks ProtocolApi
 * for share data, opens the composer with its URL, and stores the listener in a field that the
 * receiver later reports to. login, share and the session calls all reach TwitterCore, so they
 * rely on init having run Twitter.initialize first.
 */
package com.ew.intl.twitter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.ew.intl.EwApp;
import com.ew.intl.api.ErrorCodes;
import com.ew.intl.api.ProtocolApi;
import com.ew.intl.bean.ShareData;
import com.ew.intl.core.SDKConfigs;
import com.ew.intl.core.SDKUtils;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ShareListener;
import com.ew.intl.ui.UiResources.StringResources;
import com.ew.intl.ui.view.LoadingManager;
import com.ew.intl.ui.view.SDKDialog;
import com.ew.intl.util.Logger;
import com.ew.intl.util.ResourceUtil;
import com.ew.intl.util.StringUtils;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.URL;

public class TwitterManager {

    private static final String TAG = Logger.makeLogTag("TwitterManager");

    /**
     * Built on first use by getAuthClient and then kept, so onActivityResult checks the request
     * code of the same client whose authorize call is waiting. volatile lets the unlocked first
     * read in getAuthClient see a fully built client.
     */
    private volatile TwitterAuthClient authClient;
    /**
     * Set in init and read again by unregisterResultReceiver. It stays null if init never ran.
     */
    private TwitterResultReceiver resultReceiver;

    private TwitterManager() {
    }

    private static TwitterManager instance;

    /**
     * Double-checked lazy creation under the class lock: the first caller builds the manager and
     * every later caller gets that same object.
     */
    public static TwitterManager getInstance() {
        if (instance == null) {
            synchronized (TwitterManager.class) {
                if (instance == null) {
                    instance = new TwitterManager();
                }
            }
        }
        return instance;
    }

    public void init(EwApp app) {
        TwitterConfig.Builder builder = new TwitterConfig.Builder(app);
        // Both values are read from SDKConfigs through the application context and passed on as
        // they are, with no check for empty values.
        builder.twitterAuthConfig(new TwitterAuthConfig(getTwitterKey(app), getTwitterSecret(app)));

        // Sets the kit's own log output to debug level.
        builder.logger(new DefaultLogger(Log.DEBUG));

        Twitter.initialize(builder.build());

        // register receiver
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS");
        intentFilter.addAction("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE");
        intentFilter.addAction("com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL");
        // The receiver is registered on the application, so it outlives single activities until
        // unregisterResultReceiver runs. It listens for exactly the three composer actions that
        // TwitterResultReceiver handles.
        app.registerReceiver(getResultReceiver(), intentFilter);

        // check twitter core
        try {
            // Only a probe: touching TwitterCore here turns a failure from the initialization
            // above into a logged warning instead of an exception thrown out of init.
            TwitterCore.getInstance();
        } catch (Exception e) {
            Logger.w(TAG, "init: error", e);
        }
    }

    /**
     * Lazy creation with no lock, so concurrent first calls could build two receivers. It is only
     * reached from init.
     */
    private TwitterResultReceiver getResultReceiver() {
        if (resultReceiver == null) {
            resultReceiver = new TwitterResultReceiver();
        }
        return resultReceiver;
    }

    /**
     * Does nothing if init never created the receiver. The field is left set after unregistering.
     */
    public void unregisterResultReceiver(EwApp app) {
        if (resultReceiver == null) {
            return;
        }
        app.unregisterReceiver(resultReceiver);
    }


    /**
     * 登录
     */
    public void login(Activity activity, boolean forceLogin, final Callback<TwitterSession> callback) {
        // Without forceLogin, an active session whose token exists and has not expired is handed
        // to the callback at once and no authorization screen opens. With forceLogin set, the code
        // always goes to authorize.
        if (!forceLogin) {
            TwitterSession twitterSession = getActiveSession();
            if (twitterSession != null && twitterSession.getAuthToken() != null
                    && !twitterSession.getAuthToken().isExpired()) {
                //session有效，直接回调成功
                if (callback != null) {
                    callback.onSuccess(twitterSession);
                }
                return;
            }
        }

        // Authorization completes only when the host activity passes its result to
        // onActivityResult, which forwards it to this same client. Until then neither callback
        // method runs.
        getAuthClient().authorize(activity, new com.twitter.sdk.android.core.Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                Logger.d(TAG, "success: %s", result);
                // A null Result is reported with the same TWITTER_LOGIN_FAIL code and message as
                // failure below, so callers cannot tell the two cases apart.
                if (result != null) {
                    if (callback != null) {
                        callback.onSuccess(result.data);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(ErrorCodes.TWITTER_LOGIN_FAIL,
                                ErrorCodes.getErrorMessage(SDKUtils.getApp(), ErrorCodes.TWITTER_LOGIN_FAIL));
                    }
                }
            }

            @Override
            public void failure(TwitterException e) {
                Logger.w(TAG, "failure: ", e);
                if (callback != null) {
                    callback.onError(ErrorCodes.TWITTER_LOGIN_FAIL,
                            ErrorCodes.getErrorMessage(SDKUtils.getApp(), ErrorCodes.TWITTER_LOGIN_FAIL));
                }
            }
        });
    }

    /**
     * Holds the listener of the most recent share call and is read by TwitterResultReceiver when a
     * composer broadcast arrives. Each share call replaces it, so results always go to the latest
     * listener.
     */
    private ShareListener shareListener;

    /**
     * 分享
     */
    public void share(final Activity activity, int shareType, final ShareListener listener) {
        // Stored before the query starts, so a broadcast arriving after the composer opens finds
        // this listener.
        this.shareListener = listener;

        LoadingManager.getInstance().show(activity);
        // shareType goes to ProtocolApi unchanged. The loading indicator shown above is hidden on
        // both outcomes before any further UI runs.
        ProtocolApi.queryProductType(activity, shareType, new Callback<ShareData>() {
            @Override
            public void onSuccess(final ShareData shareData) {
                LoadingManager.getInstance().hide();
                SDKUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shareWithComposer(activity, shareData, listener);
                    }
                });
            }

            @Override
            public void onError(final int code, final String msg) {
                LoadingManager.getInstance().hide();
                SDKUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When msg is empty by StringUtils.isEmpty, the text that ErrorCodes maps
                        // the code to is shown instead. On this path the listener is not called at
                        // all; the user sees only this one-button dialog.
                        String message = StringUtils.isEmpty(msg) ? ErrorCodes.getErrorMessage(activity, code) : msg;
                        SDKDialog.showCustomSureDialog(activity, message, ResourceUtil.getString(activity, StringResources.EW_SURE),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                    }
                });
            }
        });
    }

    /**
     * Builds and shows the composer for the share URL. Any outcome after it is shown is left to
     * the broadcasts handled by TwitterResultReceiver.
     */
    private void shareWithComposer(final Activity activity, final ShareData shareData, final ShareListener listener) {
        try {
            TweetComposer.Builder builder = new TweetComposer.Builder(activity);
            // new URL throws MalformedURLException for a null or malformed share URL. That error,
            // and any failure while building or showing the composer, lands in the catch below.
            builder.url(new URL(shareData.getShareUrl())).show();
        } catch (Exception e) {
            Logger.w(TAG, "shareInner: ", e);
            if (listener != null) {
                // Reports to the listener passed in, not to the shareListener field, on the UI
                // thread. A null listener means the error is only logged.
                SDKUtils.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                listener.onFail(ResourceUtil.getString(SDKUtils.getApp(), StringResources.EW_SHARE_FAILED));
                            }
                        }
                );
            }

        }
    }

    /**
     * A non-static inner class, so it reads the manager's shareListener. Each of the three
     * registered actions maps to one listener method posted to the UI thread; any other action, or
     * a null listener, is ignored.
     */
    public class TwitterResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS".equals(action)) {
                if (shareListener != null) {
                    SDKUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            shareListener.onSuccess();
                        }
                    });
                }
            } else if ("com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL".equals(action)) {
                if (shareListener != null) {
                    SDKUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            shareListener.onCancel();
                        }
                    });
                }
            } else if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE".equals(action)) {
                if (shareListener != null) {
                    SDKUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The failure broadcast's contents are not read, so the listener
                            // always gets the same EW_SHARE_FAILED text.
                            shareListener.onFail(ResourceUtil.getString(SDKUtils.getApp(), StringResources.EW_SHARE_FAILED));
                        }
                    });
                }
            }
        }
    }

    private TwitterSession getActiveSession() {
        return TwitterCore.getInstance().getSessionManager().getActiveSession();
    }

    /**
     * After clearing, the next login without forceLogin finds no active session and goes through
     * authorize.
     */
    public void clearSession() {
        Logger.w(TAG, "clearTwitterSession");
        TwitterCore.getInstance().getSessionManager().clearActiveSession();
    }

    /**
     * Returns true only when requestCode equals the auth client's request code and the result has
     * been handed to that client. false tells the caller the result belongs to some other handler.
     */
    public boolean onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        Logger.d(TAG, "onActivityResult");
        if (requestCode == getAuthClient().getRequestCode()) {
            getAuthClient().onActivityResult(requestCode, resultCode, data);
            return true;
        }
        return false;
    }

    /**
     * Same double-checked pattern as getInstance, locking on the class object, so all callers
     * share one client.
     */
    private TwitterAuthClient getAuthClient() {
        if (authClient == null) {
            synchronized (TwitterManager.class) {
                if (authClient == null) {
                    authClient = new TwitterAuthClient();
                }
            }
        }
        return authClient;
    }

    private String getTwitterKey(Context context) {
        return SDKConfigs.getInstance(context).getTwitterKey();
    }

    private String getTwitterSecret(Context context) {
        return SDKConfigs.getInstance(context).getTwitterSecret();
    }



}
