package com.alnenor.sdk.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.alnenor.sdk.release.UnityPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.BackendServer;

/** The start: the game's activity initialises the SDK against the stand-in server and logs in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private BackendServer server;
    private final Host host = new Host();

    @Before
    public void startServer() throws Exception {
        server = new BackendServer().start(BackendServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private String startAndLogIn() {
        host.start(UnityPlayerActivity.class);
        if (host.dialog() != null) {
            host.click("ew_dialog_btn_3"); // agree to the user agreement
        }
        List<String> messages = host.newUnityMessages();
        assertEquals(1, messages.size());
        assertTrue(messages.get(0), messages.get(0).matches("QileSDKCallback\\.LoginSuccess\\(\\w+\\|\\w+\\)"));
        return messages.get(0);
    }

    @Test
    public void initAndLoginReachUnityThenTheSavedAccountLogsInAgain() {
        String first = startAndLogIn();
        String uid = first.substring(first.indexOf('(') + 1, first.indexOf('|'));
        assertTrue(server.received.contains("YOUR_APP_ID 100003"));

        host.top().finish();
        host.pump();
        String second = startAndLogIn();
        assertEquals(uid, second.substring(second.indexOf('(') + 1, second.indexOf('|')));
        assertTrue("a new token each login", !first.equals(second));
    }

    @Test
    public void initWithAWrongKeyIsRefusedAndNothingReachesUnity() {
        server.superApps.put("YOUR_APP_ID", new String[]{"ANOTHER_KEY", BackendServer.CHANNEL_APP_ID});
        host.start(UnityPlayerActivity.class);
        Dialog failed = host.dialog();
        assertNotNull("the init fail dialog", failed);
        assertTrue(host.describe(), host.describe().contains("Retry"));
        assertTrue(host.newUnityMessages().isEmpty());
    }
}
