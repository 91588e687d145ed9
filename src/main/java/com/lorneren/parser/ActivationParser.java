/*
 * Parses an activation response into ActivationData. ResponseParser.parse does the decoding,
 * checks the status and calls parseData only on success, then delivers the result to the callback.
 */
package com.lorneren.parser;

import android.content.Context;

import com.lorneren.bean.ActivationData;
import com.lorneren.util.JsonUtil;
import com.lorneren.util.LogUtil;

import org.json.JSONObject;

/**
 * 激活
 */
public class ActivationParser extends ResponseParser<ActivationData> {

    private static final String TAG = LogUtil.makeLogTag("ActivationParser");

    @Override
    protected ActivationData parseData(JSONObject jsonObj) {
        return parseActivation(jsonObj);
    }

    public ActivationParser(Context ctx, int requestCode, ParseCallback<ActivationData> callback) {
        super(ctx, requestCode, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * Protected so a subclass can extend the mapping. Every key other than "content" is ignored.
     */
    protected ActivationData parseActivation(JSONObject obj) {
        ActivationData data = new ActivationData();

        data.setContent(JsonUtil.getString(obj, "content"));

        return data;
    }
}
