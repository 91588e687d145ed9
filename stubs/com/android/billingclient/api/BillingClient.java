/*
 * Stand-in for Google Play Billing 2.x's BillingClient. No store can be reached here: it knows the
 * prices it was given (setSkuPrice) and nothing else, and every purchase ends as not bought
 * (USER_CANCELED) unless a test has set the next purchase's result (setNextPurchaseResult).
 * Bought products stay owned until consumed (a test may make consuming fail: setConsumeResult).
 * Answers come back on the main thread, later, as the real client's do.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BillingClient {
    private static final String TAG = "BillingClient";
    private static final Map<String, SkuDetails> PRICES = new ConcurrentHashMap<>();
    private static final List<Purchase> OWNED = Collections.synchronizedList(new ArrayList<Purchase>());
    private static volatile int setupResult = BillingResponseCode.OK, consumeResult = BillingResponseCode.OK;
    private static volatile int nextPurchaseResult = BillingResponseCode.USER_CANCELED;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;

    public interface SkuType {
        String INAPP = "inapp";
    }

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ERROR = 6;
        int ITEM_NOT_OWNED = 8;
    }

    /** Gives the store a product's price (in micros of the currency). */
    public static void setSkuPrice(String sku, long priceAmountMicros, String currency) {
        PRICES.put(sku, new SkuDetails(sku, priceAmountMicros, currency));
    }

    /** Tests only: the response code the next purchase ends with (OK: bought). */
    public static void setNextPurchaseResult(int responseCode) {
        nextPurchaseResult = responseCode;
    }

    /** Tests only: the response code connecting answers with from now on (OK by default). */
    public static void setSetupResult(int responseCode) {
        setupResult = responseCode;
    }

    /** Tests only: the response code consuming answers with from now on (OK by default). */
    public static void setConsumeResult(int responseCode) {
        consumeResult = responseCode;
    }

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        final BillingResult result = new BillingResult(setupResult, "");
        main.post(new Runnable() {
            @Override
            public void run() {
                stateListener.onBillingSetupFinished(result);
            }
        });
    }

    /**
     * Does nothing in this stub; the real client closes its service connection here.
     */
    public void endConnection() {
    }

    /**
     * skuType is ignored here and every owned product is returned; the real client lists only that
     * type.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        synchronized (OWNED) {
            return new Purchase.PurchasesResult(ok(), new ArrayList<>(OWNED));
        }
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener l) {
        final List<SkuDetails> list = new ArrayList<>();
        for (String sku : params.skus) {
            if (PRICES.containsKey(sku)) {
                list.add(PRICES.get(sku));
            }
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                l.onSkuDetailsResponse(ok(), list);
            }
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final int code = nextPurchaseResult;
        nextPurchaseResult = BillingResponseCode.USER_CANCELED;
        final List<Purchase> bought = new ArrayList<>();
        if (code == BillingResponseCode.OK) {
            bought.add(new Purchase(params.skuDetails.getSku()));
            OWNED.addAll(bought);
        }
        Log.i(TAG, "purchase of " + params.skuDetails.getSku() + " ends with " + code);
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(new BillingResult(code, ""), bought.isEmpty() ? null : bought);
            }
        });
        return ok();
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener l) {
        boolean owned = false;
        synchronized (OWNED) {
            for (Purchase p : OWNED) {
                if (p.getPurchaseToken().equals(params.getPurchaseToken())) {
                    owned = consumeResult != BillingResponseCode.OK || OWNED.remove(p);
                    break;
                }
            }
        }
        final BillingResult result = new BillingResult(owned ? consumeResult : BillingResponseCode.ITEM_NOT_OWNED, "");
        main.post(new Runnable() {
            @Override
            public void run() {
                l.onConsumeResponse(result, params.getPurchaseToken());
            }
        });
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        /**
         * Has no effect here; the real 2.x builder's build throws unless this was called.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
