/*
 * Carries the data for one channel payment request into IChannel.doPay: amount, product, order,
 * currency, free-form extra and mark strings, plus the GameInfo of the player paying. It is a
 * plain mutable holder, filled either through the full constructor or through the no-argument
 * constructor followed by setters. It checks nothing, so any field may be null.
 */
package com.lorneren.channel.open;

import com.lorneren.open.GameInfo;

public class ChannelPayConfig {
    /**
     * The price is kept as a string exactly as given; this class does no number parsing or
     * currency rounding.
     */
    private String price;
    private String productId;
    private String productName;
    private String order;
    private String currency;
    private String extra;
    private String mark;
    private GameInfo gameInfo;

    public ChannelPayConfig() {
    }

    /**
     * Argument order matches the field order, and all but the last are strings, so two swapped
     * arguments still compile without complaint.
     */
    public ChannelPayConfig(String price, String productId, String productName, String order,
                     String currency, String extra, String mark, GameInfo gameInfo) {
        this.price = price;
        this.productId = productId;
        this.productName = productName;
        this.order = order;
        this.currency = currency;
        this.extra = extra;
        this.mark = mark;
        this.gameInfo = gameInfo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, and gameInfo is rendered through its own toString.
        return "ChannelPayConfig{" +
                "price='" + price + '\'' +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", order='" + order + '\'' +
                ", currency='" + currency + '\'' +
                ", extra='" + extra + '\'' +
                ", mark='" + mark + '\'' +
                ", gameInfo=" + gameInfo +
                '}';
    }
}
