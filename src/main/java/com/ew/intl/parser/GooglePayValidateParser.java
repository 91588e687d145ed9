/*
 * Turns a Google Play receipt-check reply into a Boolean. The value is read from "checkresult"
 * once BaseParser has confirmed a success status.
 */
package com.ew.intl.parser;

import android.content.Context;

import com.ew.intl.util.JsonUtils;
import com.ew.intl.util.Logger;

import org.json.JSONObject;

/**
 * Google Play 票据验证请求结果解析器
 */
public class GooglePayValidateParser extends BaseParser<Boolean> {

    private static final String TAG = Logger.makeLogTag("GooglePayValidateParser");

    @Override
    protected String getTag() {
        return TAG;
    }

    public GooglePayValidateParser(Context ctx, int requestId, ParseCallback<Boolean> listener) {
        super(ctx, requestId, listener);
    }

    @Override
    protected Boolean parseResponse(JSONObject obj) {
        return parseValidate(obj);
    }

    /**
     * 解析票据验证信息
     *
     * @return 验证结果
     */
    protected Boolean parseValidate(JSONObject json) {
        // Only a value of exactly 1 counts as verified. Any other value, such as 0 or 2, gives
        // false.
        return JsonUtils.getInt(json, "checkresult") == 1;
    }

}
