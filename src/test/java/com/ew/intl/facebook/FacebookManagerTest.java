/*
 * Checks FacebookManager in two cases. A login must pass one access token with a non-empty user id
 * and token to the callback. A share with a made-up session id must reach the listener's onFail
 * exactly once.
 */
package com.ew.intl.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ew.intl.bean.UserData;
import com.ew.intl.constant.DataManager;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ShareListener;
import com.facebook.AccessToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacebookManagerTest {

    @Test
    public void handsTheSignedInAccountToTheCallback() {
        final List<AccessToken> tokens = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FacebookManager.getInstance().login(activity, true, false, new Callback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken token) {
                tokens.add(token);
            }

            @Override
            public void onError(int code, String msg) {
                throw new AssertionError(code + " " + msg);
            }
        });
        // The login result arrives through the main looper, so the looper is idled before the
        // count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tokens.size());
        assertFalse(tokens.get(0).getUserId().isEmpty());
        assertFalse(tokens.get(0).getToken().isEmpty());
    }

    /**
     * The share's failure does not arrive by idling alone. The loop sleeps and idles the main
     * looper until a failure appears or about ten seconds pass (100 rounds of 100 ms).
     */
    @Test
    public void shareTellsTheListenerWhenTheQueryFails() throws InterruptedException {
        final List<String> failures = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserData user = new UserData();
        user.setUserId(1L);
        user.setSessionId("no-such-session");
        // The user is stored in global data so the share has a user id and session to send.
        DataManager.getInstance().getGlobalData(activity).setUserData(user);
        FacebookManager.getInstance().share(activity, 1, new ShareListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFail(String msg) {
                failures.add(msg);
            }
        });
        for (int i = 0; i < 100 && failures.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, failures.size());
    }
}
