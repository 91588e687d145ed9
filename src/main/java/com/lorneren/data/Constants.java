/*
 * Groups the program's fixed values into nested holder classes: preference keys, dialog flag
 * names, defaults, storage paths, and small integer codes for orientation, toggles, language, pay
 * status and result codes. Only the storage paths are computed rather than literal, and they are
 * evaluated once, when the Paths class is first loaded.
 */
package com.lorneren.data;

import android.os.Environment;

public class Constants {

    public static final class Version {
        public static final int VERSION_CODE = 234;
        public static final String VERSION_NAME = "2.3.4";
    }

    /**
     * Keys for persisted preferences. DataManager stores its whole cached global data under
     * CORE_DATA and writes empty strings to CORE_DATA and EXTRA together when it clears.
     */
    public static final class StorageKeys {
        public static final String LANGUAGE = "language";
        public static final String CORE_DATA = "core_data";
        public static final String EXTRA = "extra";
        public static final String ACTIVATION = "activation";
        public static final String NOTICE_INIT_COUNT = "notice_init_count";
        public static final String FIRST_OPEN = "FirstOpen";
        public static final String REQUESTED_PERMISSIONS = "RequestedPermissions";
        public static final String AD_ID = "AdId";
        public static final String MAIN_ACTIVITY_NAME = "MainActivityName";
    }

    public static final class DialogFlags {
        public final static String SCREEN_ORIENTATION = "SUPER_SCREEN_ORIENTATION";
        public final static String SHOW_SDK_LOADING = "SHOW_SDK_LOADING";
        public static final String SHOW_INIT_FAIL_DIALOG = "SHOW_INIT_FAIL_DIALOG";
        public static final String SHOW_LOGIN_FAIL_DIALOG = "SHOW_LOGIN_FAIL_DIALOG";
        public static final String SHOW_RETRY_LOGIN_DIALOG = "SHOW_RETRY_LOGIN_DIALOG";
        public static final String SHOW_PAY_TIPS_DIALOG = "SHOW_PAY_TIPS_DIALOG";
        public static final String SHOW_SDK_PAY_LOADING = "SHOW_SDK_PAY_LOADING";
        public static final String ENABLE_LOCATION_PERMISSION = "ENABLE_LOCATION_PERMISSION";
        public static final String EW_URL_AREA_ID = "EW_URL_AREA_ID";
    }

    public static final class Defaults {
        /**
         * Charset name that ResponseParser passes to URLDecoder when it decodes a response body.
         */
        public final static String ENCODING = "utf-8";
        public static final String CHANNEL_CLASS_NAME = "com.lorneren.channel.Channel";
        public static final int DEFAULT_LIMIT = 100;
        public static final int DEFAULT_RETRY = 2;
    }

    public static final class Paths {
        /**
         * Built from the external storage root, so this path is computed once, when the class
         * loads.
         */
        public final static String DATA_DIR = Environment.getExternalStorageDirectory().getPath() + "/supersdk/";
        /**
         * Built from DATA_DIR, so it is always a "download/" subfolder of the data directory and
         * relies on DATA_DIR's trailing slash.
         */
        public final static String DOWNLOAD_DIR = DATA_DIR + "download/";
    }

    /**
     * These code groups are plain ints rather than an enum, so any int can be passed where one is
     * expected, and callers must compare against these constants.
     */
    public static final class Orientation {
        public static final int NONE = 0;
        public static final int PORTRAIT = 1;
        public static final int LANDSCAPE = 2;
    }

    public static final class InitStatus {
        public static final String INIT_SUCCESS_FLAG = "SUPER_IS_INIT_SUCCESS";
    }

    public static final class Toggle {
        public static final int DISABLED = 0;
        public static final int ENABLED = 1;
    }

    public static final class Language {
        public static final int AUTO = 0;
        public static final int ENGLISH = 1;
        public static final int TRADITIONAL_CHINESE = 2;
    }

    /**
     * Unlike the other code groups, these values start at 1, so 0 is not a valid pay status here.
     */
    public static final class PayStatus {
        public static final int PAY_PENDING = 1;
        public static final int PAY_DONE = 2;
    }

    public static final class ResultCode {
        public static final int NORMAL = 0;
        public static final int SPECIAL = 1;
    }
}
