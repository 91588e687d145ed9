/*
 * Drives GoogleManager sign-in with the sign-in screen class: the started intent is handed to
 * SignInHubActivity, and its result is passed back through onActivityResult. A completed sign-in
 * must give an account with id, email, id token and server auth code. A cancelled result must
 * report -3011.
 */
package com.ew.intl.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ew.intl.open.Callback;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoogleManagerTest {
    /**
     * Receives the account on success or the Integer code on error. JUnit creates a new instance
     * for each test, so each test starts with an empty list and its own activity.
     */
    private final List<Object> results = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private void signIn() {
        GoogleManager.getInstance().signIn(activity, new Callback<GoogleSignInAccount>() {
            @Override
            public void onSuccess(GoogleSignInAccount account) {
                results.add(account);
            }

            @Override
            public void onError(int code, String msg) {
                results.add(code);
            }
        });
        // Idling runs any main-thread work signIn queued, so the started intent exists before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void handsTheSignedInAccountToTheCallback() {
        signIn();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // the sign-in screen answers; the host forwards its result
        Activity screen = Robolectric.buildActivity(SignInHubActivity.class, request.intent).create().get();
        // onActivityResult must return true for the request code the sign-in used.
        assertTrue(GoogleManager.getInstance().onActivityResult(activity, request.requestCode,
                shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent()));
        shadowOf(Looper.getMainLooper()).idle();
        GoogleSignInAccount account = (GoogleSignInAccount) results.get(0);
        assertNotNull(account.getId());
        assertNotNull(account.getEmail());
        assertNotNull(account.getIdToken());
        assertNotNull(account.getServerAuthCode());
    }

    @Test
    public void reportsMinus3011WhenTheUserBacksOut() {
        signIn();
        // The cancel is sent under request code 169 with no data, without reading the started
        // intent.
        GoogleManager.getInstance().onActivityResult(activity, 169, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-3011, results.get(0));
    }
}
