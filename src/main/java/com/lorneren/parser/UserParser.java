/*
 * Maps a successful login response into UserData, the type DataManager keeps in its cached global
 * data. The "openid" read here is what DataManager.isLoggedIn checks, so a response without it
 * produces a user that counts as logged out.
 */
package com.lorneren.parser;

import android.content.Context;

import com.lorneren.bean.UserData;
import com.lorneren.util.JsonUtil;
import com.lorneren.util.LogUtil;

import org.json.JSONObject;

public class UserParser extends ResponseParser<UserData> {

    private static final String TAG = LogUtil.makeLogTag("UserParser");

    @Override
    protected UserData parseData(JSONObject jsonObj) {
        return parseUser(jsonObj);
    }

    public UserParser(Context ctx, int requestCode, ParseCallback<UserData> callback) {
        super(ctx, requestCode, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    protected UserData parseUser(JSONObject obj) {
        UserData data = new UserData();
        data.setOpenId(JsonUtil.getString(obj, "openid"));
        data.setChannelUid(JsonUtil.getString(obj, "channeluserid"));
        data.setUsername(JsonUtil.getString(obj, "username"));
        data.setSign(JsonUtil.getString(obj, "sign"));
        data.setToken(JsonUtil.getString(obj, "token"));
        data.setAreaId(JsonUtil.getString(obj, "areaid"));
        data.setExtra(JsonUtil.getString(obj, "extstr"));
        // Read as a long rather than an int, so values beyond the int range are kept intact.
        data.setTimestamp(JsonUtil.getLong(obj, "timestamp"));
        return data;
    }
}
