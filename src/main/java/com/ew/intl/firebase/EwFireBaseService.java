/*
 * Receives Firebase Cloud Messaging callbacks. A refreshed push token is logged and passed to
 * AppsFlyer as its uninstall-tracking token. An incoming message is only logged, with its data map
 * and notification, and is handled no further.
 */
package com.ew.intl.firebase;

import com.appsflyer.AppsFlyerLib;
import com.ew.intl.util.LogUtil;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class EwFireBaseService extends FirebaseMessagingService {

    private static final String TAG = LogUtil.makeLogTag("EwFireBaseService");

    public EwFireBaseService() {
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        LogUtil.d(TAG, "onNewToken: " + s);
        // The application context is used because the token can arrive while no activity is
        // running.
        AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        LogUtil.d(TAG, "remoteMessage: " + remoteMessage.getData() + ", notification: " + remoteMessage.getNotification());

    }

}
