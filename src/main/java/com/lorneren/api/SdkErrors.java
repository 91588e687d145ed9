/*
 * Defines SDK result codes and maps each error code to a string resource name. The text for that
 * name is looked up through ResourceUtils in the application context.
 */
package com.lorneren.api;

import android.content.Context;

import com.lorneren.util.ResourceUtils;

/**
 * @Description: 错误码定义
 */

public class SdkErrors {
    public static final int SUCCESS = 200; // SDK 处理成功

    public static final int FAIL = -100; // SDK 处理失败

    public static final int ERROR_NULL_DATA = 1000;
    public static final int ERROR_NETWORK = 2000;
    public static final int ERROR_REQUEST = 2001;
    public static final int ERROR_JSON_PARSE = 2002;
    public static final int ERROR_REQUEST_PARAM = 2003;
    public static final int ERROR_ORDER_DUPLICATE = 3001;
    /**
     * Codes 10001 and 10002 have no case in resolveErrorKey, so they read as the unknown-error
     * message.
     */
    public static final int ERROR_CODE_10001 = 10001;
    public static final int ERROR_CODE_10002 = 10002;
    /**
     * Non-final, so any code may change it at run time; getErrorMessage does not read it.
     */
    public static int fallbackErrorCode = 1002;

    public static String getErrorMessage(Context context, int errorCode) {
        final String key = resolveErrorKey(errorCode);
        // context must be non-null, because getApplicationContext is called on it before the
        // lookup.
        Context appContext = context.getApplicationContext();
        return ResourceUtils.getString(appContext, key);
    }

    /**
     * Any code without a case, SUCCESS and FAIL included, resolves to "super_error_unknown".
     */
    private static String resolveErrorKey(int errorCode) {
        switch (errorCode) {
            case ERROR_NULL_DATA:
                return "super_error_receive_null_data";
            case ERROR_NETWORK:
                return "super_error_network_disconnected";
            case ERROR_REQUEST:
                return "super_error_request_fail";
            case ERROR_JSON_PARSE:
                return "super_error_json_parse";
            case ERROR_REQUEST_PARAM:
                return "super_error_request_param";
            case ERROR_ORDER_DUPLICATE:
                return "super_error_order_duplicate";
            default:
                return "super_error_unknown";
        }
    }
}
