/*
 * Holds compile-time build and version constants shared across the SDK.
 */
package com.lorneren;

/**
 * @Description: SDK 相关配置类, 统一管理.
 */

public final class BuildInfo {

    // 基础配置
    public static final String PACKAGE_NAME = "com.lorneren";
    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "com.lorneren";
    public static final String BUILD_TYPE = "release";
    public static final String BUILD_FLAVOR = "";
    public static final int MAJOR_VERSION = 1;
    public static final String MAJOR_VERSION_NAME = "1.0";

    // 是否为调试模式
    public static final boolean DEBUG = false;
    public static final boolean ENABLE_LOG = false;
    public static final boolean ENABLE_STAT = false;

    // SDK 版本号变量
    public static final int SDK_VERSION_ID = 202;
    public static final String SDK_VERSION_NAME = "2.0.2";

    public static final boolean ENABLE_CHECK = true;
    /**
     * SdkApi sends this value and BUILD_VERSION_NAME as the sdkversionid and sdkversionname
     * request fields, not the SDK_VERSION constants.
     */
    public static final int BUILD_VERSION_CODE = 234;
    public static final String BUILD_VERSION_NAME = "2.3.4";

}
