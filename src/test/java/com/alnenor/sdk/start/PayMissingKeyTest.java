package com.alnenor.sdk.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alnenor.sdk.open.QilePlugin;
import com.alnenor.sdk.release.UnityPlayerActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;

/** Pay with a key missing from the game's JSON: the code's toast, and no order is made. */
@RunWith(RobolectricTestRunner.class)
public class PayMissingKeyTest {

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

    @Test
    public void aMissingKeyShowsTheToastAndStartsNothing() throws Exception {
        host.start(UnityPlayerActivity.class);
        host.click("ew_dialog_btn_3");
        int served = server.received.size();
        JSONObject order = new JSONObject(PayTest.ORDER);
        order.remove("orderid");
        QilePlugin.inst().pay(order);
        host.pump();
        assertEquals("参数不正确,extdata不能为空", String.valueOf(host.newToast()));
        assertEquals(served, server.received.size());
        assertFalse(host.describe(), host.describe().contains("dialog"));
    }
}
