package com.alnenor.sdk.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.alnenor.sdk.open.QilePlugin;
import com.alnenor.sdk.release.UnityPlayerActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;

/** Setting an inheritance code from the user center: empty, invalid and mismatched codes are refused, a good one is set. */
@RunWith(RobolectricTestRunner.class)
public class InheritanceCodeTest {

    private BackendServer server;
    private final Host host = new Host();

    @Before
    public void startServer() throws Exception {
        server = new BackendServer().start(BackendServer.DEFAULT_PORT);
        Inheritance.enable();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private String submit(String code, String confirm) {
        host.type("ew_code_et", code);
        host.type("ew_code_confirm_et", confirm);
        host.click("ew_submit_btn");
        String message = ((TextView) host.view("ew_dialog_message")).getText().toString();
        host.click("ew_dialog_right_btn");
        return message;
    }

    @Test
    public void refusesEmptyInvalidAndMismatchedCodesThenSetsAGoodOne() throws Exception {
        host.start(UnityPlayerActivity.class);
        host.click("ew_dialog_btn_3");
        QilePlugin.inst().sendExtraData(new JSONObject("{stattype:1,vipLevel:'0',zoneid:'1',zonename:'S1',roleid:'r1',nickname:'Nick',level:'5'}"));
        QilePlugin.inst().invokeMethod(new JSONObject("{method:'UserCenter'}"));
        host.pump();
        host.click("ew_inheritance_btn");

        assertEquals("Please fill in every field.", submit("abc123", ""));
        assertFalse(host.view("ew_submit_btn").isEnabled());
        for (String bad : new String[]{"ab12c", "abcdefgh"}) {
            assertEquals(bad, "The code must be 6 to 12 letters and digits.", submit(bad, bad));
        }
        assertEquals("The two codes are not the same.", submit("abc123", "abc124"));
        assertEquals(null, server.lastRequest.get("ew-standin-app 100034"));

        assertEquals("The inheritance code is set.", submit("abc123", "abc123"));
        assertEquals("abc123", server.lastRequest.get("ew-standin-app 100034").get("inheritancecode"));
        assertEquals("UserCenterActivity", host.top().getClass().getSimpleName());
    }
}
