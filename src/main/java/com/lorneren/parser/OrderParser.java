/*
 * Maps a successful order-creation response into OrderData: price, order number, channel product
 * id and currency, all kept as strings. Decoding, the status check and callback delivery come from
 * ResponseParser.parse.
 */
package com.lorneren.parser;

import android.content.Context;

import com.lorneren.bean.OrderData;
import com.lorneren.util.JsonUtil;
import com.lorneren.util.LogUtil;

import org.json.JSONObject;

public class OrderParser extends ResponseParser<OrderData> {

    private static final String TAG = LogUtil.makeLogTag("OrderParser");

    @Override
    protected OrderData parseData(JSONObject jsonObj) {
        return parseOrder(jsonObj);
    }

    public OrderParser(Context ctx, int requestCode, ParseCallback<OrderData> callback) {
        super(ctx, requestCode, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    protected OrderData parseOrder(JSONObject obj) {
        OrderData data = new OrderData();
        // The price is stored as the server string with no scaling, unlike ProductListParser,
        // which converts cents to units.
        data.setPrice(JsonUtil.getString(obj, "price"));
        data.setOrder(JsonUtil.getString(obj, "superSdkOrderNum"));
        data.setChannelProductId(JsonUtil.getString(obj, "channelProductId"));
        data.setCurrency(JsonUtil.getString(obj, "currency"));
        return data;
    }
}
