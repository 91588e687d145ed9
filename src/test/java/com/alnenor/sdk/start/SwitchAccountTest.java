/*
 * Logs in as a guest, switches to Google through the plugin, and checks that Unity hears only
 * LogOut and that the stored username changes. The next login must then send the new username and
 * report a LoginSuccess whose first field differs from the guest login's.
 */
package com.alnenor.sdk.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.alnenor.sdk.open.QilePlugin;
import com.ew.intl.constant.DataManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** Switch account with Google: Unity gets LogOut, and the next login is the Google account. */
public class SwitchAccountTest extends GameTest {

    /**
     * Reads the username the SDK stored for the current user.
     */
    private String username() {
        return DataManager.getInstance().getUserData(RuntimeEnvironment.getApplication()).getUsername();
    }

    @Test
    public void googleSwitchLogsOutAndTheNextLoginIsTheNewAccount() {
        String first = startAndLogIn(), guest = username();

        QilePlugin.inst().onFinish(5);
        host.pump();
        host.click("ew_dialog_left_btn"); // continue past the guest warning
        host.click("ew_google_btn");
        assertTrue(server.received.contains("ew-standin-app 100028"));
        assertEquals(Collections.singletonList("QileSDKCallback.LogOut()"), host.newUnityMessages());
        String switched = username();
        assertNotEquals(guest, switched);

        QilePlugin.inst().login(true);
        host.pump();
        List<String> next = host.newUnityMessages();
        assertEquals(switched, server.lastRequest.get("ew-standin-app 100003").get("username"));
        // The first |-separated field of the two LoginSuccess messages is compared, which shows a
        // different account and not just a repeated login.
        assertTrue(next.toString(), next.size() == 1 && next.get(0).startsWith("QileSDKCallback.LoginSuccess(")
                && !next.get(0).split("\\|")[0].equals(first.split("\\|")[0]));
    }
}
