/*
 * Holds the details of a completed payment: price and currency, the game order and Google order
 * ids, the product, the server and role data, and mark. It is filled through setters. cpOrder is
 * the only value with a getter, and unset fields stay null.
 */
package com.ew.intl.open;

/**
 * 支付结果
 */
public class PayResult {
    private String price;
    private String currency;
    private String cpOrder;
    private String googleOrder;
    private String productId;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String mark;

    public void setPrice(String price) {
        this.price = price;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCpOrder() {
        return cpOrder;
    }

    public void setCpOrder(String cpOrder) {
        this.cpOrder = cpOrder;
    }

    public void setGoogleOrder(String googleOrder) {
        this.googleOrder = googleOrder;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
