/*
 * Shared handling for requests that return a user. On success the parsed UserData replaces the
 * cached user, the switching-account flag is cleared, global data is saved, and the open id
 * becomes the AppsFlyer customer user id, all before the callback runs. On error the cached user
 * data is cleared unless the instance was built with clearOnError set to false. LoginApi and
 * RegisterApi reuse this flow with their own log tags.
 */
package com.ew.intl.api2;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.ew.intl.parser.BaseParser;
import com.ew.intl.parser.ParseCallback;
import com.ew.intl.parser.UserParser;
import com.ew.intl.bean.GlobalData;
import com.ew.intl.bean.UserData;
import com.ew.intl.constant.DataManager;
import com.ew.intl.open.Callback;
import com.ew.intl.util.Logger;

public class UserApi extends BaseApi<UserData> {

    private static final String TAG = Logger.makeLogTag("UserApi");

    /**
     * True when built through the short constructor.
     */
    protected boolean clearOnError;

    public UserApi(Context context, int apiId, Callback<UserData> callback) {
        this(context, apiId, true, callback);
    }

    public UserApi(Context context, int apiId, boolean clearOnError, Callback<UserData> callback) {
        super(context, apiId, callback);
        this.clearOnError = clearOnError;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected BaseParser<UserData> createParser() {
        return new UserParser(mCtx, apiId, new ParseCallback() {
            @Override
            public void onSuccess(Object data) {
                deliverSuccess((UserData) data);
            }

            @Override
            public void onError(int code, String msg) {
                deliverError(code, msg);
            }
        });
    }

    @Override
    protected void deliverSuccess(UserData data) {
        // 登录成功后,更新标志
        GlobalData globalData = DataManager.getInstance().getGlobalData(mCtx);
        // Clears the flag that LogoutApi sets.
        globalData.setSwitchingAccount(false);
        // 保存用户数据到缓存
        globalData.setUserData(data);
        // Saved before the callback, so listeners that read DataManager see the new user.
        DataManager.getInstance().saveGlobalData(mCtx);

        // 设置 afl customer id
        AppsFlyerLib.getInstance().setCustomerUserId(data.getOpenId());

        super.deliverSuccess(data);
    }

    @Override
    protected void deliverError(int code, String msg) {
        // Covers every error, including network and decryption failures, because deliverErrorCode
        // also routes through here.
        if (clearOnError) {
            DataManager.getInstance().clearUserData(mCtx);
        }
        super.deliverError(code, msg);
    }
}
