/*
 * Groups the SDK's fixed values into nested holder classes: cache keys, numeric codes for login
 * platforms, share modes, languages and error kinds, currency strings, names of configuration
 * entries, and a few helpers that build data directory paths from a Context. Apart from the Paths
 * methods, nothing here runs code or holds state; every member is a compile-time constant.
 * DataManager reads CacheKeys to find where its whole data record is stored, so a change to those
 * strings changes where data is looked up.
 */
package com.ew.intl.constant;

import android.content.Context;
import android.os.Environment;

public class Constants {

    /**
     * The code 306 is the name 3.0.6 with the dots dropped; keep the two in step when either one
     * changes.
     */
    public static final class VersionInfo {
        public static final String VERSION_NAME = "3.0.6";

        public static final int VERSION_CODE = 306;
    }

    /**
     * Keys under which values are stored in the local cache. DataManager writes its whole
     * GlobalData under CORE_DATA_CACHE_KEY and blanks both that key and ORDER_CACHE_KEY when
     * clearing. Changing a key string leaves whatever was saved under the old string unreachable.
     */
    public static final class CacheKeys {
        public static final String LANGUAGE = "Language";
        // cache content
        public static final String CORE_DATA_CACHE_KEY = "core_data";

        public static final String ORDER_CACHE_KEY = "order";

        public static final String ACTIVATION_CACHE_KEY = "activation";

        // 正常模式
        public static final String LAST_LOGIN_USER_KEY = "last_login_user";

        // 调试模式
        public static final String LAST_LOGIN_USER_DEBUG_KEY = "last_login_user_debug";

        public static final String GUEST_CACHE_KEY = "Guest";

        public static final String ACCOUNT_INFO_KEY = "AccountInfo";

        public static final String ADID_KEY = "ADID";

        public static final String LIMIT_AD_TRACKING_KEY = "LimitAdTracking";

        public static final String UNIQUE_ID_KEY = "UniqueId";

        public static final String FIRST_OPEN_KEY = "FirstOpen";

        public static final String REQUESTED_PERMISSIONS_KEY = "RequestedPermissions";

        /**
         * 是否是系统默认语言
         */
        public static final String DEFAULT_LOCAL_KEY = "DefaultLocal";

        /**
         * 是否同意了用户协议
         */
        public static final String AGREEMENT_KEY = "Agreement";

        public static final String NOTICE_INIT_COUNT_KEY = "notice_init_count";

        public static final String REVIEW_TIMES_KEY = "review_times";

        public static final String MAIN_ACTIVITY_NAME_KEY = "MainActivityName";

    }


    /**
     * The values are not contiguous (2 is skipped) and UNKNOWN is -1, so compare against these
     * named constants instead of using them as an array index or range.
     */
    public static final class LoginPlatform {
        public static final int UNKNOWN = -1;

        public static final int GOOGLE = 1;

        public static final int FACEBOOK = 3;

        public static final int TWITTER = 4;

        /**
         * 外部接入
         */
        public static final int PLATFORM_CUSTOM = 5;

    }


    public static final class ShareMode {
        public static final int DEFAULT = 0;

        public static final int MODE_CUSTOM = 1;

    }

    /**
     * A numbering separate from LoginPlatform: here FACEBOOK is 1 and TWITTER is 2, while
     * LoginPlatform uses 3 and 4. A value from one class must not be passed where the other is
     * expected.
     */
    public static final class LoginType {

        public static final int FACEBOOK = 1;

        public static final int TWITTER = 2;
    }

    /**
     * Codes start at 1 and run to 5, so 0 does not name any language here.
     */
    public static final class Language {
        public static final int ENGLISH = 1;

        public static final int SIMPLIFIED_CHINESE = 2;

        public static final int TRADITIONAL_CHINESE = 3;

        public static final int JAPANESE = 4;

        public static final int KOREAN = 5;
    }


    /**
     * Plain strings compared as text, so case and spelling must match exactly what is stored or
     * received.
     */
    public static final class Currency {
        public static final String CURRENCY_USD = "USD";

        public static final String CURRENCY_JPY = "JPY";

        public static final String CURRENCY_KPW = "KPW";

        public static final String CURRENCY_CNY = "CNY";

        public static final String CURRENCY_NTD = "NTD";

        public static final String CURRENCY_HKD = "HKD";

    }

    public static final class InitKeys {
        public static final String INIT_SUCCESS_KEY = "CW_IS_INIT_SUCCESS";
    }

    public static final class BooleanFlag {
        public static final int TRUE_VALUE = 1;
        public static final int FALSE_VALUE = 0;
    }

    /**
     * Written in hex but equal to plain 1, 2 and 3; they do not overlap with BooleanFlag only by
     * type of use, not by value.
     */
    public static final class ErrorCode {
        public static final int CODE_NETWORK_ERROR = 0x01;
        public static final int CODE_SERVER_ERROR = 0x02;
        public static final int CODE_TIMEOUT_ERROR = 0x03;
    }

    /**
     * Each path is returned as a string ending in a slash, so a file name can be appended
     * directly; none of these methods creates the directory.
     */
    public static final class Paths {

        /**
         * 内部数据存放目录
         *
         * @param ctx {@link Context}
         * @return 文件路径
         */
        public static String getInternalDataDir(Context ctx) {
            // The app's private files directory plus a fixed subfolder, e.g. a files dir of
            // /data/data/pkg/files gives /data/data/pkg/files/ followed by the subfolder and a
            // trailing slash.
            return ctx.getFilesDir().getAbsolutePath() + "/ExampleCo/";
        }

        /**
         * The same fixed subfolder, but rooted at shared external storage from Environment rather
         * than the app's private directory.
         */
        public static String getExternalDataDir(Context ctx) {
            String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            return sdcardPath + "/ExampleCo/";
        }

        /**
         * Nested one level below the internal directory, so the result is the internal path
         * followed by GooglePay/.
         */
        public static String getGooglePayDir(Context ctx) {
            String pathDir = getInternalDataDir(ctx);
            return pathDir + "GooglePay/";
        }


    }

    /**
     * The last two strings are a fully qualified class name and a method name, kept as text so
     * that class can be found by name at run time.
     */
    public static final class ThirdPartyConfig {
        public static final int REQUEST_TIMEOUT = 100;

        public static final String CHARSET_NAME = "utf-8";

        public static final int AD_TYPE_BANNER = 2;


        public static final int AD_TYPE_INTERSTITIAL = 4;


        public static final String MOPUB_MANAGER_CLASS = "com.ew.intl.mopub.MoPubManager";

        public static final String GET_INSTANCE_METHOD = "getInstance";
    }


    /**
     * Each string is the entry name itself, so editing one changes which configuration entry is
     * matched, not just the Java identifier. Names ending in _KEY_KEY are the entry names for
     * values that are themselves keys or tokens; they are not those values.
     */
    public static final class ConfigKeys {
        public static final String DEFAULT_LANGUAGE_KEY = "EW_DEFAULT_LANGUAGE";
        public static final String SWITCH_ACCOUNT_KEY = "ENABLE_SWITCH_ACCOUNT";
        public static final String PAY_BACK_PRESS_KEY = "ENABLE_PAY_BACK_PRESS";
        public static final String INHERITANCE_CODE_KEY = "ENABLE_INHERITANCE_CODE";
        public static final String USER_AGREEMENT_KEY = "ENABLE_USER_AGREEMENT";
        public static final String URL_AREA_ID_KEY = "EW_URL_AREA_ID";
        public static final String GOOGLE_ADMOB_ID_KEY = "GOOGLE_ADMOB_ID";
        public static final String GOOGLE_PAY_KEY_KEY = "GOOGLE_PAY_KEY";
        public static final String TWITTER_CONSUMER_KEY_KEY = "TWITTER_CONSUMER_KEY";
        public static final String TWITTER_CONSUMER_SECRET_KEY = "TWITTER_CONSUMER_SECRET";
        public static final String ADJUST_KEY_KEY = "EW_ADJUST_KEY";
        public static final String ADJUST_PURCHASE_TOKEN_KEY = "EW_ADJUST_EVENT_TOKEN_PURCHASE_SUCCESS";
        public static final String CHANNEL_ID_KEY = "EW_CHANNEL_ID";
        public static final String GOOGLE_CLIENT_ID_KEY = "GOOGLE_CLIENT_ID";

        public static final String MOPUB_AD_UNIT_ID_KEY = "MOPUB_AD_UNIT_ID";
        public static final String MOPUB_BANNER_AD_UNIT_ID_KEY = "MOPUB_BANNER_AD_UNIT_ID";
        public static final String MOPUB_INTERSTITIAL_AD_UNIT_ID_KEY = "MOPUB_INTERSTITIAL_AD_UNIT_ID";

        /**
         * The SHOW_ and ENABLE_ entries below are switch names; only their string text matters to
         * a lookup.
         */
        public static final String SHOW_SDK_INIT_LOADING_KEY = "SHOW_SDK_INIT_LOADING";
        public static final String SHOW_SDK_LOGIN_LOADING_KEY = "SHOW_SDK_LOGIN_LOADING";
        public static final String SHOW_INIT_FAIL_DIALOG_KEY = "SHOW_INIT_FAIL_DIALOG";
        public static final String SHOW_SDK_PAY_LOADING_KEY = "SHOW_SDK_PAY_LOADING";
        public static final String SHOW_PAY_TIPS_DIALOG_KEY = "SHOW_PAY_TIPS_DIALOG";
        public static final String SHOW_VALIDATE_LOADING_KEY = "SHOW_VALIDATE_LOADING";
        public static final String SHOW_AD_VIDEO_TIPS_DIALOG_KEY = "SHOW_AD_VIDEO_TIPS_DIALOG";
        public static final String ENABLE_WEB_CUSTOM_SERVICE_KEY = "ENABLE_WEB_CUSTOM_SERVICE";

        /**
         * 是否显示 sdk 启动前的提示
         */
        public static final String SHOW_INIT_PERMISSION_BEFORE_DIALOG_KEY = "SHOW_INIT_PERMISSION_BEFORE_DIALOG";


        /**
         * 应用启动后，是否切换语言
         */
        public static final String CHANGE_LANGUAGE_ON_APP_CREATE_KEY = "CHANGE_LANGUAGE_ON_APP_CREATE";


        /**
         * 该项目是否支持多语言
         */
        public static final String SUPPORT_MULTI_LANGUAGE_KEY = "SUPPORT_MULTI_LANGUAGE";
    }

}
