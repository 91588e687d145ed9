/*
 * Turns the reply to a share request into a ShareData holding the share link, its text and an
 * image URL. It runs after BaseParser has found a success status.
 */
package com.ew.intl.parser;

import android.content.Context;

import com.ew.intl.bean.ShareData;
import com.ew.intl.util.JsonUtils;
import com.ew.intl.util.Logger;

import org.json.JSONObject;

/**
 * 分享请求结果解析器
 */
public class ShareParser extends BaseParser<ShareData> {

    private static final String TAG = Logger.makeLogTag("ShareParser");

    @Override
    protected String getTag() {
        return TAG;
    }

    public ShareParser(Context ctx, int requestId, ParseCallback<ShareData> listener) {
        super(ctx, requestId, listener);
    }

    @Override
    protected ShareData parseResponse(JSONObject obj) {
        return parseShare(obj);
    }

    /**
     * 解析分享信息
     *
     * @return 分享信息
     */
    protected ShareData parseShare(JSONObject json) {
        // The share link is read from the generic "url" key, and the image comes from "imgurl".
        ShareData data = new ShareData();
        data.setShareUrl(JsonUtils.getString(json, "url"));
        data.setText(JsonUtils.getString(json, "text"));
        data.setImgUrl(JsonUtils.getString(json, "imgurl"));
        return data;
    }

}
