package com.ew.intl.parser;

import android.content.Context;

import com.ew.intl.util.Logger;

import org.json.JSONObject;

/**
 * 通用请求结果解析器
 */
public class CommonParserAlt extends BaseParser<Void> {

    /**
     * Shares the "CommonParser" tag, so log lines from the two classes cannot be told apart by
     * tag.
     */
    private static final String TAG = Logger.makeLogTag("CommonParser");

    @Override
    protected String getTag() {
        return TAG;
    }

    public CommonParserAlt(Context ctx, int requestId, ParseCallback<Void> listener) {
        super(ctx, requestId, listener);
    }

    @Override
    protected Void parseResponse(JSONObject obj) {
        return parseCommon(obj);
    }

    /**
     * 通用请求不需要返回数据
     *
     * @return null
     */
    protected Void parseCommon(JSONObject json) {
        // Returning null still triggers onSuccess with a null payload; only status decides
        // success.
        return null;
    }

}
