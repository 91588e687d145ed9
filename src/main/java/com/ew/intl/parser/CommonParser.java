/*
 * Handles replies to requests where only success or failure matters. BaseParser reads the status
 * and error fields, and on success the listener receives null as its result.
 */
package com.ew.intl.parser;

import android.content.Context;

import com.ew.intl.util.Logger;

import org.json.JSONObject;

/**
 * 通用请求结果解析器
 */
public class CommonParser extends BaseParser<Void> {

    private static final String TAG = Logger.makeLogTag("CommonParser");

    @Override
    protected String getTag() {
        return TAG;
    }

    public CommonParser(Context ctx, int requestId, ParseCallback<Void> listener) {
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
        // With no payload to read, onSuccess is called with null, so listeners must not
        // dereference the result.
        return null;
    }

}
