/*
 * Runs the game's start against the server. A first start initialises and logs in, and a restart
 * logs the saved account in again with the same uid and a new token. With storage denied, tips
 * show before and after the refused request, and the channel's init waits for them. A wrong app
 * key leaves the init-fail dialog with Retry and sends nothing to Unity.
 */
package com.alnenor.sdk.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;

import com.alnenor.sdk.release.UnityPlayerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.BackendServer;

/** The start: the game's activity initialises the SDK against the stand-in server and logs in. */
public class StartTest extends GameTest {

    private String logIn() {
        String message = startAndLogIn();
        // A login message has the form QileSDKCallback.LoginSuccess(uid|token), each part made of
        // word characters.
        assertTrue(message, message.matches("QileSDKCallback\\.LoginSuccess\\(\\w+\\|\\w+\\)"));
        return message;
    }

    @Test
    public void initAndLoginReachUnityThenTheSavedAccountLogsInAgain() {
        String first = logIn();
        // Takes the text between '(' and '|': "QileSDKCallback.LoginSuccess(a1|t9)" gives "a1".
        String uid = first.substring(first.indexOf('(') + 1, first.indexOf('|'));
        assertTrue(server.received.contains("YOUR_APP_ID 100003"));

        // Finishing the game activity and pumping ends this session, so the next start reads the
        // saved account.
        host.top().finish();
        host.pump();
        String second = logIn();
        assertEquals(uid, second.substring(second.indexOf('(') + 1, second.indexOf('|')));
        assertTrue("a new token each login", !first.equals(second));
    }

    @Test
    public void theStorageTipsShowAroundTheRefusedRequestAndInitGoesOn() {
        // Takes back the storage permission that GameTest grants, so the init has to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.start(UnityPlayerActivity.class);
        assertTrue(host.describe(), host.describe().contains("Storage access keeps your account"));
        // While the first tip is up, the channel's init (100002) is not yet sent.
        assertFalse(server.received.contains(BackendServer.CHANNEL_APP_ID + " 100002"));
        host.click("ew_dialog_right_btn");
        assertTrue(host.describe(), host.describe().contains("Storage access is off"));
        host.click("ew_dialog_right_btn");
        assertTrue(server.received.contains(BackendServer.CHANNEL_APP_ID + " 100002")); // the channel's init
    }

    @Test
    public void initWithAWrongKeyIsRefusedAndNothingReachesUnity() {
        // The server maps app id to key and channel app id; swapping in ANOTHER_KEY makes the init
        // answer a failure.
        server.superApps.put("YOUR_APP_ID", new String[]{"ANOTHER_KEY", BackendServer.CHANNEL_APP_ID});
        host.start(UnityPlayerActivity.class);
        Dialog failed = host.dialog();
        assertNotNull("the init fail dialog", failed);
        assertTrue(host.describe(), host.describe().contains("Retry"));
        assertTrue(host.newUnityMessages().isEmpty());
    }
}
