/*
 * Maps the reply to the SDK init request into an InitData. The reply holds service URLs, update
 * info, a log switch and contact details. A nested "servicemsg" JSON string is parsed apart from
 * the rest to get the Facebook link.
 */
package com.ew.intl.parser;

import android.content.Context;

import com.ew.intl.bean.InitData;
import com.ew.intl.util.JsonUtils;
import com.ew.intl.util.Logger;

import org.json.JSONObject;

/**
 * 初始化请求结果解析器
 */
public class InitParser extends BaseParser<InitData> {

    private static final String TAG = Logger.makeLogTag("InitParser");

    @Override
    protected String getTag() {
        return TAG;
    }

    public InitParser(Context ctx, int requestId, ParseCallback<InitData> listener) {
        super(ctx, requestId, listener);
    }

    @Override
    protected InitData parseResponse(JSONObject obj) {
        return parseInit(obj);
    }

    /**
     * 解析初始化信息
     *
     * @return 初始化信息
     */
    protected InitData parseInit(JSONObject json) {
        InitData data = new InitData();
        data.setContent(JsonUtils.getString(json, "content"));
        data.setLoginUrl(JsonUtils.getString(json, "loginurl"));
        // The pay URL comes from the "businessurl" key.
        data.setPayUrl(JsonUtils.getString(json, "businessurl"));
        data.setReportUrl(JsonUtils.getString(json, "reporturl"));
        // Any non-zero "updateflag" means an update is available, so 1 and 2 both give true.
        data.setHasUpdate(JsonUtils.getInt(json, "updateflag") != 0);
        data.setUpdateContent(JsonUtils.getString(json, "tipinfo"));
        data.setUpdatePackage(JsonUtils.getString(json, "packagename"));
        data.setUaUrl(JsonUtils.getString(json, "uaurl"));
        data.setServiceEmail(JsonUtils.getString(json, "serviceemail"));
        // The sense is reversed here: a "logflag" of 0 turns logging on and any other value turns
        // it off.
        data.setLogEnable(JsonUtils.getInt(json, "logflag") == 0);
        data.setCsUrl(JsonUtils.getString(json, "csurl"));
        data.setOfficialUrl(JsonUtils.getString(json, "ofurl"));
        data.setTwitterUrl(JsonUtils.getString(json, "twurl"));
        data.setTermUrl(JsonUtils.getString(json, "termurl"));
        // "servicemsg" is a JSON object stored as a string. If it is missing or cannot be parsed,
        // only the Facebook URL is left unset, and the fields read above are still returned.
        try {
            JSONObject msg = new JSONObject(JsonUtils.getString(json,
                    "servicemsg"));
            data.setFacebookUrl(JsonUtils.getString(msg, "servicefacebook"));
        } catch (Exception e) {
            Logger.w(TAG, "error: ", e);
        }
        return data;
    }

}
