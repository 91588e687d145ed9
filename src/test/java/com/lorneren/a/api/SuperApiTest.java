package com.lorneren.a.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ew.intl.util.CryptoUtils;
import com.lorneren.api.SdkApi;
import com.lorneren.api.SdkCallback;
import com.lorneren.bean.GlobalData;
import com.lorneren.bean.InitData;
import com.lorneren.bean.UserData;
import com.lorneren.channel.open.ChannelUserInfo;
import com.lorneren.data.DataManager;
import com.lorneren.util.Md5Util;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.TreeMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** The super SDK's request body and response envelope, against a local server on the manifest's port. */
@RunWith(RobolectricTestRunner.class)
public class SuperApiTest {

    /**
     * Init content, and the key for both request and response bodies in the login protocol.
     */
    private static final String CONTENT = "0123456789abcdef";
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Holds at most eight entries; add throws once the queue is full.
     */
    private final BlockingQueue<String> bodies = new ArrayBlockingQueue<>(8);
    private final BlockingQueue<Object> results = new ArrayBlockingQueue<>(8);
    /**
     * The JSON the server sends next; login sets it before each request.
     */
    private String answer;
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Binding throws if another process already holds the port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
        server.createContext("/", ex -> {
            // Reads the whole body: with the \A delimiter, next() returns everything up to the
            // end.
            bodies.add(new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
            byte[] out;
            try {
                // The reply is URL-encoded and then encrypted with the init content, so the client
                // has to undo both to parse it.
                out = CryptoUtils.encrypt(URLEncoder.encode(answer, "UTF-8"), CONTENT).getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        GlobalData g = DataManager.getInstance().getGlobalData(ctx);
        g.setAppId("app1");
        g.setSignKey("key1");
        InitData init = new InitData();
        init.setContent(CONTENT);
        init.setLoginUrl("https://login.example/login"); // the manifest's SUPER_SERVER_URL sends it to 18080
        g.setInitData(init);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private Object login(String json) throws Exception {
        answer = json;
        // The username "a b&c" has a space and an ampersand, so the body test can check how they
        // are encoded.
        SdkApi.login(ctx, new ChannelUserInfo("ch1", "a b&c", "nick", "tok", "", 0, 5L, true, false, false, false, false),
                new SdkCallback<UserData>() {
                    // Success records the open id and failure records code:message, so one queue
                    // carries either outcome.
                    public void onSuccess(UserData data) { results.add(data.getOpenId()); }
                    public void onError(int code, String msg) { results.add(code + ":" + msg); }
                });
        // poll returns null if no callback comes within ten seconds, and the assert then fails.
        return results.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void bodyIsSortedEncodedAndEncryptedWithTheProtocolKey() throws Exception {
        assertEquals("s1", login("{\"status\":200,\"openid\":\"s1\"}"));
        String plain = CryptoUtils.decrypt(bodies.poll(5, TimeUnit.SECONDS), CONTENT);
        List<String> keys = new ArrayList<>();
        // Takes each key up to its first '='; the assert below needs them already in ascending
        // order.
        for (String kv : plain.split("&")) keys.add(kv.substring(0, kv.indexOf('=')));
        List<String> sorted = new ArrayList<>(keys);
        Collections.sort(sorted);
        assertEquals(sorted, keys);
        // The space became +, the & became %26, username is the last key, and protocol is 100003.
        assertTrue(plain.endsWith("&username=a+b%26c") && plain.contains("&protocol=100003&"));

        // Activation (100001) is keyed by md5Short(signKey), not by the init content.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("protocol", "100001");
        String body = new ActivationApi(ctx, 100001, null).buildEncryptedBody(map);
        // The one-entry map must decrypt to exactly protocol=100001.
        assertEquals("protocol=100001", CryptoUtils.decrypt(body, Md5Util.md5Short("key1")));
    }

    @Test
    public void envelopeErrorsReachTheCallback() throws Exception {
        // An error code and message in the envelope arrive unchanged; with neither present, the
        // callback still gets code 2002.
        assertEquals("10001:bad", login("{\"status\":500,\"error\":10001,\"errorMsg\":\"bad\"}"));
        assertTrue(((String) login("{\"status\":500}")).startsWith("2002:"));
    }
}
