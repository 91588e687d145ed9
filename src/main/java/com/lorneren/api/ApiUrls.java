/*
 * Chooses server addresses for SDK requests. Base addresses are private constants picked by a
 * debug flag, the url area from SDKConfigs and a spare-host flag. Per-protocol addresses instead
 * come from GlobalData at run time, so they depend on what has already been stored there. The
 * protocol numbers defined here are what SdkApi sends in the protocol field and passes to each Api
 * class.
 */
package com.lorneren.api;

import android.content.Context;

import com.lorneren.bean.GlobalData;
import com.lorneren.core.SDKConfigs;
import com.lorneren.data.DataManager;

/**
 * API地址常量集中类
 */
public class ApiUrls {

    // 测试地址
    private static final String DEV_SDK_URL_A = "https://dev.sdk-host-a.example/sdk/interface";
    private static final String DEV_SDK_URL_B = "https://dev.sdk-host-a.example/sdk/interface";
    private static final String DEV_SDK_URL_C = "https://dev.sdk-host-a.example/sdk/interface";
    private static final String DEV_SDK_URL_D = "https://dev.sdk-host-a.example/sdk/interface";
    /**
     * Returned by getCollectUrl whenever isDebug is true.
     */
    private static final String DEV_COLLECT_URL = "https://dev.sdk-host-a.example/collectInterface/interface";
    // 正式地址
    private static final String MAIN_URL_A = "https://api.sdk-host-b.example/interface";
    private static final String MAIN_URL_B = "https://api.sdk-host-b.example/interface";
    /**
     * Spare hosts are returned only when atSpare is true; the url area decides between these and
     * the ALT_ set.
     */
    private static final String MAIN_SPARE_URL_A = "https://api.sdk-host-c.example/interface";
    private static final String MAIN_SPARE_URL_B = "https://api.sdk-host-c.example/interface";
    private static final String COLLECT_URL_PROD = "https://collect.sdk-host-d.example/interface";

    // 区域 1 正式地址
    private static final String ALT_URL_A = "https://api.sdk-host-a.example/interface";
    /**
     * Used when SDKConfigs reports url area 1.
     */
    private static final String ALT_URL_B = "https://api.sdk-host-a.example/interface";
    private static final String ALT_SPARE_URL_A = "https://api.sdk-host-d.example/interface";
    private static final String ALT_SPARE_URL_B = "https://api.sdk-host-d.example/interface";
    private static final String ALT_COLLECT_URL = "https://collect.sdk-host-d.example/interface";


    // 接口协议号
    public static final int PROTOCOL_ACTIVATE      = 100001; // 激活
    public static final int PROTOCOL_INIT          = 100002; // 初始化
    public static final int PROTOCOL_LOGIN         = 100003;
    public static final int PROTOCOL_PAY           = 100004;
    public static final int PROTOCOL_COLLECT       = 100005; // 数据采集
    public static final int PROTOCOL_SHARE         = 100006;
    public static final int PROTOCOL_PRODUCTS      = 100007;
    public static final int PROTOCOL_REPORT_ONLINE = 110001;
    public static final int PROTOCOL_REPORT_LOGIN  = 110002;
    public static final int PROTOCOL_REPORT_PAY    = 110003;
    public static final int PROTOCOL_REPORT_ROLE   = 110004;
    public static final int PROTOCOL_REPORT_LOGOUT = 110005;

    public static final int STATE_OFF = 0;
    public static final int STATE_ON  = 1;

    /**
     * 根据协议号获取请求地址
     *
     * @param protocol  接口协议
     * @return          接口地址
     */
    public static String getProtocolUrl(Context context, int protocol) {
        // Activation and init resolve to the stored init address. The other mapped protocols read
        // their addresses from the InitData held in GlobalData, so getInitData() must be non-null
        // for them.
        GlobalData global = DataManager.getInstance().getGlobalData(context);

        // The report protocols (110001 to 110005) and any unlisted number fall to the default and
        // yield an empty string.
        switch (protocol) {
            case PROTOCOL_ACTIVATE:
            case PROTOCOL_INIT:
                return global.getInitUrl();
            case PROTOCOL_LOGIN:
            case PROTOCOL_COLLECT:
            case PROTOCOL_SHARE:
                return global.getInitData().getLoginUrl();
            case PROTOCOL_PAY:
            case PROTOCOL_PRODUCTS:
                return global.getInitData().getPayUrl();
            default:
                return "";
        }
    }

    /**
     * 根据开关状态获取API接口基地址
     * @param context  上下文
     * @param isDebug  是否调试模式
     * @param atSpare  是否备用地址
     * @return         基地址
     */
    public static String getApiBaseUrl(Context context, boolean isDebug, boolean atSpare) {
        // Debug takes precedence over area and the spare flag: isDebug true always yields
        // DEV_SDK_URL_A.
        if (isDebug) return DEV_SDK_URL_A;
        int area = SDKConfigs.getInstance(context).getUrlArea();
        // Only area 1 selects the region-1 hosts; any other value, such as 0 or 2, selects the
        // main hosts. Example: area 1 with atSpare true returns ALT_SPARE_URL_A.
        if (area != 1) {
            return atSpare ? MAIN_SPARE_URL_A : MAIN_URL_A;
        } else {
            return atSpare ? ALT_SPARE_URL_A : ALT_URL_A;
        }
    }

    /**
     * 根据开关状态获取SDK接口基地址
     * @param context  上下文
     * @param isDebug  是否调试模式
     * @param atSpare  是否备用地址
     * @return         基地址
     */
    public static String getSdkBaseUrl(Context context, boolean isDebug, boolean atSpare) {
        // Same selection as getApiBaseUrl, but returning the _B constants outside debug.
        if (isDebug) return DEV_SDK_URL_A;
        int area = SDKConfigs.getInstance(context).getUrlArea();
        if (area != 1) {
            return atSpare ? MAIN_SPARE_URL_B : MAIN_URL_B;
        } else {
            return atSpare ? ALT_SPARE_URL_B : ALT_URL_B;
        }
    }

    /**
     * 根据开关状态获取数据采集接口基地址
     * @param context  上下文
     * @param isDebug  是否调试模式
     * @param atSpare  是否备用地址
     * @return         基地址
     */
    public static String getCollectUrl(Context context, boolean isDebug, boolean atSpare) {
        if (isDebug) return DEV_COLLECT_URL;
        int area = SDKConfigs.getInstance(context).getUrlArea();
        // atSpare has no effect here: only isDebug and the area choose the collect address.
        if (area != 1) {
            return COLLECT_URL_PROD;
        } else {
            return ALT_COLLECT_URL;
        }
    }

}
