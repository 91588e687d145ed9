/*
 * Maps a successful init response into InitData: login and pay URLs, update and notice settings,
 * and channel credentials. ResponseParser.parse calls it only after the status check passes and
 * hands the result to the callback.
 */
package com.lorneren.parser;

import android.content.Context;

import com.lorneren.bean.InitData;
import com.lorneren.util.JsonUtil;
import com.lorneren.util.LogUtil;

import org.json.JSONObject;

public class InitParser extends ResponseParser<InitData> {

    private static final String TAG = LogUtil.makeLogTag("InitParser");

    @Override
    protected InitData parseData(JSONObject jsonObj) {
        return parseInit(jsonObj);
    }

    public InitParser(Context ctx, int requestCode, ParseCallback<InitData> callback) {
        super(ctx, requestCode, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    protected InitData parseInit(JSONObject obj) {
        InitData data = new InitData();

        data.setContent(JsonUtil.getString(obj, "content"));
        data.setLoginUrl(JsonUtil.getString(obj, "loginurl"));
        data.setPayUrl(JsonUtil.getString(obj, "businessurl"));
        // Inverted flag: logging is enabled when "logflag" is 0 and disabled for any other value,
        // for example 1.
        data.setLogEnable(JsonUtil.getInt(obj, "logflag") == 0);
        data.setUpdateType(JsonUtil.getInt(obj, "updateflag"));
        data.setUpdateContent(JsonUtil.getString(obj, "tipinfo"));
        data.setUpdatePackage(JsonUtil.getString(obj, "packagename"));
        // The notice type and count pass an explicit default of 0 for missing keys. The flag reads
        // above use the overload without a default.
        data.setNoticeType(JsonUtil.getInt(obj, "nflag", 0));
        data.setNoticeUrl(JsonUtil.getString(obj, "nurl"));
        data.setShowNoticeCount(JsonUtil.getInt(obj, "st", 0));

        // Channel credentials are copied as strings with no checks. Empty or missing values pass
        // into InitData as JsonUtil returns them.
        data.setChannelAppId(JsonUtil.getString(obj, "appid"));
        data.setChannelAppKey(JsonUtil.getString(obj, "signkey"));
        data.setChannelExtra(JsonUtil.getString(obj, "channelextra"));
        data.setMerId(JsonUtil.getString(obj, "merid"));
        data.setH5Url(JsonUtil.getString(obj, "gameurl"));
        return data;
    }
}
