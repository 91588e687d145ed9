/*
 * Checks role stats after a login. Stat type 1 sends the role to both collect endpoints and to one
 * more request, and logs the login events for FirebaseAnalytics and AppsFlyer. Type 7 sends no
 * request at all.
 */
package com.alnenor.sdk.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alnenor.sdk.open.QilePlugin;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Map;

/** Role stats: a handled stattype reaches both backends' collect with the role, and the analytics. */
public class StatsTest extends GameTest {

    /**
     * Clears the request log first, so each call is counted alone.
     */
    private void stats(int type) throws Exception {
        server.received.clear();
        QilePlugin.inst().sendExtraData(new JSONObject("{stattype:" + type
                + ",vipLevel:'3',zoneid:'z1',zonename:'Zone',roleid:'r9',nickname:'Hero',level:'12'}"));
        host.pump();
    }

    @Test
    public void enterGameReachesBothCollectsAndAnalyticsAnUnhandledTypeSendsNothing() throws Exception {
        startAndLogIn();

        stats(1);
        // Exactly three requests: the two collects and YOUR_APP_ID 110004.
        assertEquals(3, server.received.size());
        assertTrue(server.received.containsAll(Arrays.asList("YOUR_APP_ID 100005", "ew-standin-app 100023", "YOUR_APP_ID 110004")));
        for (String collect : new String[]{"YOUR_APP_ID 100005", "ew-standin-app 100023"}) {
            Map<String, String> r = server.lastRequest.get(collect);
            // The fields map from stattype, zoneid, zonename, roleid, nickname and level to
            // "1|z1|Zone|r9|Hero|12".
            assertEquals(collect, "1|z1|Zone|r9|Hero|12", r.get("dataflag") + "|" + r.get("appserverid") + "|"
                    + r.get("servername") + "|" + r.get("roleid") + "|" + r.get("rolename") + "|" + r.get("level"));
        }
        assertTrue(logged("FirebaseAnalytics", "logEvent login"));
        assertTrue(logged("AppsFlyerLib", "trackEvent af_login"));

        stats(7);
        // Type 7 is left unhandled and makes no request at all.
        assertTrue(server.received.toString(), server.received.isEmpty());
    }

    /**
     * True as soon as one log entry under the tag starts with the prefix; false for a tag with no
     * entries.
     */
    private static boolean logged(String tag, String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) {
                return true;
            }
        }
        return false;
    }
}
