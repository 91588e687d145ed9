package com.alnenor.sdk.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alnenor.sdk.release.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;

/** An optional update the super init answer asks for: cancel lets init and login go on. */
public class UpdateTest extends GameTest {

    @Before
    public void settings() {
        server.updateType = 2;
        server.updateTip = "Version 2 is out";
    }

    @Test
    public void cancellingAnOptionalUpdateLetsInitAndLoginGoOn() {
        host.start(UnityPlayerActivity.class);
        String screen = host.describe();
        assertEquals(screen, "UpdateActivity", host.top().getClass().getSimpleName());
        assertTrue(screen, screen.contains("Version 2 is out"));
        assertFalse(server.received.contains("ew-standin-app 100002"));

        host.click("super_dialog_left_btn");
        host.click("ew_dialog_btn_3");
        assertTrue(server.received.contains("ew-standin-app 100002"));
        assertTrue(host.newUnityMessages().get(0).startsWith("QileSDKCallback.LoginSuccess("));
    }
}
