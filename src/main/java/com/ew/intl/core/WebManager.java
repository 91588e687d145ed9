/*
 * Builds the customer service page URL from the cs URL in the init data. The user info part is
 * made by putting user, device, game and SDK values into a sorted map, joining them as a
 * URL-encoded query string and encrypting that string with the init data content as the key. The
 * encrypted text is appended after the app id as the userinfo parameter.
 */
package com.ew.intl.core;

import android.content.Context;
import android.text.TextUtils;

import com.ew.intl.bean.EwGameInfo;
import com.ew.intl.bean.GlobalData;
import com.ew.intl.bean.UserData;
import com.ew.intl.constant.Constants;
import com.ew.intl.constant.DataManager;
import com.ew.intl.util.CryptoUtils;
import com.ew.intl.util.DeviceUtils;
import com.ew.intl.util.LanguageUtils;
import com.ew.intl.util.Logger;
import com.ew.intl.util.StringUtils;

import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

public class WebManager {

    private static final String TAG = Logger.makeLogTag("WebManager");

    /**
     * Needs global data, init data and user data to be loaded; a missing piece throws inside the
     * try, and the method falls back to the original URL or to "".
     */
    public static String getCustomServiceUrl(Context context, EwGameInfo ewGameInfo) {
        DataManager dataManager = DataManager.getInstance();
        GlobalData globalData = dataManager.getGlobalData(context);
        String originalUrl = globalData.getInitData().getCsUrl();

        try {
            // One trailing slash is trimmed before the query is added, so "base/" becomes
            // "base?appid=…&userinfo=…".
            if (originalUrl.endsWith("/")) {
                originalUrl = originalUrl.substring(0, originalUrl.length() - 1);
            }

            StringBuilder url = new StringBuilder(originalUrl)
                    .append("?")
                    .append("appid=").append(globalData.getAppId()).append("&")
                    .append("userinfo=")
                    .append(buildUserInfo(context, ewGameInfo));

            String finalUrl = url.toString();
            Logger.d(TAG, "csUrl: " + finalUrl);

            return finalUrl;
        } catch (Exception e) {
            Logger.w(TAG, "getCustomServiceUrl: error: ", e);
            // If the cs URL itself is null, endsWith throws and this branch returns "", because
            // TextUtils.isEmpty treats null as empty.
            return TextUtils.isEmpty(originalUrl) ? "" : originalUrl;
        }
    }

    private static String buildUserInfo(
            Context context, EwGameInfo ewGameInfo
    ) throws Exception {
        DataManager dataManager = DataManager.getInstance();
        GlobalData globalData = dataManager.getGlobalData(context);
        UserData userData = globalData.getUserData();

        // A TreeMap keeps the keys in alphabetical order, so the query string always starts with
        // adid and its field order does not depend on insertion order.
        Map<String, String> params = new TreeMap<>();
        params.put("username", userData.getUsername());
        params.put("openid", userData.getOpenId());
        params.put("sessionid", userData.getSessionId());
        params.put("language", String.valueOf(SDKUtils.getLanguage(context)));
        params.put("countrycode", LanguageUtils.getLocalCountry());
        params.put("iosflag", String.valueOf(0));
        // Without game info the server and role fields are sent as empty values, and the keys are
        // still present.
        params.put("appserverid", ewGameInfo == null ? "" : ewGameInfo.getServerId());
        params.put("servername", ewGameInfo == null ? "" : ewGameInfo.getServerName());
        params.put("roleid", ewGameInfo == null ? "" : ewGameInfo.getRoleId());
        params.put("rolename", ewGameInfo == null ? "" : ewGameInfo.getRoleName());
        params.put("channeltype", SdkCore.getSdkId(context)); // sdkId
        params.put("gamename", DeviceUtils.getAppVersionName(context));
        params.put("gameversion", DeviceUtils.getAppVersionName(context));
        params.put("gameversioncode", String.valueOf(DeviceUtils.getAppVersionCode(context)));
        params.put("sdkversionid", String.valueOf(Constants.VersionInfo.VERSION_CODE));
        params.put("sysversion", DeviceUtils.getSysVersionName());
        params.put("devicecode", DeviceUtils.getDeviceCode(context));
        params.put("adid", SDKUtils.getAdId(context));
        params.put("model", DeviceUtils.getModel());
        params.put("resolution", DeviceUtils.getResolution(context));

        String src = buildQueryString(params);
        String enc = encryptParams(
                src, globalData.getInitData().getContent()
        );

        Logger.d(TAG, "getUserInfo: enc: " + enc);

        return enc;
    }

    /**
     * Joins entries as key=value&… and drops the trailing '&'. Values are URL-encoded as UTF-8, so
     * {a: "x y", b: null} gives "a=x+y&b=".
     */
    private static String buildQueryString(Map<String, String> params) throws Exception {
        if (params == null || params.isEmpty()) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            stringBuilder.append(entry.getKey()).append("=");
            if (StringUtils.isEmpty(entry.getValue())) {
                stringBuilder.append("");
            } else {
                stringBuilder.append(
                        URLEncoder.encode(entry.getValue(), "utf-8"));
            }
            stringBuilder.append("&");
        }

        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }

        return stringBuilder.toString();
    }

    /**
     * An encryption failure is logged and yields "", so the userinfo parameter is empty instead of
     * the URL build failing.
     */
    private static String encryptParams(String data, String key) {
        try {
            return CryptoUtils.encrypt(data, key);
        } catch (Exception e) {
            Logger.w(TAG, "encrypt error: ", e);
        }
        return "";
    }

}
