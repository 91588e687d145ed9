/*
 * Builds a product map from a response whose fields are parallel comma-separated lists that line
 * up by position. Each complete entry becomes a ProductInfoData keyed by its goods id, with its
 * price converted from cents to a two-decimal amount. Any exception empties the whole map, so
 * callers get either every valid entry or none.
 */
package com.lorneren.parser;

import android.content.Context;

import com.lorneren.bean.ProductInfoData;
import com.lorneren.util.JsonUtil;
import com.lorneren.util.LogUtil;
import com.lorneren.util.StringUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProductListParser extends ResponseParser<Map<String, ProductInfoData>> {

    private static final String TAG = LogUtil.makeLogTag("ProductListParser");

    @Override
    protected Map<String, ProductInfoData> parseData(JSONObject jsonObj) {
        return parseProductList(jsonObj);
    }

    public ProductListParser(Context ctx, int requestCode, ParseCallback<Map<String, ProductInfoData>> callback) {
        super(ctx, requestCode, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    protected Map<String, ProductInfoData> parseProductList(JSONObject obj) {

        Map<String, ProductInfoData> productList = new HashMap<String, ProductInfoData>();
        // 组织结构:
        /*
         * goods: 商品ID
         * cpgoods 游戏ID
         * prices: 价格,以分为单位
         * currency: 币种
         */
        try {
            String cpGoodsStr = JsonUtil.getString(obj, "cpgoods");
            String goodsStr = JsonUtil.getString(obj, "goods");
            String priceStr = JsonUtil.getString(obj, "prices");
            String currencyStr = JsonUtil.getString(obj, "currency");

            // Only the prices list keeps trailing empty pieces (limit -1); the other splits drop
            // them. A trailing empty price therefore still has a slot and its entry is skipped. A
            // goods list shorter than cpgoods makes goods[i] throw, which clears the map.
            String[] cpGoods = cpGoodsStr.split(",");
            String[] goods = goodsStr.split(",");
            String[] prices = priceStr.split(",", -1);
            String[] currencies = currencyStr.split(",");

            // The cpgoods count drives the loop. An entry with a blank cp id, goods id or price is
            // skipped, but a missing currency slot throws.
            for (int i = 0; i < cpGoods.length; i++) {
                String cpGoodsId = cpGoods[i].trim();
                String goodsId = goods[i].trim();
                String price = prices[i].trim();
                if (StringUtils.isEmpty(cpGoodsId) || StringUtils.isEmpty(goodsId) || StringUtils.isEmpty(price)) {
                    continue;
                }
                ProductInfoData p = new ProductInfoData();
                p.setPrice(formatPrice(price));
                p.setCurrency(currencies[i]);
                p.setCpProductId(cpGoodsId);
                p.setRealProductId(goodsId);

                // A repeated goods id overwrites the earlier entry, so the last occurrence wins.
                productList.put(goodsId, p);

            }
        } catch (Exception e) {
            // Reached when a price cannot be parsed as a number or an index runs past a shorter
            // list, among other failures.
            LogUtil.w(TAG, "parseJson: error: ", e);
            productList.clear();
        }

        return productList;
    }

    /**
     * Converts cents to units with two decimals, rounding half up: "1999" gives 19.99, "5" gives
     * 0.05 and "12345" gives 123.45.
     */
    private String formatPrice(String str) {
        return new BigDecimal(str).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP).toString();
    }
}
