/*
 * Turns the server's reply to an activation request into an ActivationData object. BaseParser
 * checks the status first, then calls parseResponse, which copies only the "content" field into
 * the result.
 */
package com.ew.intl.parser;

import android.content.Context;

import com.ew.intl.bean.ActivationData;
import com.ew.intl.util.JsonUtils;
import com.ew.intl.util.Logger;

import org.json.JSONObject;

/**
 * 激活请求结果解析器
 */
public class ActivationParser extends BaseParser<ActivationData> {

    private static final String TAG = Logger.makeLogTag("ActivationParser");

    @Override
    protected String getTag() {
        return TAG;
    }

    public ActivationParser(Context ctx, int requestId, ParseCallback<ActivationData> listener) {
        super(ctx, requestId, listener);
    }

    @Override
    protected ActivationData parseResponse(JSONObject obj) {
        return parseActivation(obj);
    }

    /**
     * 解析激活信息
     *
     * @return 激活信息
     */
    protected ActivationData parseActivation(JSONObject json) {
        // A new ActivationData is built for each reply, so every listener gets its own object.
        ActivationData data = new ActivationData();
        data.setContent(JsonUtils.getString(json, "content"));
        return data;
    }

}
