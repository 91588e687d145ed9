/*
 * Runs the game's pay call against the server and the BillingClient double. A canceled purchase
 * sends the order requests but no validation, shows the cancel dialog, and logs the failure for
 * the game. A bought purchase is validated, consumed and reported to analytics. Pay calls made
 * while a purchase is open are refused one by one.
 */
package com.alnenor.sdk.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alnenor.sdk.open.QilePlugin;
import com.android.billingclient.api.BillingClient;
import com.ew.intl.open.EwSDK;
import com.ew.intl.open.PayConfig;
import com.ew.intl.open.PayListener;
import com.ew.intl.open.PayResult;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Pay: the game's pay call runs the super order, the channel order and the store's purchase flow. */
public class PayTest extends GameTest {

    /**
     * A complete order shared with PayRecoveryTest and PayMissingKeyTest; a test that needs a bad
     * order edits its own copy.
     */
    static final String ORDER = "{\"zoneid\":\"1\",\"zonename\":\"S1\",\"roleid\":\"r1\",\"username\":\"Hero\",\"userlevel\":\"10\","
            + "\"userviplevel\":\"0\",\"money\":\"1.99\",\"productid\":\"gem1\",\"itemname\":\"Gem\",\"orderid\":\"cp001\"}";

    /**
     * The product is listed and the user logged in before each test, so the pay calls start from
     * the game screen.
     */
    @Before
    public void logIn() {
        Host.listInStore(server);
        startAndLogIn();
    }

    private boolean owned() {
        return !BillingClient.newBuilder(RuntimeEnvironment.getApplication()).build()
                .queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList().isEmpty();
    }

    /**
     * Matches the whole message logged under "qilesdk", not a prefix.
     */
    private boolean gameHeard(String failure) {
        return ShadowLog.getLogsForTag("qilesdk").stream().anyMatch(l -> l.msg.equals(failure));
    }

    @Test
    public void unpaidPurchaseFailsAndNothingIsRecorded() throws Exception {
        // No purchase result is set here, and the purchase ends as "Payment canceled".
        QilePlugin.inst().pay(new JSONObject(ORDER));
        host.pump();
        // The YOUR_APP_ID order and the two ew-standin-app requests are all made before the
        // store's answer.
        assertTrue(server.received.containsAll(Arrays.asList("YOUR_APP_ID 100004", "ew-standin-app 100025", "ew-standin-app 100005")));
        assertTrue(host.describe(), host.describe().contains("ew_dialog_message = Payment canceled"));
        host.click("ew_dialog_right_btn");
        assertTrue(gameHeard("Payment failed: Payment canceled"));
        // A canceled purchase is never validated and leaves nothing owned.
        assertFalse(server.received.contains("ew-standin-app 100016"));
        assertFalse(owned());
    }

    @Test
    public void boughtPurchaseIsValidatedConsumedAndSucceeds() throws Exception {
        BillingClient.setNextPurchaseResult(BillingClient.BillingResponseCode.OK);
        QilePlugin.inst().pay(new JSONObject(ORDER));
        host.pump();
        // Validation is sent and the item is no longer owned, so it was consumed after a
        // successful purchase.
        assertTrue(server.received.contains("ew-standin-app 100016"));
        assertFalse("consumed", owned());
        assertTrue(host.describe(), host.describe().contains("Your purchase is complete."));
        host.click("ew_dialog_right_btn");
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.startsWith("logEvent ecommerce_purchase")));
        // No "Payment failed" line is logged under "qilesdk", so the game hears no failure.
        assertFalse(ShadowLog.getLogsForTag("qilesdk").stream().anyMatch(l -> l.msg.startsWith("Payment failed")));
    }

    @Test
    public void payCalledAgainDuringAPurchaseIsRefusedEachTime() {
        final List<String> failures = new ArrayList<>();
        PayListener listener = new PayListener() {
            @Override
            public void onSuccess(PayResult result) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFail(String msg) {
                failures.add(msg);
            }
        };
        // Three calls in a row: the first opens a purchase, and each of the other two is refused
        // through onFail.
        for (int i = 0; i < 3; i++) {
            EwSDK.pay(host.top(), new PayConfig(), listener);
        }
        // The refusals arrive on the main looper, so it is run before counting.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly two failures, one for each call after the first; the first call does not fail.
        assertEquals(Arrays.asList("This order is already being paid.", "This order is already being paid."), failures);
        com.ew.intl.core.SdkCore.getInstance().notifyPayCancel(); // ends the first purchase for the next test
    }
}
