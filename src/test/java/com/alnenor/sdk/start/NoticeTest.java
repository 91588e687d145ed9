package com.alnenor.sdk.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alnenor.sdk.release.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;

/** The notice the super init answer asks for shows before the channel's init; closing it lets init and login go on. */
public class NoticeTest extends GameTest {

    @Before
    public void settings() {
        server.noticeShows = 1;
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
