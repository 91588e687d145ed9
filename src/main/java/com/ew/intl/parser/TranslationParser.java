/*
 * Turns the reply to a translation request into a TranslationResult holding the translated text.
 * BaseParser runs the status check and error handling before parseTranslation is called.
 */
package com.ew.intl.parser;

import android.content.Context;

import com.ew.intl.open.TranslationResult;
import com.ew.intl.util.JsonUtils;
import com.ew.intl.util.Logger;

import org.json.JSONObject;

public class TranslationParser extends BaseParser<TranslationResult> {
    private static final String TAG = Logger.makeLogTag("TranslationParser");

    @Override
    protected String getTag() {
        return TAG;
    }

    public TranslationParser(Context ctx, int requestId, ParseCallback<TranslationResult> listener) {
        super(ctx, requestId, listener);
    }

    @Override
    protected TranslationResult parseResponse(JSONObject obj) {
        return parseTranslation(obj);
    }

    protected TranslationResult parseTranslation(JSONObject json) {
        // Only the "text" field is copied, and every other field in the reply is ignored.
        TranslationResult data = new TranslationResult();
        data.setText(JsonUtils.getString(json, "text"));
        return data;
    }
}
