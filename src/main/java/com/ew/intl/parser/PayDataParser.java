/*
 * Turns a payment-order reply into a PayData holding the payment URL, method, order number, sign
 * key, parameters, type id and an optional callback URL. Unlike the base behaviour it does not
 * URL-decode the whole reply. Only the "url" field is decoded, after the JSON has been parsed.
 */
package com.ew.intl.parser;

import android.content.Context;

import com.ew.intl.bean.PayData;
import com.ew.intl.util.JsonUtils;
import com.ew.intl.util.Logger;
import com.ew.intl.util.StringUtils;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 充值请求结果解析器
 */
public class PayDataParser extends BaseParser<PayData> {

    private static final String TAG = Logger.makeLogTag("PayDataParser");

    @Override
    protected String getTag() {
        return TAG;
    }

    public PayDataParser(Context ctx, int requestId, ParseCallback<PayData> listener) {
        super(ctx, requestId, listener);
    }

    @Override
    protected PayData parseResponse(JSONObject obj) {
        return parsePayData(obj);
    }

    /**
     * 解析充值数据
     *
     * @return 充值数据
     */
    protected PayData parsePayData(JSONObject json) {
        PayData data = new PayData();
        // Only the "url" value is URL-decoded, since the reply as a whole is not. If decoding
        // fails, the stack trace is printed and the encoded URL is stored.
        String url = JsonUtils.getString(json, "url");
        if (!StringUtils.isEmpty(url)) {
            try {
                url = URLDecoder.decode(url, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        data.setUrl(url);
        data.setMethod(JsonUtils.getString(json, "method"));
        data.setOrder(JsonUtils.getString(json, "ordernum"));
        data.setSignKey(JsonUtils.getString(json, "signkey"));
        data.setParam(JsonUtils.getString(json, "parameter"));
        data.setTypeId(JsonUtils.getString(json, "typeid"));
        // "callbackurl" is set only when the key is present. Without it, the PayData keeps
        // whatever default it was created with.
        if (json.has("callbackurl")) {
            data.setCallback(JsonUtils.getString(json, "callbackurl"));
        }
        return data;
    }

    /**
     * 充值数据不需要URL解码
     */
    @Override
    protected boolean needsUrlDecode() {
        // Returning false makes BaseParser.parse pass the raw reply straight to the JSON parser.
        return false;
    }

}
