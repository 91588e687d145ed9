package com.lorneren.h5.start;

import static org.robolectric.Shadows.shadowOf;

import com.alnenor.sdk.start.Host;
import com.alnenor.sdk.start.Start;
import com.ew.intl.util.CryptoUtils;
import com.lorneren.h5.jsbridge.JS2AndroidClient;
import com.lorneren.h5.open.SuperH5SDK;
import com.lorneren.util.Md5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.BackendServer;

/**
 * The HTML5 start: runs the stand-in server, starts {@link H5HostActivity} under Robolectric, then
 * plays the page's part from standard input, one line each: {@code <Method> <json>} (a bridge call,
 * the body encrypted as the page does), or click ID | back. After each line it prints the answers the
 * SDK sent to the page, decrypted, and the screen on top.
 */
public class H5Start {

    /**
     * Matches one whole script sent to the page, javascript:FN('KEY','payload'); a part holding a
     * single quote fails the match, and the script is then shown raw.
     */
    private static final Pattern SCRIPT = Pattern.compile("javascript:(\\w+)\\('([^']*)','([^']*)'\\)");

    public static void main(String[] args) {
        Start.run(Session.class);
    }

    /** The page calls {@code H5SdkListener.Web2AND(method, body)} from the JavaBridge thread. */
    public static List<String> web2And(Host host, H5HostActivity page, String method, String body) throws Exception {
        // Counted before the call, so only the scripts this call causes are returned.
        int seen = page.sent.size();
        JS2AndroidClient bridge = (JS2AndroidClient) shadowOf(page.webView).getJavascriptInterface(SuperH5SDK.JAVASCRIPT_INTERFACE);
        // The bridge is called on its own thread, as the page's JavaBridge thread would call it;
        // join waits for it to return before the host is pumped.
        Thread t = new Thread(() -> bridge.Web2AND(method, body));
        t.start();
        t.join();
        host.pump();
        return answers(page, seen);
    }

    public static List<String> call(Host host, H5HostActivity page, String method, String json) throws Exception {
        // The body is encrypted with a key made from the method name.
        return web2And(host, page, method, CryptoUtils.encrypt(json, Md5Util.md5Short(method)));
    }

    /** The scripts sent to the page since {@code seen}, as "FN KEY payload", the payload decrypted. */
    public static List<String> answers(H5HostActivity page, int seen) throws Exception {
        List<String> out = new ArrayList<>();
        for (String s : page.sent.subList(seen, page.sent.size())) {
            Matcher m = SCRIPT.matcher(s);
            // Each payload is decrypted with a key made from the KEY part, the same way call
            // encrypts with the method name.
            out.add(m.matches() ? m.group(1) + "(" + m.group(2) + ") " + CryptoUtils.decrypt(m.group(3), Md5Util.md5Short(m.group(2))) : s);
        }
        return out;
    }

    /** Prints the init's error, or the game URL once the init has loaded it (it waits for the permission tips); true once printed. */
    private static boolean showUrl(H5HostActivity page) {
        String url = shadowOf(page.webView).getLastLoadedUrl();
        if (page.initError == null && url == null) {
            return false;
        }
        System.out.println(page.initError != null ? "init failed: " + page.initError : "game url: " + url);
        return true;
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Session {

        @Test
        public void run() throws Exception {
            BackendServer server = new BackendServer().start(BackendServer.DEFAULT_PORT);
            Host.listInStore(server);
            Host host = new Host();
            H5HostActivity page = host.start(H5HostActivity.class);
            boolean urlShown = showUrl(page);
            System.out.println("screen: " + host.describe());
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            for (String line; (line = Start.nextCommand(in)) != null; ) {
                // Split at the first space only, so a JSON body may hold spaces.
                String[] w = line.split(" ", 2);
                String arg = w.length > 1 ? w[1].trim() : "";
                int seen = page.sent.size();
                try {
                    if (w[0].equals("back")) {
                        host.back();
                    } else if (w[0].equals("click")) {
                        host.click(arg);
                    } else {
                        call(host, page, w[0], arg.isEmpty() ? "{}" : arg);
                    }
                    for (String a : answers(page, seen)) {
                        System.out.println("page: " + a);
                    }
                } catch (Exception e) {
                    System.out.println("error: " + e);
                }
                CharSequence toast = host.newToast();
                if (toast != null) {
                    System.out.println("toast: " + toast);
                }
                System.out.println("screen: " + host.describe());
                // Once the URL or error is shown, showUrl is not called again, so it prints only
                // once.
                urlShown = urlShown || showUrl(page);
            }
            server.stop();
        }
    }
}
