/*
 * A UserApi with its own log tag; registration replies are parsed, cached and reported as logins
 * are, and cached user data is cleared on every error because this constructor passes true.
 */
package com.ew.intl.api2;

import android.content.Context;

import com.ew.intl.bean.UserData;
import com.ew.intl.open.Callback;
import com.ew.intl.util.Logger;

public class RegisterApi extends UserApi {

    private static final String TAG = Logger.makeLogTag("RegisterApi");

    public RegisterApi(Context context, int apiId, Callback<UserData> callback) {
        super(context, apiId, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }
}
