/*
 * Turns a login reply into a UserData. It copies the ids, credentials, token, session and server
 * data, and turns the integer flags into booleans for new-user state and each linked account. It
 * runs after BaseParser has found a success status.
 */
package com.ew.intl.parser;

import android.content.Context;

import com.ew.intl.bean.UserData;
import com.ew.intl.util.JsonUtils;
import com.ew.intl.util.Logger;

import org.json.JSONObject;

/**
 * 登录请求结果解析器
 */
public class UserParser extends BaseParser<UserData> {

    private static final String TAG = Logger.makeLogTag("UserParser");

    @Override
    protected String getTag() {
        return TAG;
    }

    public UserParser(Context ctx, int requestId, ParseCallback<UserData> listener) {
        super(ctx, requestId, listener);
    }

    @Override
    protected UserData parseResponse(JSONObject obj) {
        return parseUser(obj);
    }

    /**
     * 解析用户信息
     *
     * @return 用户信息
     */
    protected UserData parseUser(JSONObject json) {
        UserData data = new UserData();
        // "userid" and "timestamp" are read as longs, while the other ids stay strings.
        data.setUserId(JsonUtils.getLong(json, "userid"));
        data.setUsername(JsonUtils.getString(json, "username"));
        data.setPassword(JsonUtils.getString(json, "password"));
        data.setOpenId(JsonUtils.getString(json, "openid"));
        data.setSign(JsonUtils.getString(json, "sign"));
        data.setToken(JsonUtils.getString(json, "token"));
        data.setSessionId(JsonUtils.getString(json, "sessionid"));
        data.setExtra(JsonUtils.getString(json, "serverflag"));
        data.setTimeStamp(JsonUtils.getLong(json, "timestamp"));
        // A "loginflag" of 0 marks a new user, and any other value means an existing one.
        data.setNewUser(JsonUtils.getInt(json, "loginflag") == 0);
        // Each linked-account flag counts only when it is exactly 1, so 0 or any other value reads
        // as not bound.
        data.setBoundGoogle(JsonUtils.getInt(json, "gpgcflag") == 1);
        data.setBoundFacebook(JsonUtils.getInt(json, "fbflag") == 1);
        data.setBoundTwitter(JsonUtils.getInt(json, "twflag") == 1);
        data.setInheritanceCode(JsonUtils.getString(json, "inheritancecode"));
        return data;
    }

}
