/*
 * Sends a user request through BaseApi with the channel user info and keeps the global user state
 * in step with the result. On success it stores and caches the user data, marks first open and
 * reports the channel user with the request time, all before the callback. Any failure, including
 * no network, clears the stored user first.
 */
package com.lorneren.a.api;

import android.content.Context;

import com.lorneren.api.SdkCallback;
import com.lorneren.parser.ResponseParser;
import com.lorneren.parser.ParseCallback;
import com.lorneren.parser.UserParser;
import com.lorneren.bean.UserData;
import com.lorneren.channel.open.ChannelUserInfo;
import com.lorneren.data.DataManager;
import com.lorneren.core.AppUtils;
import com.lorneren.core.ReportHelper;
import com.lorneren.util.LogUtil;

/**
 * User API implementation.
 */
public class UserApi extends BaseApi<UserData> {
    private static final String TAG = LogUtil.makeLogTag("UserApi");

    private ChannelUserInfo channelUserInfo;

    public UserApi(Context ctx, int apiType, ChannelUserInfo channelUserInfo,
                   SdkCallback<UserData> callback) {
        super(ctx, apiType, callback);
        this.channelUserInfo = channelUserInfo;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected ResponseParser<UserData> createHandler() {
        return new UserParser(mCtx, apiType, new ParseCallback<UserData>() {
            @Override
            public void onSuccess(UserData data) {
                deliverSuccess(data);
            }

            public void deliverSuccess(UserData data) {
                notifySuccess(data);
            }

            @Override
            public void onError(int errCode, String msg) {
                notifyError(errCode, msg);
            }
        });
    }

    @Override
    protected void notifySuccess(UserData data) {
        // The user is saved and cached before the report and the callback, so the callback runs
        // with the new user already stored.
        DataManager.getInstance().getGlobalData(mCtx).setUserData(data);
        DataManager.getInstance().saveCache(mCtx);
        AppUtils.setFirstOpen(mCtx);
        reportUserInfo(data);
        super.notifySuccess(data);
    }

    @Override
    protected void notifyError(int errCode, String msg) {
        // There is no retry, so a single failed attempt clears the stored user before the callback
        // sees the error.
        DataManager.getInstance().clearUser(mCtx);
        super.notifyError(errCode, msg);
    }

    private void reportUserInfo(UserData data) {
        ReportHelper.submitChannelUser(mCtx, channelUserInfo, data, elapsedTime, null);
    }

}
