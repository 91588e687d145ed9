/*
 * Maps a successful share response into ShareData: event type and platform as ints, and tag,
 * title, text, image URL and share URL as strings. It adds only this field mapping on top of
 * ResponseParser.parse.
 */
package com.lorneren.parser;

import android.content.Context;

import com.lorneren.bean.ShareData;
import com.lorneren.util.JsonUtil;
import com.lorneren.util.LogUtil;

import org.json.JSONObject;

public class ShareParser extends ResponseParser<ShareData> {

    private static final String TAG = LogUtil.makeLogTag("ShareParser");

    @Override
    protected ShareData parseData(JSONObject jsonObj) {
        return parseShare(jsonObj);
    }

    public ShareParser(Context ctx, int requestCode, ParseCallback<ShareData> callback) {
        super(ctx, requestCode, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    protected ShareData parseShare(JSONObject obj) {
        ShareData data = new ShareData();
        // The int fields use JsonUtil.getInt without a default, so a missing key yields whatever
        // that overload returns.
        data.setEventType(JsonUtil.getInt(obj, "type"));
        data.setPlatform(JsonUtil.getInt(obj, "shareplatform"));
        data.setTag(JsonUtil.getString(obj, "tag"));
        data.setTitle(JsonUtil.getString(obj, "title"));
        data.setText(JsonUtil.getString(obj, "text"));
        data.setImageUrl(JsonUtil.getString(obj, "imageurl"));
        data.setShareUrl(JsonUtil.getString(obj, "shareurl"));
        return data;
    }
}
