/*
 * Checks how GooglePayManager.queryProductList turns the billing client's product answers into the
 * game's EwSkuDetails, with prices and the setup result set through BillingClient's static
 * setters. Each test opens a Robolectric activity, runs the query and drains the main looper so
 * the callback has filled the answers list before the asserts.
 */
package com.ew.intl.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.ew.intl.open.EwSkuDetails;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GooglePayManagerTest {
    /**
     * Each list the callback returns, in order. JUnit makes a new instance per test, so index 0 is
     * always this test's query.
     */
    private final List<List<EwSkuDetails>> answers = new ArrayList<>();

    @After
    public void reset() {
        // The setup result is static and outlives a test, so it goes back to OK after each one.
        BillingClient.setSetupResult(BillingClient.BillingResponseCode.OK);
    }

    private void query(String... skus) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GooglePayManager.queryProductList(activity, Arrays.asList(skus), answers::add);
        // Runs whatever the query posted to the main looper, so the callback has fired before the
        // asserts read answers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void turnsTheStoreAnswerIntoTheGamesSkuDetails() {
        BillingClient.setSkuPrice("gem_100", 1990000, "USD");
        // not_in_store has no price, so only gem_100 comes back; 1990000 with USD is expected as
        // "1.99" and "$1.99".
        query("gem_100", "not_in_store");
        EwSkuDetails gem = answers.get(0).get(0);
        assertEquals(1, answers.get(0).size());
        assertEquals("gem_100", gem.getSku());
        assertEquals("1.99", gem.getPrice());
        assertEquals("$1.99", gem.getDisplayPrice());
        assertEquals("USD", gem.getPriceCurrencyCode());
    }

    @Test
    public void givesAnEmptyListWhenBillingIsUnavailable() {
        BillingClient.setSkuPrice("gem_100", 1990000, "USD");
        // A non-OK setup result must still call back once, with an empty list.
        BillingClient.setSetupResult(3);
        query("gem_100");
        assertEquals(1, answers.size());
        assertTrue(answers.get(0).isEmpty());
    }
}
