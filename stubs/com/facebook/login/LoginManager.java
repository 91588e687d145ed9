/*
 * Stand-in for the Facebook SDK's LoginManager. Logging in signs in a local account the stand-in
 * makes once per install (its user id stays) with a new token, and answers the registered
 * callback on the main thread.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.UUID;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * permissions is ignored, and login never ends in onCancel or onError as a real one can.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        SharedPreferences sp = activity.getSharedPreferences("standin_accounts", Context.MODE_PRIVATE);
        String userId = sp.getString("facebook", null);
        if (userId == null) {
            userId = String.valueOf(100000000000000L + (long) (Math.random() * 899999999999999L));
            sp.edit().putString("facebook", userId).apply();
        }
        final AccessToken token = new AccessToken("EAA" + UUID.randomUUID().toString().replace("-", ""), userId);
        AccessToken.setCurrentAccessToken(token);
        final FacebookCallback<LoginResult> cb = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.onSuccess(new LoginResult(token));
                }
            }
        });
    }
}
