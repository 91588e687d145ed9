/*
 * Price, currency and the pair of cp and real product ids for one product.
 * ProductLoader.loadProductInfos returns these as map values after querying the comma-joined cp
 * ids. It has only getters and setters, with no conversion.
 */
package com.lorneren.bean;

public class ProductInfoData {

    /**
     * price and currency are separate strings, so the caller has to combine them for display.
     */
    private String price;
    private String currency;
    /**
     * cpProductId and realProductId are kept side by side, and nothing here maps one to the other.
     */
    private String cpProductId;
    private String realProductId;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCpProductId() {
        return cpProductId;
    }

    public void setCpProductId(String cpProductId) {
        this.cpProductId = cpProductId;
    }

    public String getRealProductId() {
        return realProductId;
    }

    public void setRealProductId(String realProductId) {
        this.realProductId = realProductId;
    }

    @Override
    public String toString() {
        // All four fields are printed in quotes, with null shown as 'null'.
        return "ProductInfoData{" +
                "price='" + price + '\'' +
                ", currency='" + currency + '\'' +
                ", cpProductId='" + cpProductId + '\'' +
                ", realProductId='" + realProductId + '\'' +
                '}';
    }
}
