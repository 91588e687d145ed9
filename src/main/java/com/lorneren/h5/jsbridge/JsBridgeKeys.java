/*
 * Holds the string keys and method names shared between the native side and the page's JavaScript,
 * plus three bare int codes. The constants are grouped by use: common fields, calls made toward
 * the page, method names sent from the page, and the field names inside each payload. Several
 * groups repeat the same string under a suffixed Java name, so two constants can stand for one
 * JSON key.
 */
package com.lorneren.h5.jsbridge;

/**
 * js交互key值定义
 */

public class JsBridgeKeys {
    //常用
    public static final String KEY_LANGUAGE = "LanguageType";
    /**
     * Common fields that are not tied to one method group.
     */
    public static final String STATUS = "status";
    public static final String TYPE = "Type";
    public static final String PLATFORM = "Platform";
    public static final String SHARE_URL = "ShareUrl";
    /**
     * ShareUrl is a separate key from the Url key in the share group further down.
     */
    public static final String PRODUCT_ID_LIST = "ProductIdList";

    /******************************************************************/
    //调用前端方法
    public static final String AND2WEB = "AND2Web";
    /**
     * Holds the same text as SuperH5SDK.JAVASCRIPT_INTERFACE; changing one without the other
     * leaves the two names out of step.
     */
    public static final String H5_SDK_LISTENER = "H5SdkListener";
    //消息字段
    public static final String MSG = "msg";
    /**
     * Bare codes 0, 1 and 2 with no meaning attached here, so check how callers use each value
     * before reusing one.
     */
    public static final int VALUE_0 = 0;
    public static final int VALUE_1 = 1;
    public static final int VALUE_2 = 2;

    /******************************************************************/


    //方法字段
    //登录
    public static final String LOGIN = "Login";
    //充值
    public static final String PAY = "Pay";
    //保存游戏数据
    public static final String SAVE_U_GAME_DATA = "SaveUGameData";
    //是否有切换用户
    public static final String HAS_SWITCH_ACCOUNT = "HasSwitchAccount";
    //显示浮标
    public static final String SHOW_UC_ICON = "ShowUcIcon";
    //切换用户
    public static final String SWITCH_ACCOUNT = "SwitchAccount";
    //切换用户成功
    public static final String SWITCH_ACCOUNT_SUCCESS = "SwitchAccountSuccess";
    //用户中心
    public static final String ENTER_USER_CENTER = "EnterUserCenter";
    //退出游戏
    public static final String EXIT = "Exit";
    //获取渠道用户ID
    public static final String GET_TP_UID = "GetTpUid";
    //Toast
    public static final String TOAST = "Toast";
    //获取系统信息
    public static final String GET_SYS_INFO = "GetSysInfo";
    //获取地理信息
    public static final String GET_LOCATION = "GetLocation";
    //分享
    public static final String SHARE = "Share";
    //返回按钮点击
    public static final String BACK_PRESS = "BackPress";
    //下订单
    public static final String PRODUCT_ID = "ProductId";
    /**
     * Order fields; their names line up with members of PayConfig and GameInfo such as productId,
     * currency, extra, mark, serverId and roleId.
     */
    public static final String SERVER_ID = "ServerId";
    public static final String SERVER_NAME = "ServerName";
    public static final String ROLE_ID = "RoleId";
    public static final String ROLE_NAME = "RoleName";
    public static final String CUSTOM_INFO = "CustomInfo";
    public static final String CURRENCY = "Currency";
    public static final String EXTEND = "Extend";
    public static final String MARK = "Mark";
    //数据上报
    public static final String DATA_TYPE = "Datatype";
    /**
     * EXTEND_2 through ROLE_NAME_2 hold exactly the same strings as EXTEND through ROLE_NAME
     * above, so either constant reads or writes the same JSON key; the suffix only keeps the Java
     * names distinct.
     */
    public static final String EXTEND_2 = "Extend";
    public static final String SERVER_ID_2 = "ServerId";
    public static final String SERVER_NAME_2 = "ServerName";
    public static final String ROLE_ID_2 = "RoleId";
    public static final String ROLE_NAME_2 = "RoleName";
    /**
     * The remaining report keys match GameInfo members of the same name, all of which are held
     * there as strings.
     */
    public static final String ROLE_LEVEL = "RoleLevel";
    public static final String VIP_LEVEL = "VipLevel";
    public static final String PROPERTIES = "Properties";
    public static final String COMBAT_VALUE = "CombatValue";
    public static final String GAME_VERSION = "GameVersion";
    //吐司信息
    public static final String TEXT = "Text";
    /**
     * TEXT, TEXT_2 and TEXT_3 are all the string Text, so they are interchangeable as keys.
     */
    public static final String DELAY = "Delay";
    //设备信息
    public static final String DEVICE_MODEL = "DeviceModel";
    /**
     * Device keys match the inline comments on the AppInfo fields.
     */
    public static final String DEVICE_ID = "DeviceId";
    public static final String NETWORK_TYPE = "NetworkType";
    public static final String MAC_ADDRESS = "MacAddress";
    //显示退出对话框
    public static final String SHOW_EXIT_DIALOG = "ShowExitDialog";
    //切换语言
    public static final String CHANGE_LANGUAGE = "ChangeLanguage";
    //客服
    public static final String GET_CUSTOM_SERVICE = "GetCustomService";
    //查询商品信息
    public static final String QUERY_PRODUCT_LIST = "QueryProductList";
    //去评分
    public static final String GOTO_REVIEW = "GotoReview";
    //社区
    public static final String OPEN_COMMUNITY = "OpenCommunity";
    //首次进入
    public static final String FIRST_OPEN = "FirstOpen";
    //绑定推特账号
    public static final String BIND_TWITTER = "BindTwitter";
    //打开官网
    public static final String OPEN_OFFICIAL = "OpenOfficial";
    //调用翻译
    public static final String TRANSLATE = "Translate";
    /**
     * Goes with TEXT_3 in the Translate group: one key for the text, one for the target language.
     */
    public static final String TO_LANGUAGE = "ToLanguage";
    //获取地域
    public static final String GET_COUNTRY_CODE = "GetCountryCode";
    //播放广告视频
    public static final String PLAY_AD_VIDEO = "PlayAdVideo";

    //登录返回
    public static final String OPEN_ID = "OpenId";
    /**
     * Keys in the login reply payload.
     */
    public static final String USERNAME = "Username";
    public static final String TOKEN = "Token";
    public static final String SIGN = "Sign";
    public static final String AREA_ID = "AreaId";
    public static final String TIMESTAMP = "Timestamp";

    //Sys Info
    public static final String AGE = "Age";
    /**
     * FIRST_OPEN_2 is the same string as the FIRST_OPEN method name, so one key serves both as a
     * method name and as a system-info field.
     */
    public static final String FIRST_OPEN_2 = "FirstOpen";
    public static final String BOUND_GOOGLE = "BoundGoogle";
    public static final String BOUND_FACEBOOK = "BoundFacebook";
    public static final String BOUND_TWITTER = "BoundTwitter";
    public static final String BILL = "Bill";
    public static final String PRODUCT_NAME = "ProductName";
    public static final String PRODUCT_NUM = "ProductNum";
    /**
     * The version, resolution, language and country keys match the inline comments on AppInfo's
     * fields.
     */
    public static final String APP_VERSION_CODE = "AppVersionCode";
    public static final String APP_VERSION_NAME = "AppVersionName";
    public static final String OS_VERSION_NAME = "OSVersionName";
    public static final String OS_VERSION_CODE = "OSVersionCode";
    public static final String RESOLUTION = "Resolution";
    public static final String LANGUAGE = "Language";
    public static final String COUNTRY = "Country";

    //Location
    public static final String LONGITUDE = "Longitude";
    /**
     * Location keys, one per coordinate.
     */
    public static final String LATITUDE = "Latitude";

    //Share
    public static final String TITLE = "Title";
    /**
     * TEXT_2 and PLATFORM_2 repeat the strings of TEXT and PLATFORM; the share key names match
     * ShareConfig's title, text, tag, imgUrl and platform fields.
     */
    public static final String TEXT_2 = "Text";
    public static final String TAG = "Tag";
    public static final String IMG_URL = "ImgUrl";
    public static final String PLATFORM_2 = "Platform";
    public static final String URL = "Url";

    //Translate
    public static final String TEXT_3 = "Text";
}
