/*
 * Checks recovery of a purchase that the store bought but could not consume. After a failed
 * consume the item stays owned and no validation request is sent. At the next start of the game
 * the purchase is consumed and validated before the login completes, and the analytics event is
 * logged. A second test recreates GooglePayRecordValidateActivity during a login and checks that
 * every login message names the same user.
 */
package com.alnenor.sdk.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alnenor.sdk.open.QilePlugin;
import com.alnenor.sdk.release.UnityPlayerActivity;
import com.android.billingclient.api.BillingClient;
import com.ew.intl.constant.DataManager;
import com.ew.intl.google.GooglePayRecordValidateActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** A purchase the store could not consume is recovered at the next login: consumed, then validated. */
public class PayRecoveryTest extends GameTest {

    @Before
    public void settings() {
        Host.listInStore(server);
    }

    /**
     * Builds a fresh BillingClient and asks for in-app purchases; any entry means an item is still
     * owned.
     */
    private boolean owned() {
        return !BillingClient.newBuilder(RuntimeEnvironment.getApplication()).build()
                .queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList().isEmpty();
    }

    @Test
    public void anUnconsumedPurchaseIsConsumedAndValidatedBeforeTheNextLogin() throws Exception {
        startAndLogIn();
        BillingClient.setNextPurchaseResult(BillingClient.BillingResponseCode.OK);
        // The purchase itself succeeds while its consume fails, which leaves the item owned.
        BillingClient.setConsumeResult(BillingClient.BillingResponseCode.ERROR);
        QilePlugin.inst().pay(new JSONObject(PayTest.ORDER));
        host.pump();
        host.click("ew_dialog_right_btn"); // the payment failed dialog
        assertTrue("bought but not consumed", owned());
        assertFalse(server.received.contains("ew-standin-app 100016"));

        BillingClient.setConsumeResult(BillingClient.BillingResponseCode.OK);
        // Ends the game activity and drains Unity messages, so the login counted below can only
        // come from the new start.
        host.top().finish();
        host.pump();
        host.newUnityMessages();
        host.start(UnityPlayerActivity.class);
        List<String> login = new ArrayList<>();
        // Pumps at most 20 times, stopping once a login message arrives, so a login that never
        // comes fails the size check rather than hanging.
        for (int i = 0; i < 20 && login.isEmpty(); i++) {
            host.pump();
            login.addAll(host.newUnityMessages());
        }
        assertEquals(1, login.size());
        assertFalse("consumed", owned());
        int validated = server.received.indexOf("ew-standin-app 100016");
        // Validation (100016) must appear in the request log, and before the last 100003 request.
        assertTrue(server.received.toString(), validated >= 0 && validated < server.received.lastIndexOf("YOUR_APP_ID 100003"));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.startsWith("logEvent ecommerce_purchase")));
    }

    @Test
    public void theRecordCheckTurnedDuringLoginStillLogsInTheSameUser() {
        // Keeps the message up to and including the first '|':
        // "QileSDKCallback.LoginSuccess(u1|t1)" becomes "QileSDKCallback.LoginSuccess(u1|", the
        // same user with any token.
        String first = startAndLogIn().split("\\|")[0] + "|";
        GooglePayRecordValidateActivity.start(RuntimeEnvironment.getApplication(),
                DataManager.getInstance().getUserData(RuntimeEnvironment.getApplication()));
        // Idling the main looper records the started intent, which then builds the activity;
        // recreate() tears it down and builds it again as a configuration change would.
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildActivity(GooglePayRecordValidateActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).create().recreate();
        host.pump();
        List<String> login = host.newUnityMessages();
        assertFalse(login.isEmpty());
        // Every login sent after the recreate must carry the first uid.
        for (String message : login) {
            assertTrue(message, message.startsWith(first));
        }
    }
}
