/*
 * Turns the reply to an account-binding request into a BindData holding the username, openid and
 * account type. It runs only after BaseParser has found a success status in the reply.
 */
package com.ew.intl.parser;

import android.content.Context;

import com.ew.intl.bean.BindData;
import com.ew.intl.util.JsonUtils;
import com.ew.intl.util.Logger;

import org.json.JSONObject;

/**
 * 绑定请求结果解析器
 */
public class BindParser extends BaseParser<BindData> {

    private static final String TAG = Logger.makeLogTag("BindParser");

    @Override
    protected String getTag() {
        return TAG;
    }

    public BindParser(Context ctx, int requestId, ParseCallback<BindData> listener) {
        super(ctx, requestId, listener);
    }

    @Override
    protected BindData parseResponse(JSONObject obj) {
        return parseBind(obj);
    }

    protected BindData parseBind(JSONObject json) {
        // "accounttype" is read as an int, while the other two fields are copied as strings.
        BindData data = new BindData();
        data.setUsername(JsonUtils.getString(json, "username"));
        data.setOpenId(JsonUtils.getString(json, "openid"));
        data.setAccountType(JsonUtils.getInt(json, "accounttype"));
        return data;
    }

}
