/*
 * Describes one Google Play purchase together with the game's own order data, and round-trips it
 * through JSON. toJson writes each field under its own name, and fromJson reads the same names
 * back, so a record written by one is restored by the other. toString returns the same JSON text.
 * getProductId and the Google product id are one value, kept apart from cpProductId.
 */
package com.ew.intl.bean;

import org.json.JSONObject;

/**
 * Google 支付记录 (加密后写入记录文件, 也作为消耗时的 developer payload)
 */
public class GooglePayInfo {
    private String price;
    private String productName;
    private String currency;
    private String order;
    private String cpProductId;
    private String googleProductId;
    private String serverId;
    private String token;
    private String googleOrder;
    private String originalJson;
    private String signature;
    /**
     * Stays false until setConsumed(true) is called. fromJson also gives false when the key is
     * absent.
     */
    private boolean consumed;
    // 记录的验证次数
    private int tryTimes;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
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

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getGoogleOrder() {
        return googleOrder;
    }

    public void setGoogleOrder(String googleOrder) {
        this.googleOrder = googleOrder;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public void setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public boolean isConsumed() {
        return consumed;
    }

    public void setConsumed(boolean consumed) {
        this.consumed = consumed;
    }

    public int getTryTimes() {
        return tryTimes;
    }

    /**
     * Returns googleProductId, not cpProductId.
     */
    public String getProductId() {
        return googleProductId;
    }

    // 只有一次性商品 (BillingClient.SkuType.INAPP)
    public String getProductType() {
        return "inapp";
    }

    public String toJson() {
        JSONObject obj = new JSONObject();
        try {
            // Android's org.json put with a null value removes the key instead of storing JSON
            // null, so unset String fields are left out of the output.
            obj.put("price", price);
            obj.put("productName", productName);
            obj.put("currency", currency);
            obj.put("order", order);
            obj.put("cpProductId", cpProductId);
            obj.put("googleProductId", googleProductId);
            obj.put("serverId", serverId);
            obj.put("token", token);
            obj.put("googleOrder", googleOrder);
            obj.put("originalJson", originalJson);
            obj.put("signature", signature);
            obj.put("consumed", consumed);
            obj.put("tryTimes", tryTimes);
        } catch (Exception ignored) {
        }
        // Keys keep insertion order, so a record with only price set gives
        // {"price":"0.99","consumed":false,"tryTimes":0}.
        return obj.toString();
    }

    /**
     * @return 空串或无法解析时返回 null
     */
    public static GooglePayInfo fromJson(String json) {
        // A null, empty or malformed string makes the JSONObject constructor throw, and the catch
        // turns that into null. Any well-formed object yields a record, even one with none of the
        // keys.
        try {
            JSONObject obj = new JSONObject(json);
            GooglePayInfo info = new GooglePayInfo();
            // The null fallback brings absent keys, which toJson produces for null fields, back as
            // null rather than as an empty string.
            info.price = obj.optString("price", null);
            info.productName = obj.optString("productName", null);
            info.currency = obj.optString("currency", null);
            info.order = obj.optString("order", null);
            info.cpProductId = obj.optString("cpProductId", null);
            info.googleProductId = obj.optString("googleProductId", null);
            info.serverId = obj.optString("serverId", null);
            info.token = obj.optString("token", null);
            info.googleOrder = obj.optString("googleOrder", null);
            info.originalJson = obj.optString("originalJson", null);
            info.signature = obj.optString("signature", null);
            // Missing boolean and int keys fall back to false and 0, the same values a newly built
            // record holds.
            info.consumed = obj.optBoolean("consumed");
            info.tryTimes = obj.optInt("tryTimes");
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String toString() {
        // Gives the same text as toJson, so logging a record prints its full JSON.
        return toJson();
    }
}
