package com.lorneren.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alnenor.sdk.start.Host;
import com.lorneren.h5.start.H5HostActivity;
import com.lorneren.h5.start.H5Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class H5BridgeTest {
    private BackendServer server;
    private Host host;
    private H5HostActivity page;

    @Before
    public void setUp() throws Exception {
        java.lang.reflect.Field f = com.lorneren.util.LogUtil.class.getDeclaredField("debugEnabled"); f.setAccessible(true); f.set(null, true);
        f = com.ew.intl.util.Logger.class.getDeclaredField("enabled"); f.setAccessible(true); f.set(null, true);
        org.robolectric.shadows.ShadowLog.stream = System.out;
        server = new BackendServer().start(BackendServer.DEFAULT_PORT);
        host = new Host();
        page = host.start(H5HostActivity.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginThroughTheBridge() throws Exception {
        System.out.println("recv " + server.received + " url " + org.robolectric.Shadows.shadowOf(page.webView).getLastLoadedUrl() + " err " + page.initError + " " + host.describe());
        List<String> a = H5Start.call(host, page, "Login", "{}");
        System.out.println(a + " " + host.describe());
        host.click("ew_dialog_btn_3");
        System.out.println(H5Start.answers(page, 0) + " " + host.describe());
    }
}
