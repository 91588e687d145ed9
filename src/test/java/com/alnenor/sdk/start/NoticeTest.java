package com.alnenor.sdk.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alnenor.sdk.release.UnityPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;

/** The notice the super init answer asks for shows before the channel's init; closing it lets init and login go on. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    private BackendServer server;
    private final Host host = new Host();

    @Before
    public void startServer() throws Exception {
        server = new BackendServer().start(BackendServer.DEFAULT_PORT);
        server.noticeShows = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void closingTheNoticeLetsInitAndLoginGoOn() {
        host.start(UnityPlayerActivity.class);
        assertEquals(host.describe(), "NoticeActivity", host.top().getClass().getSimpleName());
        assertFalse(server.received.contains("ew-standin-app 100002"));

        host.click("super_close_btn");
        host.click("ew_dialog_btn_3");
        assertTrue(server.received.contains("ew-standin-app 100002"));
        assertTrue(host.newUnityMessages().get(0).startsWith("QileSDKCallback.LoginSuccess("));
    }
}
