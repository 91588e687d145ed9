/*
 * Builds the parameter map for each SDK server request and hands it to a request object on a
 * background thread. Every public method starts from buildBaseParams, a TreeMap of app, device and
 * version fields. It then adds the protocol number and its own fields, and some methods also add
 * openid through fillUserParams or a sign through buildSign. The matching Api class is created
 * with the protocol and the caller's SdkCallback and executed inside runAsync. These methods
 * therefore return once the task is queued, and results arrive only through the callback. App
 * data, user data and keys are read from the GlobalData that DataManager holds, which must be
 * present.
 */
package com.lorneren.api;

import android.content.Context;

import com.lorneren.BuildInfo;
import com.lorneren.a.api.ActivationApi;
import com.lorneren.a.api.CollectApi;
import com.lorneren.a.api.InitApi;
import com.lorneren.a.api.OrderApi;
import com.lorneren.a.api.ProductListApi;
import com.lorneren.a.api.ShareApi;
import com.lorneren.a.api.TraceApi;
import com.lorneren.a.api.UserApi;
import com.lorneren.bean.ActivationData;
import com.lorneren.bean.GlobalData;
import com.lorneren.bean.InitData;
import com.lorneren.bean.OrderData;
import com.lorneren.bean.ProductInfoData;
import com.lorneren.bean.ShareData;
import com.lorneren.bean.UserData;
import com.lorneren.channel.open.ChannelUserInfo;
import com.lorneren.core.AppUtils;
import com.lorneren.core.SdkCore;
import com.lorneren.data.DataManager;
import com.lorneren.open.CollectInfo;
import com.lorneren.open.PayConfig;
import com.lorneren.open.ShareConfig;
import com.lorneren.util.DeviceUtils;
import com.ew.intl.util.ThreadPool;
import com.ew.intl.util.LanguageUtils;
import com.lorneren.util.LogUtil;
import com.lorneren.util.Md5Util;
import com.lorneren.util.PrefsUtils;
import com.lorneren.util.StringUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * @Description: SDK 接口 API
 */

public class SdkApi {

    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_LEVEL = "level";
    private static final String KEY_TITLE = "title";

    /**
     * Field names sent to the server; each public method puts only the subset its request uses.
     */
    private static final String KEY_TOKEN = "token";
    private static final String KEY_ROLE_ID = "roleid";
    private static final String KEY_ROLE_NAME = "rolename";
    private static final String KEY_PAY_TYPE = "paytype";
    private static final String KEY_PAY_BILL = "paybill";
    private static final String KEY_CUSTOM_INFO = "custominfo";
    private static final String KEY_CP_ORDER_NUM = "cpordernum";
    private static final String KEY_ORDER_NUM = "ordernum";
    private static final String KEY_CURRENCY = "currency";
    private static final String KEY_PRODUCT_ID = "productid";
    private static final String KEY_SUBJECT = "subject";
    private static final String KEY_PACKAGE_NAME = "packagename";
    private static final String KEY_STATUS = "status";
    private static final String KEY_TYPE = "type";
    private static final String KEY_EXTEND = "extend";
    private static final String KEY_EXT_STR = "extstr";
    private static final String KEY_OPEN_ID = "openid";
    private static final String KEY_TIME = "time";
    private static final String KEY_AGE = "age";
    private static final String KEY_FIRST_OPEN = "firstopen";
    private static final String KEY_DATA_FLAG = "dataflag";
    private static final String KEY_SHARE_PLATFORM = "shareplatform";
    private static final String KEY_TAG = "tag";
    private static final String KEY_TEXT = "text";
    private static final String KEY_IMAGE_URL = "imageurl";
    private static final String KEY_SHARE_URL = "shareurl";
    private static final String KEY_PRODUCT_IDS = "productids";
    private static final String KEY_PROTOCOL = "protocol";
    private static final String KEY_PACKET_ID = "packetid";
    private static final String KEY_CP_ID = "cpid";
    private static final String KEY_CHANNEL_APP_ID = "channelappid";
    private static final String KEY_PLAT = "plat";
    private static final String KEY_AD_ID = "adid";
    private static final String KEY_DEVICE_CODE = "devicecode";

    /**
     * Mostly common fields written by fillBaseParams for every request.
     */
    private static final String KEY_SDK_VERSION_ID = "sdkversionid";
    private static final String KEY_SDK_VERSION_NAME = "sdkversionname";
    private static final String KEY_MODEL = "model";
    private static final String KEY_SYS_VERSION_CODE = "sysversioncode";
    private static final String KEY_SYS_VERSION = "sysversion";
    private static final String KEY_IMEI = "imei";
    private static final String KEY_IMSI = "imsi";
    private static final String KEY_MAC = "mac";
    private static final String KEY_RESOLUTION = "resolution";
    private static final String KEY_SIGN = "sign";
    private static final String KEY_APP_ID = "appid";
    private static final String KEY_GAME_VERSION = "gameversion";
    private static final String KEY_GAME_VERSION_CODE = "gameversioncode";
    private static final String KEY_IOS_FLAG = "iosflag";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_APP_SERVER_ID = "appserverid";
    private static final String KEY_SERVER_NAME = "servername";
    private static final String KEY_COUNTRY_CODE = "countrycode";
    private static final String KEY_TIME_COST = "timecost";


    // 日志标识
    private static final String TAG = LogUtil.makeLogTag("SDKApi");

    // 激活设备
    public static void activate(final Context context, final SdkCallback<ActivationData> callback) {
        // A non-empty stored "activation" value means the device is already activated. The method
        // then returns without calling the callback at all, so callers must not wait on it.
        final String active = PrefsUtils.getInstance(context).getString("activation", "");
        boolean activated = !StringUtils.isEmpty(active);
        if (activated) {
            LogUtil.w(TAG, "activate: 设备已激活,无需再次激活");
            return;
        }
        final Map<String, String> params = buildBaseParams(context);
        params.put(KEY_PROTOCOL, String.valueOf(ApiUrls.PROTOCOL_ACTIVATE));
        // The sign is computed from GlobalData alone, not from the other fields, so it can be
        // added at any point before execution.
        params.put(KEY_SIGN, buildSign(context));

        // The task captures this same params map, so the map must not be changed after runAsync is
        // called.
        runAsync(new Runnable() {
            @Override
            public void run() {
                new ActivationApi(context, ApiUrls.PROTOCOL_ACTIVATE, callback).execute(params);
            }
        });
    }

    /**
     * 初始化SDK
     *
     * @param context    上下文
     * @param callback   接口回调
     */
    public static void initSdk(final Context context, final SdkCallback<InitData> callback) {
        final Map<String, String> params = buildBaseParams(context);
        params.put(KEY_PROTOCOL, String.valueOf(ApiUrls.PROTOCOL_INIT));
        // iosflag is always "0" on this client.
        params.put(KEY_IOS_FLAG, "0");
        params.put(KEY_SIGN, buildSign(context));

        runAsync(new Runnable() {
            @Override
            public void run() {
                new InitApi(context, ApiUrls.PROTOCOL_INIT, callback).execute(params);
            }
        });
    }

    /**
     * Sends the channel login fields without a sign. Age and timestamp become decimal strings, and
     * isFirstOpen maps true to "1" and false to "0". userInfo is also given to UserApi itself.
     */
    public static void login(final Context context, final ChannelUserInfo userInfo,
                             final SdkCallback<UserData> callback) {
        final Map<String, String> params = buildBaseParams(context);
        params.put(KEY_PROTOCOL, String.valueOf(ApiUrls.PROTOCOL_LOGIN));
        params.put(KEY_USERNAME, userInfo.getUsername());
        params.put(KEY_NICKNAME, userInfo.getNickname());
        params.put(KEY_OPEN_ID, userInfo.getOpenId());
        params.put(KEY_TOKEN, userInfo.getToken());
        params.put(KEY_EXT_STR, userInfo.getExtra());
        params.put(KEY_AGE, String.valueOf(userInfo.getAge()));
        params.put(KEY_FIRST_OPEN, userInfo.isFirstOpen() ? "1" : "0");
        params.put(KEY_TIME, String.valueOf(userInfo.getTimestamp()));

        runAsync(new Runnable() {
            @Override
            public void run() {
                new UserApi(context, ApiUrls.PROTOCOL_LOGIN,userInfo, callback).execute(params);
            }
        });
    }

    public static void pay(final Context context, final PayConfig payConfig,
                           final SdkCallback<OrderData> callback) {
        final Map<String, String> params = buildBaseParams(context);
        params.put(KEY_PROTOCOL, String.valueOf(ApiUrls.PROTOCOL_PAY));
        // openid is read from DataManager's user data, which must exist here. collectEvent and
        // share use fillUserParams instead, which falls back to an empty string.
        params.put(KEY_OPEN_ID, DataManager.getInstance().getUserData(context).getOpenId());
        // The price string is sent as whole cents; see priceToCents.
        params.put(KEY_PAY_BILL, priceToCents(payConfig.getPrice()));
        params.put(KEY_PRODUCT_ID, payConfig.getProductId());
        params.put(KEY_SUBJECT, payConfig.getProductName());
        params.put(KEY_CP_ORDER_NUM, payConfig.getCpOrder());
        params.put(KEY_CURRENCY, payConfig.getCurrency());
        // paytype is always "0" here and in reportPayTime.
        params.put(KEY_PAY_TYPE, "0");
        // Server, role and extra values come from the PayConfig's game info, which must be set.
        params.put(KEY_APP_SERVER_ID, payConfig.getGameInfo().getServerId());
        params.put(KEY_SERVER_NAME, payConfig.getGameInfo().getServerName());
        params.put(KEY_ROLE_ID, payConfig.getGameInfo().getRoleId());
        params.put(KEY_EXT_STR, payConfig.getExtra());

        runAsync(new Runnable() {
            @Override
            public void run() {
                new OrderApi(context, ApiUrls.PROTOCOL_PAY, payConfig, callback).execute(params);
            }
        });
    }

    /**
     * Scales the decimal price by 100 and rounds half up to a whole number: "6.99" gives 699, and
     * "0.125" gives 12.5, rounded to 13. A null or non-numeric price throws from the BigDecimal
     * constructor. Results beyond int range keep only the low 32 bits through intValue.
     */
    private static String priceToCents(String price) {
        // 金额乘以 100 后四舍五入取整
        return String.valueOf(new BigDecimal(price).multiply(new BigDecimal(100))
                .setScale(0, BigDecimal.ROUND_HALF_UP).intValue());
    }

    public static void collectEvent(final Context context, final CollectInfo collectInfo,
                                    final SdkCallback<Void> callback) {
        // fillUserParams fills the TreeMap from buildBaseParams in place, so openid stays in
        // sorted order with the other keys; it is empty when no user is stored.
        final Map<String, String> params = fillUserParams(context, buildBaseParams(context));
        params.put(KEY_PROTOCOL, String.valueOf(ApiUrls.PROTOCOL_COLLECT));
        // dataflag carries the event type as its decimal string.
        params.put(KEY_DATA_FLAG, String.valueOf(collectInfo.getEventType()));
        // Role fields come from the CollectInfo's game info; getGameInfo() must not be null.
        params.put(KEY_APP_SERVER_ID, collectInfo.getGameInfo().getServerId());
        params.put(KEY_SERVER_NAME, collectInfo.getGameInfo().getServerName());
        params.put(KEY_ROLE_ID, collectInfo.getGameInfo().getRoleId());
        params.put(KEY_ROLE_NAME, collectInfo.getGameInfo().getRoleName());
        // level is sent exactly as returned by getRoleLevel, without conversion.
        params.put(KEY_LEVEL, collectInfo.getGameInfo().getRoleLevel());
        params.put(KEY_EXTEND, collectInfo.getExtra());

        runAsync(new Runnable() {
            @Override
            public void run() {
                new CollectApi(context, ApiUrls.PROTOCOL_COLLECT, collectInfo, callback).execute(params);
            }
        });
    }

    public static void share(final Context context, final ShareConfig shareConfig,
                             final SdkCallback<ShareData> callback) {
        // openid is added through fillUserParams and is empty when no user is stored.
        final Map<String, String> params = fillUserParams(context, buildBaseParams(context));
        params.put(KEY_PROTOCOL, String.valueOf(ApiUrls.PROTOCOL_SHARE));
        // type and platform are converted with String.valueOf; the text fields are sent as given.
        params.put(KEY_TYPE, String.valueOf(shareConfig.getType()));
        params.put(KEY_SHARE_PLATFORM, String.valueOf(shareConfig.getPlatform()));
        params.put(KEY_TITLE, shareConfig.getTitle());
        params.put(KEY_TAG, shareConfig.getTag());
        params.put(KEY_TEXT, shareConfig.getText());
        params.put(KEY_IMAGE_URL, shareConfig.getImgUrl());
        params.put(KEY_SHARE_URL, shareConfig.getShareUrl());

        runAsync(new Runnable() {
            @Override
            public void run() {
                new ShareApi(context, ApiUrls.PROTOCOL_SHARE, callback).execute(params);
            }
        });
    }

    public static void queryProducts(final Context context, final String productIds,
                                     final SdkCallback<Map<String, ProductInfoData>> callback) {
        final Map<String, String> params = buildBaseParams(context);
        params.put(KEY_PROTOCOL, String.valueOf(ApiUrls.PROTOCOL_PRODUCTS));
        // The id list string is sent unchanged; no sign or openid is added.
        params.put(KEY_PRODUCT_IDS, productIds);

        runAsync(new Runnable() {
            @Override
            public void run() {
                new ProductListApi(context, ApiUrls.PROTOCOL_PRODUCTS, callback).execute(params);
            }
        });
    }

    public static void reportOnlineTime(final Context context, long totalTime, final SdkCallback<Void> callback) {
        // reportOnlineTime, reportLogoutTime, activate and initSdk are the only requests here that
        // carry a sign.
        final Map<String, String> params = buildBaseParams(context);
        params.put(KEY_PROTOCOL, String.valueOf(ApiUrls.PROTOCOL_REPORT_ONLINE));
        params.put(KEY_SIGN, buildSign(context));
        // timecost is the given total as a decimal string, in whatever unit the caller measured.
        params.put(KEY_TIME_COST, String.valueOf(totalTime));

        runAsync(new Runnable() {
            @Override
            public void run() {
                new TraceApi(context, ApiUrls.PROTOCOL_REPORT_ONLINE, callback).execute(params);
            }
        });
    }

    /**
     * openid comes from the server's UserData, while username and nickname come from the channel
     * login info; no sign is added.
     */
    public static void reportLoginTime(final Context context, final ChannelUserInfo loginInfo,
                                       final UserData userData, long loginTime,
                                       final SdkCallback<Void> callback) {
        final Map<String, String> params = buildBaseParams(context);
        params.put(KEY_PROTOCOL, String.valueOf(ApiUrls.PROTOCOL_REPORT_LOGIN));
        params.put(KEY_OPEN_ID, userData.getOpenId());
        params.put(KEY_USERNAME, loginInfo.getUsername());
        params.put(KEY_NICKNAME, loginInfo.getNickname());
        params.put(KEY_TIME_COST, String.valueOf(loginTime));

        runAsync(new Runnable() {
            @Override
            public void run() {
                // Every report method executes a TraceApi, differing only in protocol and fields.
                new TraceApi(context, ApiUrls.PROTOCOL_REPORT_LOGIN, callback).execute(params);
            }
        });
    }

    /**
     * 上报支付耗时
     *
     * @param context      上下文
     * @param payConfig    支付参数
     * @param orderNum     SDK 订单号
     * @param paidTime     耗时
     * @param callback     回调
     */
    public static void reportPayTime(final Context context, final PayConfig payConfig,
                                     final String orderNum, long paidTime,
                                     final SdkCallback<Void> callback) {
        // Sends the same order fields as pay, plus the SDK order number and the elapsed time. Keep
        // the two field sets in step when changing either one.
        final Map<String, String> params = buildBaseParams(context);
        params.put(KEY_PROTOCOL, String.valueOf(ApiUrls.PROTOCOL_REPORT_PAY));
        params.put(KEY_OPEN_ID, DataManager.getInstance().getUserData(context).getOpenId());
        params.put(KEY_PAY_BILL, priceToCents(payConfig.getPrice()));
        params.put(KEY_PRODUCT_ID, payConfig.getProductId());
        params.put(KEY_SUBJECT, payConfig.getProductName());
        params.put(KEY_CP_ORDER_NUM, payConfig.getCpOrder());
        params.put(KEY_CURRENCY, payConfig.getCurrency());
        params.put(KEY_PAY_TYPE, "0");
        params.put(KEY_APP_SERVER_ID, payConfig.getGameInfo().getServerId());
        params.put(KEY_SERVER_NAME, payConfig.getGameInfo().getServerName());
        params.put(KEY_ROLE_ID, payConfig.getGameInfo().getRoleId());
        params.put(KEY_EXT_STR, payConfig.getExtra());
        // ordernum is the given SDK order number; cpordernum still comes from
        // payConfig.getCpOrder().
        params.put(KEY_ORDER_NUM, orderNum);
        params.put(KEY_TIME_COST, String.valueOf(paidTime));

        runAsync(new Runnable() {
            @Override
            public void run() {
                new TraceApi(context, ApiUrls.PROTOCOL_REPORT_PAY, callback).execute(params);
            }
        });
    }

    public static void reportRoleTime(final Context context, final CollectInfo collectInfo,
                                      long roleTime, final SdkCallback<Void> callback) {
        // Same fields as collectEvent, plus timecost.
        final Map<String, String> params = fillUserParams(context, buildBaseParams(context));
        params.put(KEY_PROTOCOL, String.valueOf(ApiUrls.PROTOCOL_REPORT_ROLE));
        params.put(KEY_DATA_FLAG, String.valueOf(collectInfo.getEventType()));
        params.put(KEY_APP_SERVER_ID, collectInfo.getGameInfo().getServerId());
        params.put(KEY_SERVER_NAME, collectInfo.getGameInfo().getServerName());
        params.put(KEY_ROLE_ID, collectInfo.getGameInfo().getRoleId());
        params.put(KEY_ROLE_NAME, collectInfo.getGameInfo().getRoleName());
        params.put(KEY_LEVEL, collectInfo.getGameInfo().getRoleLevel());
        params.put(KEY_EXTEND, collectInfo.getExtra());
        params.put(KEY_TIME_COST, String.valueOf(roleTime));

        runAsync(new Runnable() {
            @Override
            public void run() {
                new TraceApi(context, ApiUrls.PROTOCOL_REPORT_ROLE, callback).execute(params);
            }
        });
    }

    public static void reportLogoutTime(final Context context, long totalTime,
                                        final SdkCallback<Void> callback) {
        final Map<String, String> params = buildBaseParams(context);
        params.put(KEY_PROTOCOL, String.valueOf(ApiUrls.PROTOCOL_REPORT_LOGOUT));
        // Uses the same sign and time field layout as reportOnlineTime, under the logout protocol.
        params.put(KEY_SIGN, buildSign(context));
        params.put(KEY_TIME_COST, String.valueOf(totalTime));

        runAsync(new Runnable() {
            @Override
            public void run() {
                new TraceApi(context, ApiUrls.PROTOCOL_REPORT_LOGOUT, callback).execute(params);
            }
        });
    }

    /**
     * Gives a HashMap holding only openid, so unlike the base params its keys have no defined
     * order.
     */
    private static Map<String, String> buildUserParams(Context context) {
        return fillUserParams(context, null);
    }

    private static Map<String, String> fillUserParams(Context context, Map<String, String> params) {
        // A given map is filled in place and returned, while null gets a new HashMap. An existing
        // openid entry is overwritten.
        Map<String, String> map = (params != null ? params : new HashMap<String, String>());
        GlobalData global = DataManager.getInstance().getGlobalData(context);
        UserData user = global.getUserData();
        // No stored user yields openid "" rather than a null value.
        map.put(KEY_OPEN_ID, user == null ? "" : user.getOpenId());
        return map;
    }

    private static Map<String, String> buildBaseParams(Context context) {
        // Passing null makes fillBaseParams create the sorted map.
        return fillBaseParams(context, null);
    }

    private static Map<String, String> fillBaseParams(Context context, Map<String, String> params) {
        // TreeMap keeps keys in sorted string order regardless of the put order below. A supplied
        // map is filled in place, and its matching keys are overwritten.
        Map<String, String> map = (params != null ? params : new TreeMap<String, String>());

        // GlobalData must be non-null here, since every request reads the app id and packet id
        // from it.
        GlobalData global = DataManager.getInstance().getGlobalData(context);
        map.put(KEY_APP_ID, global.getAppId());
        map.put(KEY_PACKET_ID, global.getPacketId());
        // The game version fields describe the host app, while the sdkversion fields come from
        // BuildInfo's build constants.
        map.put(KEY_GAME_VERSION, DeviceUtils.getAppVersionName(context));
        map.put(KEY_GAME_VERSION_CODE, String.valueOf(DeviceUtils.getAppVersionCode(context)));
        map.put(KEY_SDK_VERSION_ID, String.valueOf(BuildInfo.BUILD_VERSION_CODE));
        map.put(KEY_SDK_VERSION_NAME, BuildInfo.BUILD_VERSION_NAME);
        map.put(KEY_SYS_VERSION_CODE, String.valueOf(DeviceUtils.getSysVersionCode()));
        map.put(KEY_SYS_VERSION, DeviceUtils.getSysVersionName());
        map.put(KEY_PLAT, DeviceUtils.getPlatform());
        // language is the value from AppUtils, converted with String.valueOf.
        map.put(KEY_LANGUAGE, String.valueOf(AppUtils.getLanguage(context)));
        // imei, imsi and mac are always sent as empty strings.
        map.put(KEY_IMEI, "");
        map.put(KEY_IMSI, "");
        map.put(KEY_MAC, "");
        map.put(KEY_MODEL, DeviceUtils.getModel());
        map.put(KEY_RESOLUTION, DeviceUtils.getResolution(context));
        map.put(KEY_DEVICE_CODE, DeviceUtils.getDeviceCode(context));
        // cpid is the channel id from SdkCore, sent as a decimal string.
        int cpId = SdkCore.getInstance().getChannelId(context);
        map.put(KEY_CP_ID, String.valueOf(cpId));
        map.put(KEY_AD_ID, AppUtils.getAdId(context));
        map.put(KEY_COUNTRY_CODE, LanguageUtils.getLocalCountry());

        return map;
    }

    /**
     * MD5 of the app id and sign key joined by "|": for example, app id "A" and key "K" hash
     * "A|K". The result is the same for every request under one configuration.
     */
    private static String buildSign(Context context) {
        GlobalData global = DataManager.getInstance().getGlobalData(context);
        String sign = global.getAppId() + "|" + global.getSignKey();
        return Md5Util.md5(sign);
    }

    /**
     * Every SDK request goes through here, so all of them are queued on the shared ThreadPool
     * executor rather than run on the caller's thread.
     */
    private static void runAsync(Runnable runnable) {
        runTask(runnable, true);
    }

    // queue 为 true 时交给线程池执行, 否则在当前线程直接执行
    private static void runTask(Runnable runnable, boolean queue) {
        // A null task is ignored silently.
        if (runnable == null) return;
        if (queue) {
            ThreadPool.getExecutor().execute(runnable);
        } else {
            // This direct path runs the task synchronously on the caller's thread; runAsync never
            // takes it.
            runnable.run();
        }
    }
}
