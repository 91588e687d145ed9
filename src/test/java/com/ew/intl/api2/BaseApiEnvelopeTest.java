/*
 * Runs CommonApi against a local HTTP server whose reply is set for each call, and checks how the
 * reply envelope maps to the callback. Status 200 gives success, and 500 with error and errorMsg
 * gives that code and message. 500 without a message gives 2002, and a body that does not decrypt
 * gives 1000. Replies are URL-encoded JSON encrypted with the key the init data carries.
 */
package com.ew.intl.api2;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ew.intl.bean.InitData;
import com.ew.intl.constant.DataManager;
import com.ew.intl.open.Callback;
import com.ew.intl.util.CryptoUtils;
import com.ew.intl.util.CryptoUtils2;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseApiEnvelopeTest {
    /**
     * The one formatted key is used both for the init data and for encrypting replies, so the two
     * match.
     */
    private static final String KEY = CryptoUtils2.formatKey("sign-key");
    private String reply;

    @Test
    public void envelopeGivesSuccessServerErrorOr2002Or1000() throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build the login URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] body = reply.getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            DataManager.getInstance().clearData(app);
            InitData init = new InitData();
            DataManager.getInstance().getGlobalData(app).setInitData(init);
            init.setContent(KEY);
            init.setLoginUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/interface");

            assertEquals("ok", call(app, enc("{\"status\":200}")));
            assertEquals("1234:bad name", call(app, enc("{\"status\":500,\"error\":1234,\"errorMsg\":\"bad name\"}")));
            assertEquals("2002", call(app, enc("{\"status\":500,\"error\":1234}")));
            assertEquals("1000", call(app, "not-our-cipher"));
        } finally {
            server.stop(0);
        }
    }

    private static String enc(String json) throws Exception {
        return CryptoUtils.encrypt(URLEncoder.encode(json, "UTF-8"), KEY);
    }

    /**
     * Sets the reply and makes one request. The result is read right after request returns, so it
     * is null if the callback has not run by then. Codes 2002 and 1000 are reduced to the number
     * alone, while other errors keep "code:message".
     */
    private String call(Application app, String serverReply) {
        reply = serverReply;
        final String[] got = new String[1];
        new CommonApi(app, 100007, new Callback<Void>() {
            @Override
            public void onSuccess(Void v) {
                got[0] = "ok";
            }

            @Override
            public void onError(int code, String msg) {
                got[0] = code == 2002 || code == 1000 ? String.valueOf(code) : code + ":" + msg;
            }
        }).request(new TreeMap<String, String>());
        return got[0];
    }
}
