/*
 * Parser for calls where only success or failure matters. parse still checks the status and
 * reports server errors, but a successful response always delivers null to onSuccess.
 */
package com.lorneren.parser;

import android.content.Context;

import com.lorneren.util.LogUtil;

import org.json.JSONObject;

public class CommonParser extends ResponseParser<Void> {

    private static final String TAG = LogUtil.makeLogTag("CommonParser");

    @Override
    protected Void parseData(JSONObject jsonObj) {
        return parseCommon(jsonObj);
    }

    public CommonParser(Context ctx, int requestCode, ParseCallback<Void> callback) {
        super(ctx, requestCode, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    protected Void parseCommon(JSONObject obj) {
        return null;
    }
}
