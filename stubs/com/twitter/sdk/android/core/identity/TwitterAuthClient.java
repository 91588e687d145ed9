/*
 * Stand-in for Twitter Kit's TwitterAuthClient. Authorizing signs in a local account the stand-in
 * makes once per install (its user id stays) with a new token, makes it the active session and
 * answers the callback on the main thread; no activity result is involved.
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.UUID;

public class TwitterAuthClient {

    public void authorize(Activity activity, final Callback<TwitterSession> callback) {
        SharedPreferences sp = activity.getSharedPreferences("standin_accounts", Context.MODE_PRIVATE);
        long userId = sp.getLong("twitter", 0);
        if (userId == 0) {
            userId = 1000000000L + (long) (Math.random() * 8999999999L);
            sp.edit().putLong("twitter", userId).apply();
        }
        final TwitterSession session = new TwitterSession(new TwitterAuthToken(
                userId + "-" + UUID.randomUUID(), UUID.randomUUID().toString()), userId);
        TwitterCore.getInstance().getSessionManager().setActiveSession(session);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.success(new Result<>(session));
            }
        });
    }

    public int getRequestCode() {
        return 140;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
