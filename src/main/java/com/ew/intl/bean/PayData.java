/*
 * Holds the fields of an order-creation result, filled one setter at a time. Only order and param
 * can be read back through getters, and any field that is not set stays null.
 */
package com.ew.intl.bean;

/**
 * 下单结果 (100005)
 */
public class PayData {
    private String url;
    private String method;
    private String order;
    private String signKey;
    private String param;
    private String typeId;
    private String callback;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }
}
