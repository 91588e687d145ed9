/*
 * Product data exchanged as JSON: fromJsonStr builds an object from a JSON string, and toJson and
 * toJsonStr turn one back, all using the same five private key names. Every field is a String,
 * price included. Parsing never throws to the caller; bad or empty input yields an object with
 * some or all fields unset, while a failure in toJson yields null.
 */
package com.lorneren.open;

import com.lorneren.util.JsonUtil;
import com.lorneren.util.StringUtils;

import org.json.JSONObject;

/**
 * 商品信息
 */
public class ProductInfo {
    /**
     * Never returns null: an empty input gives a new object whose fields are all null.
     */
    public static ProductInfo fromJsonStr(String json) {
        ProductInfo productInfo = new ProductInfo();
        if (StringUtils.isEmpty(json)) return productInfo;

        // If the text is not valid JSON the constructor throws, the stack trace is printed and the
        // empty object is returned; on a later failure, fields set before it stay set.
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Only Price has an explicit fallback, "0", when the key is absent; the other keys
            // rely on the two-argument helper's own default.
            productInfo.setPrice(JsonUtil.getString(jsonObject, PRICE, "0"));
            productInfo.setDisplayPrice(JsonUtil.getString(jsonObject, DISPLAY_PRICE));
            productInfo.setProductId(JsonUtil.getString(jsonObject, PRODUCT_ID));
            productInfo.setCurrency(JsonUtil.getString(jsonObject, CURRENCY));
            productInfo.setDescription(JsonUtil.getString(jsonObject, KEY_DESCRIPTION));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return productInfo;
    }

    /**
     * These are compile-time constants, so fromJsonStr can use them even though it comes first;
     * toJson writes with the same names, which keeps reading and writing in step.
     */
    private static final String KEY_DESCRIPTION = "Description";
    private static final String PRICE = "Price";
    private static final String CURRENCY = "Currency";
    private static final String PRODUCT_ID = "ProductId";
    private static final String DISPLAY_PRICE = "DisplayPrice";

    /**
     * 字符串格式价格
     */
    private String price;
    /**
     * 价格带货币符号以字符串方式提供
     */
    private String displayPrice;
    /**
     * 商品ID
     */
    private String productId;
    /**
     * 货币标识
     */
    private String currency;
    /**
     * 商品描述
     */
    private String description;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDisplayPrice() {
        return displayPrice;
    }

    public void setDisplayPrice(String displayPrice) {
        this.displayPrice = displayPrice;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        // price is printed without quotes, unlike the other string fields.
        return "ProductInfo{" +
                "price=" + price +
                ", displayPrice='" + displayPrice + '\'' +
                ", productId='" + productId + '\'' +
                ", currency='" + currency + '\'' +
                ", description='" + description + '\'' +
                '}';
    }

    /**
     * org.json's put removes a key whose value is null, so unset fields are left out of the output
     * rather than written as null; any exception makes this method return null.
     */
    public JSONObject toJson() {
        JSONObject result = null;
        try {
            result = new JSONObject();
            result.put(PRICE, price);
            result.put(DISPLAY_PRICE, displayPrice);
            result.put(PRODUCT_ID, productId);
            result.put(CURRENCY, currency);
            result.put(KEY_DESCRIPTION, description);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Passes toJson's null through instead of turning it into a string.
     */
    public String toJsonStr() {
        JSONObject result = toJson();
        return result == null ? null : result.toString();
    }

}
