/*
 * Stand-in for Play services' GoogleSignInClient. The sign-in Intent opens the stand-in's
 * SignInHubActivity and already carries the account signed in: a local account the stand-in makes
 * once per install (its id and email stay), with a new id token and server auth code each time.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import java.util.UUID;

public class GoogleSignInClient {
    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    public Intent getSignInIntent() {
        SharedPreferences sp = context.getSharedPreferences("standin_accounts", Context.MODE_PRIVATE);
        String id = sp.getString("google", null);
        if (id == null) {
            id = String.valueOf(100000000000000000L + (long) (Math.random() * 899999999999999999L));
            sp.edit().putString("google", id).apply();
        }
        return new Intent(context, SignInHubActivity.class)
                .putExtra("id", id)
                .putExtra("email", "user" + id + "@example.com")
                .putExtra("idToken", "idt." + UUID.randomUUID())
                .putExtra("serverAuthCode", "4/" + UUID.randomUUID());
    }
}
