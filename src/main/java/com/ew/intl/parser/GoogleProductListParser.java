/*
 * Builds the list of Google Play products from a success reply. The reply carries three
 * comma-separated strings of prices, cp goods ids and goods ids. Items at the same index across
 * the three strings form one GoogleProductInfo. Prices arrive in cents and are turned into decimal
 * strings with two places.
 */
package com.ew.intl.parser;

import android.content.Context;

import com.ew.intl.bean.GoogleProductInfo;
import com.ew.intl.util.JsonUtils;
import com.ew.intl.util.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Google支付商品列表请求结果解析器
 */
public class GoogleProductListParser extends BaseParser<List<GoogleProductInfo>> {

    private static final String TAG = Logger.makeLogTag("GoogleProductListParser");

    @Override
    protected String getTag() {
        return TAG;
    }

    public GoogleProductListParser(Context ctx, int requestId,
                                   ParseCallback<List<GoogleProductInfo>> listener) {
        super(ctx, requestId, listener);
    }

    @Override
    protected List<GoogleProductInfo> parseResponse(JSONObject obj) {
        return parseProductList(obj);
    }

    protected List<GoogleProductInfo> parseProductList(JSONObject json) {
        List<GoogleProductInfo> infoList = new ArrayList<GoogleProductInfo>();
        try {
            // The three arrays are parallel, so element i of each describes the same product.
            String[] priceArray = JsonUtils.getString(json, "prices").split(",");
            String[] cpGoodsArray = JsonUtils.getString(json, "cpgoods").split(
                    ",");
            String[] goodsArray = JsonUtils.getString(json, "goods").split(",");

            // The loop runs over the prices array. If "cpgoods" or "goods" has fewer entries,
            // indexing past its end throws, and the catch below handles it.
            for (int i = 0; i < priceArray.length; i++) {
                GoogleProductInfo info = new GoogleProductInfo(formatPrice(priceArray[i]),
                        cpGoodsArray[i], goodsArray[i]);
                Logger.d(TAG, "GoogleProductInfo: " + info);
                infoList.add(info);
            }
        } catch (Exception e) {
            Logger.w(TAG, "parseJson: error: ", e);
            infoList = null;
        }

        return infoList;
    }

    /**
     * 格式化金额，后台返回的金额是以分为单位的
     */
    private String formatPrice(String prices) {
        // A price that is not a number throws NumberFormatException here, and parseProductList
        // catches it.
        BigDecimal bd = new BigDecimal(prices);
        // Divides by 100 with scale 2, rounding half up: "199" becomes "1.99", "5" becomes "0.05"
        // and "1000" becomes "10.00".
        BigDecimal divide = bd.divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP);
        return divide.toString();
    }

}
