/*
 * Turns the reply to an inheritance-code request into an InheritanceData. It copies the "username"
 * and "inheritancecode" fields once BaseParser has seen a success status.
 */
package com.ew.intl.parser;

import android.content.Context;

import com.ew.intl.bean.InheritanceData;
import com.ew.intl.util.JsonUtils;
import com.ew.intl.util.Logger;

import org.json.JSONObject;

/**
 * 继承码请求结果解析器
 */
public class InheritanceParser extends BaseParser<InheritanceData> {

    private static final String TAG = Logger.makeLogTag("InheritanceParser");

    @Override
    protected String getTag() {
        return TAG;
    }

    public InheritanceParser(Context ctx, int requestId, ParseCallback<InheritanceData> listener) {
        super(ctx, requestId, listener);
    }

    @Override
    protected InheritanceData parseResponse(JSONObject obj) {
        return parseInheritance(obj);
    }

    /**
     * 解析继承码信息
     *
     * @return 继承码信息
     */
    protected InheritanceData parseInheritance(JSONObject json) {
        // Both fields are stored as strings with no further checks, and the two values are kept on
        // one object so they stay together.
        InheritanceData data = new InheritanceData();
        data.setUsername(JsonUtils.getString(json, "username"));
        data.setInheritanceCode(JsonUtils.getString(json, "inheritancecode"));
        return data;
    }

}
