/*
 * A UserApi with its own log tag: login replies go through the same parsing, caching and clearing
 * on error. The short constructor clears cached user data on error; the long one lets the caller
 * keep it.
 */
package com.ew.intl.api2;

import android.content.Context;

import com.ew.intl.bean.UserData;
import com.ew.intl.open.Callback;
import com.ew.intl.util.Logger;

public class LoginApi extends UserApi {

    private static final String TAG = Logger.makeLogTag("LoginApi");

    public LoginApi(Context context, int apiId, Callback<UserData> callback) {
        this(context, apiId, true, callback);
    }

    public LoginApi(Context context, int apiId, boolean clearUserDataOnError, Callback<UserData> callback) {
        super(context, apiId, clearUserDataOnError, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }
}
