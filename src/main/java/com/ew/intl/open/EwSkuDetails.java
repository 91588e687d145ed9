/*
 * Wraps a Play Billing SkuDetails and reads each value from it on demand.
 */
package com.ew.intl.open;

import com.android.billingclient.api.SkuDetails;

import java.math.BigDecimal;

/**
 * Google Play 商品信息
 */
public class EwSkuDetails {
    private final SkuDetails details;

    public EwSkuDetails(SkuDetails details) {
        this.details = details;
    }

    public String getSku() {
        return details.getSku();
    }

    /**
     * 数字价格, 如 "0.99"
     */
    public String getPrice() {
        // The price is held in millionths, so scale 6 turns 990000 into 0.990000. Stripping the
        // trailing zeros gives 0.99, and toPlainString prints "0.99", while 10000000 prints "10"
        // rather than "1E+1".
        return BigDecimal.valueOf(details.getPriceAmountMicros(), 6).stripTrailingZeros().toPlainString();
    }

    /**
     * 带货币符号的展示价格, 如 "$0.99"
     */
    public String getDisplayPrice() {
        return details.getPrice();
    }

    public String getPriceCurrencyCode() {
        return details.getPriceCurrencyCode();
    }

    public String getDescription() {
        return details.getDescription();
    }
}
