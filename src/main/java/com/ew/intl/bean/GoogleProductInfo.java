/*
 * Serializable pairing of a price with the CP product id and the matching Google product id, all
 * kept as strings. The only constructor takes all three values, so each instance starts with every
 * field assigned, though any of them may be null. Setters can replace any value later.
 */
package com.ew.intl.bean;

import java.io.Serializable;

public class GoogleProductInfo implements Serializable {

    /**
     * Fixed at 1 to keep serialized copies readable while the layout stays compatible.
     */
    private static final long serialVersionUID = 1L;
    /** 价格 */
    private String price;
    /** CP商品id */
    private String cpProductId;
    /** Google product id */
    private String googleProductId;

    public GoogleProductInfo(String price, String cpProductId, String googleProductId) {
        this.price = price;
        this.cpProductId = cpProductId;
        this.googleProductId = googleProductId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCpProductId() {
        return cpProductId;
    }

    public void setCpProductId(String cpProductId) {
        this.cpProductId = cpProductId;
    }

    public String getGoogleProductId() {
        return googleProductId;
    }

    public void setGoogleProductId(String googleProductId) {
        this.googleProductId = googleProductId;
    }

    /**
     * The price prints without quotes while the ids are quoted, for example price=0.99,
     * cpProductId='p1'.
     */
    @Override
    public String toString() {
        return "GoogleProductInfo{" +
                "price=" + price +
                ", cpProductId='" + cpProductId + '\'' +
                ", googleProductId='" + googleProductId + '\'' +
                '}';
    }
}
