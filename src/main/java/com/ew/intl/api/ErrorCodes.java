package com.ew.intl.api;

import android.content.Context;

import com.ew.intl.util.ResourceUtil;

public class ErrorCodes {

    /*******************************************************************************************
     * Google Error Section
     *******************************************************************************************/

    /**
     * Google Error - Google Pay async operation in progress.
     */
    public static final int GOOGLE_PAY_ASYNC_IN_PROGRESS = -3010;

    /**
     * Google Error - Google login fail.
     */
    public static final int GOOGLE_LOGIN_FAIL = -3011;

    /**
     * Google Error - Google Pay error.
     */
    public static final int GOOGLE_PAY_SETUP_ERROR = -3012;

    /**
     * Google Error - Google Pay error.
     */
    public static final int GOOGLE_PAY_ERROR = -3013;

    public static final int ACCOUNT_ERROR_10001 = 10001;

    public static final int ACCOUNT_ERROR_10002 = 10002;

    /**
     * 10011
     * Account Error - twitter login fail.
     */
    public static final int TWITTER_LOGIN_FAIL = 10011;

    public static final int ACCOUNT_ERROR_10020 = 10020;

    public static final int ACCOUNT_ERROR_10022 = 10022;

    /**
     * 10030
     * Account Error - twitter already bound.
     */
    public static final int TWITTER_ALREADY_BOUND = 10030;

    /**
     * 10031
     * Account Error - account already bound.
     */
    public static final int ACCOUNT_ALREADY_BOUND = 10031;

    /**
     * 10032
     * Account Error - facebook login fail.
     */
    public static final int FACEBOOK_LOGIN_FAIL = 10032;

    /**
     * 10044
     * Account Error - inheritance login fail.
     */
    public static final int INHERITANCE_LOGIN_FAIL = 10044;

    // --------------------------------------------------------------------

    /**
     * request success code
     */
    public static final int SUCCESS_CODE = 200;

    /**
     * request fail code
     */
    public static final int FAILURE_CODE = -100;

    /**
     * Error - Receive null data.
     */
    public static final int RECEIVE_NULL_DATA = 1000;

    /**
     * Mutable, unlike the surrounding constants; it has no case in getErrorKey, so with this
     * starting value it resolves to the unknown message.
     */
    public static int currentErrorCode = 1002;

    // --------------------------------------------------------------------

    /**
     * Network Error - [未连接到互联网] Network disconnected.
     */
    public static final int NETWORK_DISCONNECTED = 2000;

    /**
     * Request Error - An error while requesting to server.
     */
    public static final int REQUEST_FAIL = 2001;

    /**
     * Request Error - json parse error.
     */
    public static final int JSON_PARSE_ERROR = 2002;

    /**
     * Request Error - request param error.
     */
    public static final int REQUEST_PARAM_ERROR = 2003;

    // --------------------------------------------------------------------

    /**
     * Order Error - Order duplicated.
     */
    public static final int ORDER_DUPLICATED = 3001;

    // --------------------------------------------------------------------

    /**
     * Google Error - An error while initializing Google Pay
     */
    public static final int GOOGLE_PAY_INIT_FAIL = -3002;

    /**
     * Google Error - Google Pay error.
     */
    public static final int GOOGLE_PAY_GENERIC_ERROR = -3003;

    /**
     * Google Error - An error while querying google products
     */
    public static final int GOOGLE_PAY_QUERY_FAIL = -3004;

    /**
     * Google Error - An error while consume google products
     */
    public static final int GOOGLE_PAY_CONSUME_FAIL = -3005;

    /**
     * Google Error - An error while purchase google products
     */
    public static final int GOOGLE_PAY_PURCHASE_FAIL = -3006;

    /**
     * Google Error - Google item already owned.
     */
    public static final int GOOGLE_PAY_ITEM_OWNED = -3007;

    /**
     * Google Error - Google purchase validation fail.
     */
    public static final int GOOGLE_PAY_VALIDATE_FAIL = -3008;

    /**
     * Google Error - Google products list is invalid.
     */
    public static final int GOOGLE_PRODUCT_LIST_INVALID = -3009;

    /******************************************************************************************/

    public static String getErrorMessage(Context context, int errorCode) {
        // Unmapped codes, including ACCOUNT_ERROR_* and SUCCESS_CODE, fall to the default key
        // "ew_error_unknown".
        final String errorKey = getErrorKey(errorCode);
        // The application context is used so the lookup does not keep a reference to the caller's
        // context.
        return ResourceUtil.getString(context.getApplicationContext(), errorKey);
    }

    /**
     * Maps a code to a string resource name, not to the text itself. Several Google Pay codes
     * (-3003, -3012, -3013) share "ew_error_google_pay_error". Any new constant needs its own case
     * here and a matching string resource, or it shows the unknown message.
     */
    private static String getErrorKey(int errorCode) {
        switch (errorCode) {
            case GOOGLE_PRODUCT_LIST_INVALID:
                return "ew_error_google_product_list_invalid";
            case GOOGLE_PAY_QUERY_FAIL:
                return "ew_error_google_pay_query_fail";
            case GOOGLE_PAY_INIT_FAIL:
                return "ew_error_google_pay_init_fail";
            case GOOGLE_PAY_ITEM_OWNED:
                return "ew_error_google_pay_item_already_owned";
            case GOOGLE_PAY_VALIDATE_FAIL:
                return "ew_error_google_pay_validate_fail";
            case GOOGLE_PAY_GENERIC_ERROR:
                return "ew_error_google_pay_error";
            case GOOGLE_PAY_SETUP_ERROR:
                return "ew_error_google_pay_error";
            case GOOGLE_PAY_ERROR:
                return "ew_error_google_pay_error";
            case GOOGLE_PAY_ASYNC_IN_PROGRESS:
                return "ew_error_google_pay_iab_async_in_progress";
            case GOOGLE_LOGIN_FAIL:
                return "ew_error_google_login_fail";
            case JSON_PARSE_ERROR:
                return "ew_error_json_parse";
            case TWITTER_LOGIN_FAIL:
                return "ew_error_twitter_login_fail";
            case REQUEST_FAIL:
                return "ew_error_request_fail";
            case RECEIVE_NULL_DATA:
                return "ew_error_receive_null_data";
            case ORDER_DUPLICATED:
                return "ew_error_order_duplicated";
            case NETWORK_DISCONNECTED:
                return "ew_error_network_disconnected";
            case GOOGLE_PAY_CONSUME_FAIL:
                return "ew_error_google_pay_consume_fail";
            case GOOGLE_PAY_PURCHASE_FAIL:
                return "ew_error_google_pay_purchase_fail";
            case REQUEST_PARAM_ERROR:
                return "ew_error_request_param";
            case TWITTER_ALREADY_BOUND:
                return "ew_error_twitter_already_bound";
            case ACCOUNT_ALREADY_BOUND:
                return "ew_error_account_already_bound";
            case FACEBOOK_LOGIN_FAIL:
                return "ew_error_facebook_login_fail";
            case INHERITANCE_LOGIN_FAIL:
                return "ew_error_inheritance_login_fail";
            default:
                return "ew_error_unknown";
        }
    }
}
