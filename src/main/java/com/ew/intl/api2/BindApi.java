/*
 * Sends an account-binding request, parses BindData, and on success marks the matching platform as
 * bound on the cached user data, saves global data, then notifies the caller. Errors pass to the
 * base class unchanged, with no retry.
 */
package com.ew.intl.api2;

import android.content.Context;

import com.ew.intl.parser.BaseParser;
import com.ew.intl.parser.BindParser;
import com.ew.intl.parser.ParseCallback;
import com.ew.intl.bean.BindData;
import com.ew.intl.bean.UserData;
import com.ew.intl.constant.Constants;
import com.ew.intl.constant.DataManager;
import com.ew.intl.open.Callback;
import com.ew.intl.util.Logger;

public class BindApi extends BaseApi<BindData> {

    private static final String TAG = Logger.makeLogTag("BindApi");

    public BindApi(Context context, int apiId, Callback<BindData> callback) {
        super(context, apiId, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected BaseParser<BindData> createParser() {
        return new BindParser(mCtx, apiId, new ParseCallback() {
            @Override
            public void onSuccess(Object o) {
                deliverSuccess((BindData) o);
            }

            @Override
            public void onError(int code, String msg) {
                deliverError(code, msg);
            }
        });
    }

    @Override
    protected void deliverSuccess(BindData data) {
        UserData userData = DataManager.getInstance().getUserData(mCtx);

        // Only Google, Facebook and Twitter set a flag; any other account type changes nothing,
        // yet global data is still saved and success still delivered.
        switch (data.getAccountType()) {
            case Constants.LoginPlatform.GOOGLE:
                userData.setBoundGoogle(true);
                break;
            case Constants.LoginPlatform.FACEBOOK:
                userData.setBoundFacebook(true);
                break;
            case Constants.LoginPlatform.TWITTER:
                userData.setBoundTwitter(true);
                break;
        }

        // Saved after the flag is set and before the callback, so the caller is notified only once
        // the change has been written.
        DataManager.getInstance().saveGlobalData(mCtx);

        super.deliverSuccess(data);
    }
}
