/*
 * Holds what a successful channel payment hands to ChannelPayListener.onSuccess: price, order,
 * product, currency and mark, all as strings.
 */
package com.lorneren.channel.open;

/**
 * Only the default constructor exists, so every field stays null until its setter runs, and
 * readers should expect nulls.
 */
public class ChannelPayResult {
    private String price;
    private String order;
    private String productId;
    private String currency;
    private String mark;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @Override
    public String toString() {
        // A null value prints as the text null inside the quotes.
        return "ChannelPayResult{" +
                "price='" + price + '\'' +
                ", order='" + order + '\'' +
                ", productId='" + productId + '\'' +
                ", currency='" + currency + '\'' +
                ", mark='" + mark + '\'' +
                '}';
    }
}
