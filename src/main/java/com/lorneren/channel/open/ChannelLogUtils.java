/*
 * Forwards each logging call unchanged to LogUtil, so channel code has one entry point for making
 * tags, checking whether logging is on and writing messages at each level.
 */
package com.lorneren.channel.open;

import com.lorneren.util.LogUtil;

public class ChannelLogUtils {
    public static String makeLogTag(String str) {
        return LogUtil.makeLogTag(str);
    }

    /**
     * Mirrors LogUtil.isDebugEnabled; a caller can test it before building a message string.
     */
    public static boolean isLogEnable() {
        return LogUtil.isDebugEnabled();
    }

    public static void v(String tag, String msg) {
        LogUtil.v(tag, msg);
    }

    /**
     * Java prefers the fixed-arity overloads, so v(tag, msg) with no extra arguments reaches
     * LogUtil.v(tag, msg) and not this one. The args array is passed as it is, and LogUtil decides
     * how it combines with msg.
     */
    public static void v(String tag, String msg, Object... args) {
        LogUtil.v(tag, msg, args);
    }

    public static void d(String tag, String msg) {
        LogUtil.d(tag, msg);
    }

    public static void d(String tag, String msg, Object... args) {
        LogUtil.d(tag, msg, args);
    }

    public static void i(String tag, String msg) {
        LogUtil.i(tag, msg);
    }

    public static void i(String tag, String msg, Object... args) {
        LogUtil.i(tag, msg, args);
    }

    public static void w(String tag, String msg) {
        LogUtil.w(tag, msg);
    }

    public static void w(String tag, String msg, Object... args) {
        LogUtil.w(tag, msg, args);
    }

    /**
     * A Throwable third argument picks this overload, and the matching e overload, over the
     * varargs ones, because Java prefers fixed arity.
     */
    public static void w(String tag, String msg, Throwable tr) {
        LogUtil.w(tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        LogUtil.e(tag, msg);
    }

    public static void e(String tag, String msg, Object... args) {
        LogUtil.e(tag, msg, args);
    }

    public static void e(String tag, String msg, Throwable tr) {
        LogUtil.e(tag, msg, tr);
    }
}
