/*
 * Purchase outcome data: price, order number, product id, currency and mark, all strings and a
 * subset of PayConfig's fields. Values are exactly what the setters were given.
 */
package com.lorneren.open;

/**
 * 支付结果
 */
public class PayResult {
    /**
     * 产品价格
     */
    private String price;
    /**
     * CP订单号
     */
    private String cpOrder;
    /**
     * 产品Id
     */
    private String productId;
    /**
     * 货币类型，USD CNY  ……
     */
    private String currency;
    /**
     * 订单参数
     */
    private String mark;

    /**
     * The getters do not follow field order, but toString does.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCpOrder() {
        return cpOrder;
    }

    public void setCpOrder(String cpOrder) {
        this.cpOrder = cpOrder;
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
        // Each string is quoted, so an unset field prints as 'null'.
        return "PayResult{" +
                "price='" + price + '\'' +
                ", cpOrder='" + cpOrder + '\'' +
                ", productId='" + productId + '\'' +
                ", currency='" + currency + '\'' +
                ", mark='" + mark + '\'' +
                '}';
    }
}
