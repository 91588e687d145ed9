package com.alnenor.sdk.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.alnenor.sdk.release.UnityPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.BackendServer;

/** A game job's test: the stand-in server on the manifest's port, and the host around the app. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

    protected BackendServer server;
    /**
     * A new Host for each test, so its stack and its count of seen messages start fresh.
     */
    protected final Host host = new Host();

    @Before
    public void startServer() throws Exception {
        // Storage allowed (as before Android 13), so the init asks nothing; StartTest takes it back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = new BackendServer().start(BackendServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        // Stopped after each test so the next test can bind the same port.
        server.stop();
    }

    /** Starts the game, agrees to the user agreement when it is asked, and returns the login's message to Unity. */
    protected String startAndLogIn() {
        host.start(UnityPlayerActivity.class);
        if (host.dialog() != null) {
            host.click("ew_dialog_btn_3");
        }
        List<String> messages = host.newUnityMessages();
        // Exactly one message, the login's result; anything more or less fails the test.
        assertEquals(1, messages.size());
        return messages.get(0);
    }
}
