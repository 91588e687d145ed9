/*
 * Drives the user center's inheritance-code form after a login and a role report. The submit
 * button stays disabled until both fields hold text. Codes of the wrong shape and mismatched pairs
 * each show a message and send nothing. A matching valid pair is sent to the server, and the user
 * center stays on top.
 */
package com.alnenor.sdk.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.alnenor.sdk.open.QilePlugin;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

/** Setting an inheritance code from the user center: empty, invalid and mismatched codes are refused, a good one is set. */
public class InheritanceCodeTest extends GameTest {

    @Before
    public void settings() {
        // Runs before each test, after GameTest's setup, so SDKConfigs reads the flag on again.
        Inheritance.enable();
    }

    /**
     * Fills both fields, taps submit, reads the dialog text, then closes the dialog with its right
     * button so the form can be used again. Returns the text.
     */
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
        startAndLogIn();
        QilePlugin.inst().sendExtraData(new JSONObject("{stattype:1,vipLevel:'0',zoneid:'1',zonename:'S1',roleid:'r1',nickname:'Nick',level:'5'}"));
        QilePlugin.inst().invokeMethod(new JSONObject("{method:'UserCenter'}"));
        host.pump();
        host.click("ew_inheritance_btn");

        host.type("ew_code_et", "abc123");
        // Only the first field is filled here.
        host.click("ew_submit_btn"); // disabled until both fields are filled: the tap does nothing
        assertFalse(host.view("ew_submit_btn").isEnabled());
        assertNull(host.dialog());
        // "ab12c" is five characters, below the six the message names; "abcdefgh" is eight letters
        // with no digit. Both are refused with the same text.
        for (String bad : new String[]{"ab12c", "abcdefgh"}) {
            assertEquals(bad, "The code must be 6 to 12 letters and digits.", submit(bad, bad));
        }
        assertEquals("The two codes are not the same.", submit("abc123", "abc124"));
        // No request to 100034 has been recorded yet, so the refused codes never reached the
        // server.
        assertEquals(null, server.lastRequest.get("ew-standin-app 100034"));

        assertEquals("The inheritance code is set.", submit("abc123", "abc123"));
        // The accepted code travels in the "inheritancecode" parameter of the 100034 request.
        assertEquals("abc123", server.lastRequest.get("ew-standin-app 100034").get("inheritancecode"));
        assertEquals("UserCenterActivity", host.top().getClass().getSimpleName());
    }
}
