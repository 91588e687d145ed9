/*
 * Sends a logout request; on success it marks global data as switching account and clears the
 * cached user data, then notifies the caller. A failed logout leaves the user data as it was.
 */
package com.ew.intl.api2;

import android.content.Context;

import com.ew.intl.constant.DataManager;
import com.ew.intl.open.Callback;
import com.ew.intl.util.Logger;

public class LogoutApi extends CommonApi {

    private static final String TAG = Logger.makeLogTag("LogoutApi");

    public LogoutApi(Context context, int apiId, Callback<Void> callback) {
        super(context, apiId, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void deliverSuccess(Void v) {
        // 标记为切换账号
        DataManager.getInstance().getGlobalData(mCtx).setSwitchingAccount(true);
        // 清空用户缓存
        DataManager.getInstance().clearUserData(mCtx);
        // Both state changes happen before the callback; UserApi.deliverSuccess sets the switching
        // flag back to false on the next successful login.
        super.deliverSuccess(v);
    }
}
