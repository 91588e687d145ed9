/*
 * Stand-in for Google Play Billing 2.x's SkuDetails: a store product, built by the BillingClient
 * stand-in from a SKU that was asked for and the price the stand-in was given.
 */
package com.android.billingclient.api;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public class SkuDetails {
    private final String sku;
    private final long priceAmountMicros;
    private final String currency;

    SkuDetails(String sku, long priceAmountMicros, String currency) {
        this.sku = sku;
        this.priceAmountMicros = priceAmountMicros;
        this.currency = currency;
    }

    public String getSku() {
        return sku;
    }

    /**
     * The SKU stands in for the title; the real one is the product's listed title.
     */
    public String getTitle() {
        return sku;
    }

    public String getDescription() {
        return sku;
    }

    /** The formatted price, e.g. "$0.99". */
    public String getPrice() {
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
        format.setCurrency(Currency.getInstance(currency));
        return format.format(priceAmountMicros / 1e6);
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return currency;
    }
}
