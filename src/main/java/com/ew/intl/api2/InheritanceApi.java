/*
 * Requests an inheritance code, stores it in the cached user data and saves global data before
 * notifying the caller. When the parser reports an error with no message, the text of the
 * ew_error_inheritance_set_fail resource is sent instead. There is no retry.
 */
package com.ew.intl.api2;

import android.content.Context;
import android.text.TextUtils;

import com.ew.intl.parser.BaseParser;
import com.ew.intl.parser.InheritanceParser;
import com.ew.intl.parser.ParseCallback;
import com.ew.intl.bean.InheritanceData;
import com.ew.intl.bean.UserData;
import com.ew.intl.constant.DataManager;
import com.ew.intl.open.Callback;
import com.ew.intl.util.Logger;
import com.ew.intl.util.ResourceUtil;

public class InheritanceApi extends BaseApi<InheritanceData> {

    private static final String TAG = Logger.makeLogTag("InheritanceApi");

    public InheritanceApi(Context context, int apiId, Callback<InheritanceData> callback) {
        super(context, apiId, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected BaseParser<InheritanceData> createParser() {
        return new InheritanceParser(mCtx, apiId, new ParseCallback() {
            @Override
            public void onSuccess(Object o) {
                deliverSuccess((InheritanceData) o);
            }

            @Override
            public void onError(int code, String msg) {
                // TextUtils.isEmpty treats both null and "" as empty.
                msg = TextUtils.isEmpty(msg) ?
                        ResourceUtil.getString(mCtx, "ew_error_inheritance_set_fail") : msg;
                deliverError(code, msg);
            }
        });
    }

    @Override
    protected void deliverSuccess(InheritanceData data) {
        // 保存继承码到 user data
        UserData userData = DataManager.getInstance().getUserData(mCtx);
        userData.setInheritanceCode(data.getInheritanceCode());
        // Setting the user back on global data before saveGlobalData makes the saved state hold
        // this user object with the new code.
        DataManager.getInstance().getGlobalData(mCtx).setUserData(userData);
        DataManager.getInstance().saveGlobalData(mCtx);

        super.deliverSuccess(data);
    }
}
