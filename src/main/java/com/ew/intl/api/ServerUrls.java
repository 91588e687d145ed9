/*
 * Resolves server addresses for the SDK. Channel-field codes map to URLs held in the cached
 * GlobalData, so getChannelValue relies on that data having been loaded already. The interface
 * URLs are chosen in a fixed order: a local config override, then a debug host, then a per-area
 * host pair. getInterfaceUrl and getInterfaceUrlAlt follow the same selection order and differ
 * only in which constant set their release branch returns.
 */
package com.ew.intl.api;

import android.content.Context;
import android.text.TextUtils;

import com.ew.intl.bean.GlobalData;
import com.ew.intl.constant.DataManager;
import com.ew.intl.core.SDKConfigs;
import com.ew.intl.util.ConfigReader;

/**
 * 服务器地址及渠道域取值
 */
public class ServerUrls {

    /**
     * ENV_TEST and ENV_RELEASE are not read by the methods here; environment selection goes
     * through the isDebug flag instead.
     */
    public static final int ENV_TEST = 0;
    public static final int ENV_RELEASE = 1;

    /**
     * Returned by both interface methods whenever isDebug is true and no override is configured,
     * whatever the area or useAltHost.
     */
    private static final String DEV_INTERFACE_URL = "https://dev-sdk.area-one.example/interface";
    private static final String DEV_INTERFACE_URL_2 = "https://dev-sdk.area-one.example/interface";
    private static final String DEV_INTERFACE_URL_3 = "https://dev-sdk.area-one.example/interface";
    private static final String DEV_INTERFACE_URL_4 = "https://dev-sdk.area-one.example/interface";

    /**
     * Each area has a plain host and an alternate host, chosen by useAltHost; the _2 constants are
     * read only by getInterfaceUrlAlt.
     */
    private static final String AREA1_INIT_URL = "https://sdkinit.area-one.example/interface";
    private static final String AREA1_ALT_INIT_URL = "https://sdkinit.area-one-alt.example/interface";
    private static final String AREA1_INIT_URL_2 = "https://sdkinit.area-one.example/interface";
    private static final String AREA1_ALT_INIT_URL_2 = "https://sdkinit.area-one-alt.example/interface";
    private static final String AREA2_INIT_URL = "https://sdkinit.area-two.example/interface";
    private static final String AREA2_ALT_INIT_URL = "https://sdkinit.area-two-alt.example/interface";
    private static final String AREA2_INIT_URL_2 = "https://sdkinit.area-two.example/interface";
    private static final String AREA2_ALT_INIT_URL_2 = "https://sdkinit.area-two-alt.example/interface";

    /**
     * Keys accepted by getChannelValue; a code outside this list falls to its default branch.
     */
    public static final int CHANNEL_FIELD_100001 = 100001;

    public static final int CHANNEL_FIELD_100002 = 100002;

    public static final int CHANNEL_FIELD_100003 = 100003;

    public static final int CHANNEL_FIELD_100005 = 100005;

    public static final int CHANNEL_FIELD_100007 = 100007;

    public static final int CHANNEL_FIELD_100016 = 100016;

    // -------------------------------------------------------

    public static final int CHANNEL_FIELD_100022 = 100022;

    public static final int CHANNEL_FIELD_100023 = 100023;

    public static final int CHANNEL_FIELD_100025 = 100025;

    // -------------------------------------------------------

    public static final int CHANNEL_FIELD_100027 = 100027;

    public static final int CHANNEL_FIELD_100028 = 100028;

    public static final int CHANNEL_FIELD_100029 = 100029;

    public static final int CHANNEL_FIELD_100030 = 100030;

    public static final int CHANNEL_FIELD_100031 = 100031;

    public static final int CHANNEL_FIELD_100032 = 100032;

    public static final int CHANNEL_FIELD_100033 = 100033;

    public static final int CHANNEL_FIELD_100034 = 100034;

    // --------------------------------------------------------------

    /**
     * 根据指定的渠道域 CHANNEL_FIELD_** 获取对应的值
     */
    public static String getChannelValue(Context context, int channelField) {

        // Fetched on every call. Every code except 100001 and 100002 also reads getInitData() from
        // it, so that init data must already be present for those codes.
        GlobalData globalData = DataManager.getInstance().getGlobalData(context);

        // 100001 and 100002 give the init URL, 100005, 100016 and 100025 give the pay URL, and
        // every other listed code gives the login URL; for example 100029 yields getLoginUrl().
        switch(channelField) {
            case CHANNEL_FIELD_100001:
            case CHANNEL_FIELD_100002:
                return globalData.getInitUrl();
            case CHANNEL_FIELD_100003:
                return globalData.getInitData().getLoginUrl();
            case CHANNEL_FIELD_100005:
            case CHANNEL_FIELD_100016:
            case CHANNEL_FIELD_100025:
                return globalData.getInitData().getPayUrl();
            case CHANNEL_FIELD_100007:
                return globalData.getInitData().getLoginUrl();
            case CHANNEL_FIELD_100022:
            case CHANNEL_FIELD_100023:
                return globalData.getInitData().getLoginUrl();
            case CHANNEL_FIELD_100027:
            case CHANNEL_FIELD_100028:
            case CHANNEL_FIELD_100029:
            case CHANNEL_FIELD_100030:
            case CHANNEL_FIELD_100031:
            case CHANNEL_FIELD_100032:
            case CHANNEL_FIELD_100033:
            case CHANNEL_FIELD_100034:
                return globalData.getInitData().getLoginUrl();
            default:
                // An unlisted code such as 100004 yields an empty string, not null, so callers
                // should test for emptiness.
                return "";
        }
    }

    /**
     * 获取指定环境下Server地址
     */
    public static String getInterfaceUrl(Context context, boolean isDebug, boolean useAltHost) {
        // A non-empty override takes precedence over both isDebug and the configured area.
        String local = ConfigReader.getString(context, "EW_SERVER_URL");
        if (!TextUtils.isEmpty(local)) return local + "/interface"; // the path of every named URL
        if (isDebug) {
            return DEV_INTERFACE_URL;
        } else {
            // Only area 1 selects the AREA1 hosts; any other value, including zero or unset, falls
            // to AREA2. For example, area 2 with useAltHost true gives AREA2_ALT_INIT_URL.
            if (SDKConfigs.getInstance(context).getUrlArea() != 1) {
                return useAltHost ? AREA2_ALT_INIT_URL : AREA2_INIT_URL;
            } else {
                return useAltHost ? AREA1_ALT_INIT_URL : AREA1_INIT_URL;
            }
        }
    }

    /**
     * 获取指定环境下Server地址
     */
    public static String getInterfaceUrlAlt(Context context, boolean isDebug, boolean useAltHost) {
        // The selection order is the same as in getInterfaceUrl; only the release branch differs,
        // returning the _2 host constants.
        String local = ConfigReader.getString(context, "EW_SERVER_URL");
        if (!TextUtils.isEmpty(local)) return local + "/interface"; // the path of every named URL
        if (isDebug) {
            return DEV_INTERFACE_URL;
        } else {
            // The area test matches getInterfaceUrl: only area 1 picks the AREA1 pair.
            if (SDKConfigs.getInstance(context).getUrlArea() != 1) {
                return useAltHost ? AREA2_ALT_INIT_URL_2 : AREA2_INIT_URL_2;
            } else {
                return useAltHost ? AREA1_ALT_INIT_URL_2 : AREA1_INIT_URL_2;
            }
        }
    }
}
