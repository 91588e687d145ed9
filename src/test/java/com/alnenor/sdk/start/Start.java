package com.alnenor.sdk.start;

import com.alnenor.sdk.open.QilePlugin;
import com.alnenor.sdk.release.UnityPlayerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import standin.BackendServer;

/**
 * The start: runs the stand-in server, starts the app as Android does (GameApplication, then the
 * launcher UnityPlayerActivity, from the manifest) under Robolectric, then reads the Unity scripts'
 * and the player's part from standard input, one line each:
 * init | login true|false | switch | pay JSON | stats JSON | invoke JSON | finish N |
 * click ID | type ID TEXT | back.
 * After each line it prints what reached Unity and the screen on top with its texts.
 */
public class Start {

    public static void main(String[] args) {
        run(Session.class);
    }

    /** Runs a session class (a Robolectric test that reads standard input) and exits with its outcome. */
    public static void run(Class<?> session) {
        // Set before JUnitCore builds the Robolectric runner, which reads it at startup.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        int failures = 0;
        for (Failure f : new JUnitCore().run(session).getFailures()) {
            System.out.println("failed: " + f.getTrace());
            failures++;
        }
        // The exit code is 0 only when every test passed; System.exit also ends the process if
        // other threads are still running.
        System.exit(failures == 0 ? 0 : 1);
    }

    /** The next line of standard input that holds a command (blank lines and "#" comments skipped), echoed; null at the end. */
    public static String nextCommand(BufferedReader in) throws IOException {
        // Lines are trimmed before the checks, so an indented "#" line is a comment too.
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                System.out.println("> " + line);
                return line;
            }
        }
        return null;
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Session {

        @Test
        public void run() throws Exception {
            // With -Dstart.log=true, every Android log line is printed to standard output.
            if (Boolean.getBoolean("start.log")) {
                ShadowLog.stream = System.out;
            }
            if (Boolean.getBoolean("start.inheritance")) {
                Inheritance.enable(); // the manifest's ENABLE_INHERITANCE_CODE on for this run
            }
            BackendServer server = new BackendServer().start(BackendServer.DEFAULT_PORT);
            // The products are listed in the store before the app starts, as the pay tests do.
            Host.listInStore(server);
            Host host = new Host();
            host.start(UnityPlayerActivity.class);
            show(host, server);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            for (String line; (line = nextCommand(in)) != null; ) {
                // A failing command is printed and the session goes on to the next line.
                try {
                    play(host, line);
                } catch (Exception e) {
                    System.out.println("error: " + e);
                }
                show(host, server);
                // Once the app's process is killed, no command can reach it, so the session ends.
                if (ShadowProcess.wasKilled(android.os.Process.myPid())) {
                    System.out.println("process killed: the app ends");
                    break;
                }
            }
            server.stop();
        }

        private static void play(Host host, String line) throws Exception {
            // Only the first space splits, so a JSON argument may hold spaces.
            String[] w = line.split(" ", 2);
            String arg = w.length > 1 ? w[1].trim() : "";
            QilePlugin plugin = QilePlugin.inst();
            switch (w[0]) {
                case "init": plugin.init(host.top()); break;
                case "login": plugin.login(Boolean.parseBoolean(arg)); break;
                case "switch": plugin.swtichLogin(); break;
                case "pay": plugin.pay(new JSONObject(arg)); break;
                case "stats": plugin.sendExtraData(new JSONObject(arg)); break;
                case "invoke": System.out.println("returned \"" + plugin.invokeMethod(new JSONObject(arg)) + "\""); break;
                case "finish": plugin.onFinish(Integer.parseInt(arg)); break;
                // UI commands return before the pump below; only the plugin calls fall through to
                // it.
                case "click": host.click(arg); return;
                // Splits once more: the view ID, then the rest as the text, or empty if there is
                // none.
                case "type": String[] t = arg.split(" ", 2); host.type(t[0], t.length > 1 ? t[1] : ""); return;
                case "back": host.back(); return;
                default: System.out.println("unknown command: " + w[0]); return;
            }
            host.pump();
        }

        /**
         * Count of server requests already printed; show prints only the newer ones.
         */
        private static int served;

        private static void show(Host host, BackendServer server) {
            // The size and the sublist are read under the list's lock so they agree.
            synchronized (server.received) {
                if (server.received.size() > served) {
                    System.out.println("server: " + server.received.subList(served, server.received.size()));
                    served = server.received.size();
                }
            }
            for (String m : host.newUnityMessages()) {
                System.out.println("unity: " + m);
            }
            CharSequence toast = host.newToast();
            if (toast != null) {
                System.out.println("toast: " + toast);
            }
            System.out.println("screen: " + host.describe());
        }
    }
}
