/*
 * Purchase request data: price, product, order, currency, extra and mark strings, plus the
 * GameInfo of the buying role. Price is kept as text, so no numeric check happens here. The
 * getters and setters only store and return values.
 */
package com.lorneren.open;

/**
 * 支付配置参数
 */

public class PayConfig {
    /**
     * 产品价格
     */
    private String price;
    /**
     * 产品Id
     */
    private String productId;
    /**
     * 产品名称
     */
    private String productName;

    /**
     * CP订单号
     */
    private String cpOrder;

    /**
     * 货币类型，USD CNY  ……
     */
    private String currency;

    /**
     * 拓展字段
     */
    private String extra;

    /**
     * The only undocumented field here; PayResult carries a field with the same name.
     */
    private String mark;
    /**
     * 游戏信息
     */
    private GameInfo gameInfo;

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

    public String getCpOrder() {
        return cpOrder;
    }

    public void setCpOrder(String cpOrder) {
        this.cpOrder = cpOrder;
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

    /**
     * Keeps the given reference rather than a copy.
     */
    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    @Override
    public String toString() {
        // Includes the nested GameInfo through its own toString.
        return "PayConfig{" +
                "price='" + price + '\'' +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", cpOrder='" + cpOrder + '\'' +
                ", currency='" + currency + '\'' +
                ", extra='" + extra + '\'' +
                ", mark='" + mark + '\'' +
                ", gameInfo=" + gameInfo +
                '}';
    }
}
