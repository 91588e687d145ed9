package com.alnenor.sdk.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.alnenor.sdk.open.QilePlugin;
import com.alnenor.sdk.release.UnityPlayerActivity;
import com.ew.intl.constant.DataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import standin.BackendServer;

/** Switch account with Google: Unity gets LogOut, and the next login is the Google account. */
@RunWith(RobolectricTestRunner.class)
public class SwitchAccountTest {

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

    private String username() {
        return DataManager.getInstance().getUserData(RuntimeEnvironment.getApplication()).getUsername();
    }

    @Test
    public void googleSwitchLogsOutAndTheNextLoginIsTheNewAccount() {
        host.start(UnityPlayerActivity.class);
        host.click("ew_dialog_btn_3");
        String first = host.newUnityMessages().get(0), guest = username();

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
        assertTrue(next.toString(), next.size() == 1 && next.get(0).startsWith("QileSDKCallback.LoginSuccess(")
                && !next.get(0).split("\\|")[0].equals(first.split("\\|")[0]));
    }
}
