/*
 * Builds the request parameter maps for each server protocol the SDK calls and hands them to the
 * matching request class. Every public method starts from buildCommonParams, which fills a
 * key-sorted map with app, package, device, language and attribution fields read from DataManager
 * and device helpers. Most methods then add the current user's id, open id and session id through
 * addUserParams, and finally add their own protocol code and call-specific fields. Later puts
 * replace earlier ones, so call-specific values such as imsi override the empty defaults set by
 * the common step. All parameter reads happen on the caller's thread; only the request itself goes
 * through runAsync or execute2, which either queue it on the shared ThreadPool executor or run it
 * in place.
 */
package com.ew.intl.api;

import android.content.Context;

import com.ew.intl.analytics.AppsFlyerManager;
import com.ew.intl.api2.ActivateApi;
import com.ew.intl.api2.AdApi;
import com.ew.intl.api2.BindApi;
import com.ew.intl.api2.CommonApi;
import com.ew.intl.api2.GooglePayValidateApi;
import com.ew.intl.api2.GoogleProductListApi;
import com.ew.intl.api2.InheritanceApi;
import com.ew.intl.api2.InitApi;
import com.ew.intl.api2.LoginApi;
import com.ew.intl.api2.LogoutApi;
import com.ew.intl.api2.PayApi;
import com.ew.intl.api2.ShareApi;
import com.ew.intl.api2.TranslationApi;
import com.ew.intl.bean.ActivationData;
import com.ew.intl.bean.BindData;
import com.ew.intl.bean.GlobalData;
import com.ew.intl.bean.GoogleProductInfo;
import com.ew.intl.bean.GooglePayInfo;
import com.ew.intl.bean.InheritanceData;
import com.ew.intl.bean.InitData;
import com.ew.intl.bean.PayData;
import com.ew.intl.bean.ShareData;
import com.ew.intl.bean.UserData;
import com.ew.intl.constant.Constants;
import com.ew.intl.constant.DataManager;
import com.ew.intl.core.SDKUtils;
import com.ew.intl.core.SdkCore;
import com.ew.intl.open.Callback;
import com.ew.intl.open.CollectInfo;
import com.ew.intl.open.PayConfig;
import com.ew.intl.open.TranslationConfig;
import com.ew.intl.open.TranslationResult;
import com.ew.intl.util.CacheUtil;
import com.ew.intl.util.CryptoUtils2;
import com.ew.intl.util.DeviceUtils;
import com.ew.intl.util.LanguageUtils;
import com.ew.intl.util.Logger;
import com.ew.intl.util.StringUtils;
import com.ew.intl.util.ThreadPool;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 协议Api
 * <p>
 * E.g., {@link #activate(Context, Callback)}
 */
public class ProtocolApi {

    /**
     * Wire names of request parameters. The string, not the constant name, decides which map entry
     * a put writes, so two constants holding the same string address the same slot.
     */
    private static final String KEY_ACCOUNT_TYPE = "accounttype";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_LEVEL = "level";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_TEXT = "text";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_IMSI = "imsi";
    private static final String KEY_MAC = "mac";
    private static final String KEY_RESOLUTION = "resolution";
    private static final String KEY_SIGN = "sign";
    private static final String KEY_APP_ID = "appid";
    private static final String KEY_GAME_VERSION = "gameversion";
    private static final String KEY_GAME_VERSION_CODE = "gameversioncode";
    private static final String KEY_IOS_FLAG = "iosflag";
    private static final String KEY_IS_FAST_REG = "isfastreg";
    private static final String KEY_APP_SERVER_ID = "appserverid";
    private static final String KEY_SERVER_NAME = "servername";
    private static final String KEY_PAY_TYPE = "paytype";
    private static final String KEY_SUBJECT = "subject";
    private static final String KEY_GAME_BILL = "gamebill";
    private static final String KEY_PAY_BILL = "paybill";
    private static final String KEY_CARD_NO = "cardno";
    private static final String KEY_CARD_PWD = "cardpwd";
    private static final String KEY_CUSTOM_INFO = "custominfo";
    private static final String KEY_ORDER_NUM = "ordernum";
    private static final String KEY_RESULT = "result";
    private static final String KEY_SESSION_ID = "sessionid";
    private static final String KEY_USER_ID = "userid";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_PRODUCT_ID = "productid";
    private static final String KEY_PACKAGE_NAME = "packagename";
    private static final String KEY_GOOGLE_ORDER_NUM = "googleordernum";
    private static final String KEY_PROTOCOL = "protocol";
    private static final String KEY_PACKET_ID = "packetid";
    private static final String KEY_PLAT = "plat";
    private static final String KEY_DEVICE_CODE = "devicecode";
    private static final String KEY_SDK_VERSION_ID = "sdkversionid";
    private static final String KEY_MODEL = "model";
    private static final String KEY_SYS_VERSION = "sysversion";
    private static final String KEY_IMEI = "imei";
    private static final String KEY_TO_LANGUAGE = "tolanguage";
    private static final String KEY_OPEN_ID = "openid";
    private static final String KEY_COUNTRY_CODE = "countrycode";
    private static final String KEY_INHERITANCE_CODE = "inheritancecode";
    private static final String KEY_AF_ID = "afid";
    private static final String KEY_AD_TYPE = "adtype";
    private static final String KEY_STATUS = "status";
    private static final String KEY_FAIL_MSG = "failmsg";
    private static final String KEY_ACCESS_TOKEN = "accesstoken";
    private static final String KEY_TYPE = "type";
    private static final String KEY_FB_USER_ID = "fbuserid";
    private static final String KEY_TT_USER_ID = "ttuserid";
    /**
     * Same string as KEY_TOKEN, so a put under either constant replaces the value stored under the
     * other.
     */
    private static final String KEY_AUTH_TOKEN = "token";
    private static final String KEY_SECRET = "secret";
    /**
     * Same string as KEY_IOS_FLAG; both constants write the same entry.
     */
    private static final String KEY_IOS_FLAG_LOGIN = "iosflag";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_DATA_FLAG = "dataflag";
    private static final String KEY_VIP_LEVEL = "viplevel";
    private static final String KEY_ROLE_NAME = "rolename";
    private static final String KEY_ROLE_ID = "roleid";
    private static final String KEY_EXTEND = "extend";
    private static final String KEY_OLD_PASSWORD = "oldpassword";
    private static final String KEY_NEW_PASSWORD = "newpassword";
    private static final String KEY_AD_ID = "adid";
    private static final String KEY_RECEIPT = "receipt";
    private static final String KEY_SIGNATURE = "signature";

    private static final String KEY_T_NAME = "tname";
    private static final String KEY_T_UID = "tuid";
    private static final String KEY_T_TOKEN = "ttoken";
    private static final String KEY_T_SECRET = "tsecret";
    private static final String KEY_CHANNEL_TYPE = "channeltype";
    /**
     * Shares "isfastreg" with KEY_IS_FAST_REG, so both name one parameter.
     */
    private static final String KEY_FAST_REG_FLAG = "isfastreg";

    /**
     * Log tag used by the warning logged when activation is skipped.
     */
    private static final String TAG = Logger.makeLogTag("EwApi");

    /**
     * 激活SDK
     *
     * @param context
     * @param callback
     */
    public static void activate(final Context context,
                                final Callback<ActivationData> callback) {
        // 防止重复激活
        CacheUtil sp = CacheUtil.getInstance(context);
        // Any non-empty string stored under "activation" in the CacheUtil store counts as already
        // activated. In that case the method returns before building params, so the callback is
        // never called. This method only reads that entry and never writes it.
        String spKey = "activation";
        String activationStr = sp.getString(spKey, "");
        if (!StringUtils.isEmpty(activationStr)) {
            Logger.w(TAG, "activate: 设备已激活,无需再次激活");
            return;
        }

        // Resolution and sign are added on top of the common fields. The protocol code 100001 is
        // written into the map and also passed to ActivateApi, so both carry the same code.
        final Map<String, String> reqParams = buildCommonParams(context);
        reqParams.put(KEY_PROTOCOL, String.valueOf(100001));
        reqParams.put(KEY_RESOLUTION, DeviceUtils.getResolution(context));
        // The sign is computed from app id and sign key only, not from the other request values,
        // so it is the same for every call made with the same GlobalData.
        reqParams.put(KEY_SIGN, buildSign(context));
        runAsync(new Runnable() {
            @Override
            public void run() {
                new ActivateApi(context, 100001, callback).request(reqParams);
            }
        });
    }

    /**
     * 初始化
     */
    public static void initialize(final Context context,
                                  final Callback<InitData> callback) {
        // Unlike most calls, no user id, open id or session id is added here; iosflag is fixed at
        // "0".
        final Map<String, String> reqParams = buildCommonParams(context);
        reqParams.put(KEY_PROTOCOL, String.valueOf(100002));
        reqParams.put(KEY_IOS_FLAG, "0");
        reqParams.put(KEY_SIGN, buildSign(context));

        runAsync(new Runnable() {
            @Override
            public void run() {
                new InitApi(context, 100002, callback).request(reqParams);
            }
        });
    }

    /**
     * 登录
     *
     * @param context
     * @param account
     * @param password
     */
    public static void login(final Context context, String account, String password,
                             final Callback<UserData> callback) {
        // Login carries no user fields and no sign; both credentials pass through
        // StringUtils.toParamValue before being stored.
        final Map<String, String> reqParams = buildCommonParams(context);
        reqParams.put(KEY_PROTOCOL, String.valueOf(100003));
        reqParams.put(KEY_USERNAME, StringUtils.toParamValue(account));
        reqParams.put(KEY_PASSWORD, StringUtils.toParamValue(password));
        reqParams.put(KEY_IOS_FLAG, "0");
        reqParams.put(KEY_APP_SERVER_ID, "0");
        reqParams.put(KEY_IS_FAST_REG, "0");
        // Overwrites the empty imsi placeholder written by addCommonParams with the device value.
        reqParams.put(KEY_IMSI, DeviceUtils.getImsi(context));
        reqParams.put(KEY_RESOLUTION, DeviceUtils.getResolution(context));

        runAsync(new Runnable() {
            @Override
            public void run() {
                new LoginApi(context, 100003, callback).request(reqParams);
            }
        });
    }

    /**
     * 创建订单
     *
     * @param context
     * @param payConfig 充值商品
     */
    public static void createOrder(final Context context,
                                   final PayConfig payConfig,
                                   Callback<PayData> callback) {
        // addUserParams receives the TreeMap from buildCommonParams and returns that same map, so
        // user fields land in the key-sorted map.
        final Map<String, String> reqParams = addUserParams(context, buildCommonParams(context));
        reqParams.put(KEY_PROTOCOL, String.valueOf(100005));
        reqParams.put(KEY_APP_SERVER_ID, payConfig.getServerId());
        reqParams.put(KEY_SERVER_NAME, payConfig.getServerName());
        reqParams.put(KEY_ROLE_ID, payConfig.getRoleId());
        // The pay type is fixed at 4 for every order made here.
        reqParams.put(KEY_PAY_TYPE, String.valueOf(4));
        reqParams.put(KEY_SUBJECT, payConfig.getProductName());
        // payBill and gameBill both come from the same price string, converted to whole cents;
        // e.g. "4.99" becomes "499" for each.
        reqParams.put(KEY_PAY_BILL, toCents(payConfig.getPrice()));
        reqParams.put(KEY_GAME_BILL, toCents(payConfig.getPrice()));
        reqParams.put(KEY_PRODUCT_ID, payConfig.getProductId());
        reqParams.put(KEY_CARD_NO, "");
        reqParams.put(KEY_CARD_PWD, "");
        // 游戏透传参数
        reqParams.put(KEY_CUSTOM_INFO, payConfig.getOrder());
        reqParams.put(KEY_IMSI, DeviceUtils.getImsi(context));

        runAsync(new Runnable() {
            @Override
            public void run() {
                // payConfig.getOrder() is sent as custominfo and is also handed to PayApi
                // directly.
                new PayApi(context, 100005, payConfig.getOrder(), callback)
                        .request(reqParams);
            }
        });
    }

    /**
     * 注销登录
     *
     * @param context
     * @param callback
     */
    public static void logout(final Context context,
                              Callback<Void> callback) {
        // Only the common fields, the user fields and the protocol code are sent.
        final Map<String, String> reqParams = addUserParams(context, buildCommonParams(context));
        reqParams.put(KEY_PROTOCOL, String.valueOf(100007));
        runAsync(new Runnable() {
            @Override
            public void run() {
                new LogoutApi(context, 100007, callback).request(reqParams);
            }
        });
    }

    /**
     * 校验google支付结果
     *
     * @param context
     * @param payInfo
     * @param callback
     * @param isAsync
     */
    public static void verifyPurchase(final Context context,
                                      final GooglePayInfo payInfo,
                                      final Callback<Boolean> callback,
                                      boolean isAsync) {
        // Sends the purchase token, the SDK order number, the Google order id, the product id, the
        // raw purchase JSON and its signature, plus this app's package name.
        final Map<String, String> reqParams = addUserParams(context, buildCommonParams(context));
        reqParams.put(KEY_PROTOCOL, String.valueOf(100016));
        reqParams.put(KEY_APP_SERVER_ID, payInfo.getServerId());
        reqParams.put(KEY_TOKEN, payInfo.getToken());
        reqParams.put(KEY_ORDER_NUM, payInfo.getOrder());
        reqParams.put(KEY_GOOGLE_ORDER_NUM, payInfo.getGoogleOrder());
        reqParams.put(KEY_PRODUCT_ID, payInfo.getGoogleProductId());
        reqParams.put(KEY_RECEIPT, payInfo.getOriginalJson());
        reqParams.put(KEY_SIGNATURE,
                payInfo.getSignature());
        reqParams.put(KEY_PACKAGE_NAME, context.getPackageName());
        // With isAsync false the request runs on the calling thread, so this method returns only
        // after GooglePayValidateApi.request returns; with true it is queued like the other calls.
        execute2(new Runnable() {
            @Override
            public void run() {
                new GooglePayValidateApi(context, 100016, callback)
                        .request(reqParams);
            }
        }, isAsync);
    }

    /**
     * 查询是否有可用的礼包
     *
     * @param context
     * @param type
     * @param callback
     */
    public static void queryProductType(final Context context,
                                        int type,
                                        Callback<ShareData> callback) {
        // The type is sent as its decimal string; ShareApi turns the response into ShareData.
        final Map<String, String> reqParams = addUserParams(context, buildCommonParams(context));
        reqParams.put(KEY_PROTOCOL, String.valueOf(100022));
        reqParams.put(KEY_TYPE, String.valueOf(type));
        runAsync(new Runnable() {
            @Override
            public void run() {
                new ShareApi(context, 100022, callback).request(reqParams);
            }
        });
    }

    /**
     * 信息收集
     *
     * @param context
     * @param callback
     */
    public static void collectInfo(final Context context,
                                   final CollectInfo collectInfo,
                                   Callback<Void> callback) {
        final Map<String, String> reqParams = addUserParams(context, buildCommonParams(context));
        // appid is written again from the same GlobalData source that addCommonParams used, so the
        // entry keeps the same value.
        GlobalData globalData = DataManager.getInstance().getGlobalData(context);
        reqParams.put(KEY_PROTOCOL, String.valueOf(100023));
        reqParams.put(KEY_APP_ID, globalData.getAppId());
        // The event type is sent under dataflag as its string form.
        reqParams.put(KEY_DATA_FLAG, String.valueOf(collectInfo.getEventType()));
        // When getGameInfo() returns null, all six role fields (server id, server name, role id,
        // role name, level, vip level) are sent as empty strings instead of failing.
        reqParams.put(KEY_APP_SERVER_ID, collectInfo.getGameInfo() == null ? ""
                : collectInfo.getGameInfo().getServerId());
        reqParams.put(KEY_SERVER_NAME, collectInfo.getGameInfo() == null ? ""
                : collectInfo.getGameInfo().getServerName());
        reqParams.put(KEY_ROLE_ID, collectInfo.getGameInfo() == null ? ""
                : collectInfo.getGameInfo().getRoleId());
        reqParams.put(KEY_ROLE_NAME, collectInfo.getGameInfo() == null ? ""
                : collectInfo.getGameInfo().getRoleName());
        reqParams.put(KEY_LEVEL, collectInfo.getGameInfo() == null ? ""
                : collectInfo.getGameInfo().getRoleLevel());
        reqParams.put(KEY_VIP_LEVEL, collectInfo.getGameInfo() == null ? ""
                : collectInfo.getGameInfo().getVipLevel());
        reqParams.put(KEY_EXTEND, collectInfo.getExtra());

        runAsync(new Runnable() {
            @Override
            public void run() {
                new CommonApi(context, 100023, callback).request(reqParams);
            }
        });
    }

    /**
     * Query in-app-billing products info.
     */
    public static void queryGoogleProducts(final Context context,
                                           Callback<List<GoogleProductInfo>> callback) {
        // No user fields are added, so the request depends only on GlobalData and device values.
        final Map<String, String> reqParams = buildCommonParams(context);
        reqParams.put(KEY_PROTOCOL, String.valueOf(100025));
        runAsync(new Runnable() {
            @Override
            public void run() {
                new GoogleProductListApi(context, 100025, callback)
                        .request(reqParams);
            }
        });
    }

    /**
     * 绑定第三方平台
     *
     * @param context
     * @param tName
     * @param tUid
     * @param tToken
     * @param tSecret
     * @param channelType
     */
    public static void bindThirdPartyAccount(final Context context, String tName,
                                             String tUid, String tToken, String tSecret,
                                             int channelType,
                                             Callback<BindData> callback) {
        // The username comes from DataManager.getUserData, a separate accessor from the
        // globalData.getUserData that addUserParams uses for id, open id and session.
        final Map<String, String> reqParams = addUserParams(context, buildCommonParams(context));
        reqParams.put(KEY_PROTOCOL, String.valueOf(100027));
        reqParams.put(KEY_USERNAME, DataManager.getInstance().getUserData(context)
                .getUsername());
        reqParams.put(KEY_T_NAME, tName);
        reqParams.put(KEY_T_UID, tUid);
        reqParams.put(KEY_T_TOKEN, tToken);
        reqParams.put(KEY_T_SECRET, tSecret);
        // channelType is sent under accounttype; the channeltype key keeps the SDK id set in
        // addCommonParams.
        reqParams.put(KEY_ACCOUNT_TYPE, String.valueOf(channelType));
        runAsync(new Runnable() {
            @Override
            public void run() {
                new BindApi(context, 100027, callback).request(reqParams);
            }
        });
    }

    /**
     * 第三方登录
     */
    public static void loginThirdParty(final Context context, String tName, String tUid,
                                       String tToken, String tSecret,
                                       int accountType, Callback<UserData> callback) {
        // Third-party login sends the current user fields and the same fixed flags as password
        // login, plus the third-party name, uid, token, secret and account type.
        final Map<String, String> reqParams = addUserParams(context, buildCommonParams(context));
        reqParams.put(KEY_PROTOCOL, String.valueOf(100028));
        reqParams.put(KEY_USERNAME, DataManager.getInstance().getUserData(context)
                .getUsername());
        reqParams.put(KEY_IOS_FLAG, "0");
        reqParams.put(KEY_APP_SERVER_ID, "0");
        reqParams.put(KEY_IS_FAST_REG, "0");
        reqParams.put(KEY_IMSI, DeviceUtils.getImsi(context));
        reqParams.put(KEY_RESOLUTION, DeviceUtils.getResolution(context));
        reqParams.put(KEY_T_NAME, tName);
        reqParams.put(KEY_T_UID, tUid);
        reqParams.put(KEY_T_TOKEN, tToken);
        reqParams.put(KEY_T_SECRET, tSecret);
        reqParams.put(KEY_ACCOUNT_TYPE, String.valueOf(accountType));
        runAsync(new Runnable() {
            @Override
            public void run() {
                // LoginApi gets false as its third constructor argument here, while recoverAccount
                // forwards isOneKey in that position and password login uses the three-argument
                // constructor.
                new LoginApi(context, 100028, false, callback).request(reqParams);
            }
        });
    }

    /**
     * 翻译
     */
    public static void translate(final Context context,
                                 TranslationConfig config,
                                 Callback<TranslationResult> callback) {
        // The target language is passed through String.valueOf, so whatever getToLanguage returns
        // is sent in its string form.
        final Map<String, String> reqParams = addUserParams(context, buildCommonParams(context));
        reqParams.put(KEY_PROTOCOL, String.valueOf(100029));
        reqParams.put(KEY_TO_LANGUAGE,
                String.valueOf(config.getToLanguage()));
        reqParams.put(KEY_TEXT, config.getText());
        // Translation is one of the calls that carry the sign, along with activation and
        // initialization.
        reqParams.put(KEY_SIGN, buildSign(context));

        runAsync(new Runnable() {
            @Override
            public void run() {
                new TranslationApi(context, 100029, callback).request(reqParams);
            }
        });
    }

    /**
     * 广告请求数上报
     *
     * @param context
     * @param adType
     * @param callback
     */
    public static void reportAdRequested(final Context context, int adType,
                                         Callback<Void> callback) {
        // The three ad report methods differ only in protocol code, 100030, 100031 and 100032.
        // Each sends the ad type as a decimal string through AdApi.
        final Map<String, String> reqParams = addUserParams(context, buildCommonParams(context));
        reqParams.put(KEY_PROTOCOL, String.valueOf(100030));
        reqParams.put(KEY_AD_TYPE, String.valueOf(adType));

        runAsync(new Runnable() {
            @Override
            public void run() {
                new AdApi(context, 100030, callback).request(reqParams);
            }
        });
    }

    /**
     * 广告接收数上报
     *
     * @param context
     * @param adType
     * @param callback
     */
    public static void reportAdReceived(final Context context, int adType,
                                        Callback<Void> callback) {
        final Map<String, String> reqParams = addUserParams(context, buildCommonParams(context));
        reqParams.put(KEY_PROTOCOL, String.valueOf(100031));
        reqParams.put(KEY_AD_TYPE, String.valueOf(adType));

        runAsync(new Runnable() {
            @Override
            public void run() {
                new AdApi(context, 100031, callback).request(reqParams);
            }
        });
    }

    /**
     * 广告展示数上报
     *
     * @param context
     * @param adType
     * @param callback
     */
    public static void reportAdShow(final Context context, int adType,
                                    Callback<Void> callback) {
        final Map<String, String> reqParams = addUserParams(context, buildCommonParams(context));
        reqParams.put(KEY_PROTOCOL, String.valueOf(100032));
        reqParams.put(KEY_AD_TYPE, String.valueOf(adType));

        runAsync(new Runnable() {
            @Override
            public void run() {
                new AdApi(context, 100032, callback).request(reqParams);
            }
        });
    }

    /**
     * 设备更换 恢复登录
     */
    public static void recoverAccount(final Context context, String username,
                                      String inheritanceCode,
                                      final boolean isOneKey,
                                      Callback<UserData> callback) {
        // Username and inheritance code both come from the caller rather than from stored user
        // data.
        final Map<String, String> reqParams = addUserParams(context, buildCommonParams(context));
        reqParams.put(KEY_PROTOCOL, String.valueOf(100033));
        reqParams.put(KEY_USERNAME, username);
        reqParams.put(KEY_INHERITANCE_CODE, inheritanceCode);

        runAsync(new Runnable() {
            @Override
            public void run() {
                // isOneKey is passed to LoginApi unchanged.
                new LoginApi(context, 100033, isOneKey, callback)
                        .request(reqParams);
            }
        });
    }

    /**
     * 查询继承码信息
     *
     * @param context
     * @param inheritanceCode
     * @param callback
     */
    public static void queryInheritanceCode(final Context context,
                                            String inheritanceCode,
                                            Callback<InheritanceData> callback) {
        // Unlike recoverAccount, the username here is the stored user's name from DataManager;
        // only the code comes from the caller.
        final Map<String, String> requestParams = addUserParams(context, buildCommonParams(context));
        requestParams.put(KEY_PROTOCOL, String.valueOf(100034));
        requestParams.put(KEY_USERNAME, DataManager.getInstance().getUserData(context)
                .getUsername());
        requestParams.put(KEY_INHERITANCE_CODE, inheritanceCode);

        runAsync(new Runnable() {
            @Override
            public void run() {
                new InheritanceApi(context, 100034, callback)
                        .request(requestParams);
            }
        });
    }

    /**
     * Converts a decimal price string to whole cents: multiply by 100, round to zero decimals with
     * HALF_UP, then take the int value. E.g. "0.995" gives 99.500, which rounds up to 100, and
     * "12" gives 1200. A null price throws NullPointerException and a non-numeric one
     * NumberFormatException from the BigDecimal constructor, so the error comes before any request
     * is queued.
     */
    private static String toCents(String price) {
        BigDecimal amount =
                new BigDecimal(price).multiply(new BigDecimal(100))
                        .setScale(0, BigDecimal.ROUND_HALF_UP);
        return String.valueOf(amount.intValue());
    }

    /**
     * Starts a fresh HashMap holding only the user fields.
     */
    private static Map<String, String> buildUserParams(Context context) {
        return addUserParams(context, null);
    }

    /**
     * Adds userid, openid and sessionid from the user held in GlobalData; userId goes through
     * String.valueOf. A null map is replaced by a new HashMap. Callers in this class pass the
     * TreeMap from buildCommonParams and get that same map back.
     */
    private static Map<String, String> addUserParams(Context context,
                                                     Map<String, String> reqParams) {
        if (reqParams == null) {
            reqParams = new HashMap<>();
        }
        GlobalData globalData = DataManager.getInstance().getGlobalData(context);
        reqParams.put(KEY_USER_ID,
                String.valueOf(globalData.getUserData().getUserId()));
        reqParams.put(KEY_OPEN_ID, globalData.getUserData().getOpenId());
        reqParams.put(KEY_SESSION_ID, globalData.getUserData().getSessionId());

        return reqParams;
    }

    /**
     * Always returns a new TreeMap, so the parameters of every request are kept sorted by key
     * name.
     */
    private static Map<String, String> buildCommonParams(Context context) {
        return addCommonParams(context, null);
    }

    /**
     * Fills the fields shared by every protocol; a null map is replaced by a TreeMap, otherwise
     * the given map is filled and returned.
     */
    private static Map<String, String> addCommonParams(Context context,
                                                       Map<String, String> reqParams) {
        if (reqParams == null) {
            reqParams = new TreeMap<>();
        }
        GlobalData globalData = DataManager.getInstance().getGlobalData(context);
        reqParams.put(KEY_APP_ID, globalData.getAppId());
        reqParams.put(KEY_PACKET_ID, globalData.getPacketId());
        reqParams.put(KEY_GAME_VERSION, DeviceUtils.getAppVersionName(context));
        reqParams.put(KEY_GAME_VERSION_CODE,
                String.valueOf(DeviceUtils.getAppVersionCode(context)));
        reqParams.put(KEY_SDK_VERSION_ID,
                String.valueOf(Constants.VersionInfo.VERSION_CODE));
        reqParams.put(KEY_SYS_VERSION, DeviceUtils.getSysVersionName());
        reqParams.put(KEY_PLAT, DeviceUtils.getPlatform());
        reqParams.put(KEY_LANGUAGE,
                String.valueOf(SDKUtils.getLanguage(context)));
        // imei, imsi and mac are always empty strings at this step; callers that send imsi
        // overwrite it afterwards.
        reqParams.put(KEY_IMEI, "");
        reqParams.put(KEY_IMSI, "");
        reqParams.put(KEY_MAC, "");
        reqParams.put(KEY_MODEL, DeviceUtils.getModel());
        reqParams.put(KEY_DEVICE_CODE, DeviceUtils.getDeviceCode(context));
        reqParams.put(KEY_AD_ID, SDKUtils.getAdId(context));
        reqParams.put(KEY_COUNTRY_CODE, LanguageUtils.getLocalCountry());
        // The channeltype entry carries the SDK id from SdkCore, not a value chosen by the caller.
        reqParams.put(KEY_CHANNEL_TYPE, SdkCore.getSdkId(context));

        //AfId参数
        reqParams.put(KEY_AF_ID, AppsFlyerManager.getInstance().getAppsFlyerUid(context));

        return reqParams;
    }

    /**
     * Joins app id and sign key with "|" and passes the string to CryptoUtils2.digest. The sign
     * key itself is never placed in the parameter map.
     */
    private static String buildSign(Context context) {
        GlobalData globalData = DataManager.getInstance().getGlobalData(context);
        return CryptoUtils2.digest(globalData.getAppId() + "|"
                + globalData.getSignKey());
    }

    /**
     * Every public call except verifyPurchase goes through here, so those requests run on the
     * ThreadPool executor.
     */
    private static void runAsync(Runnable r) {
        execute2(r, true);
    }

    private static void execute2(Runnable r, boolean isAsync) {
        // A null Runnable is ignored without running anything.
        if (null == r) {
            return;
        }

        if (isAsync) {
            ThreadPool.getExecutor().execute(r);
        } else {
            r.run();
        }

    }

}
