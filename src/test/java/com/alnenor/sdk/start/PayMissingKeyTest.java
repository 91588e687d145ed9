package com.alnenor.sdk.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alnenor.sdk.open.QilePlugin;

import org.json.JSONObject;
import org.junit.Test;

/** Pay with a key missing from the game's JSON: the code's toast, and no order is made. */
public class PayMissingKeyTest extends GameTest {

    @Test
    public void aMissingKeyShowsTheToastAndStartsNothing() throws Exception {
        startAndLogIn();
        // Requests before the call; the count must not change, so no order request is sent.
        int served = server.received.size();
        JSONObject order = new JSONObject(PayTest.ORDER);
        order.remove("orderid");
        QilePlugin.inst().pay(order);
        host.pump();
        // The toast is matched exactly as the SDK shows it.
        assertEquals("参数不正确,extdata不能为空", String.valueOf(host.newToast()));
        assertEquals(served, server.received.size());
        assertFalse(host.describe(), host.describe().contains("dialog"));
    }
}
