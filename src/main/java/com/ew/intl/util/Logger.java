/*
 * Every level goes through log, which drops the message while the static switch is off, formats
 * it, and prints it under the caller's tag. init and setEnable both only set that switch and
 * ignore the Context.
 */
package com.ew.intl.util;

import android.content.Context;
import android.util.Log;

/**
 * Logcat wrapper with one global switch. Messages take printf arguments; a trailing Throwable
 * argument is printed as a stack trace.
 */
public class Logger {
    private static final String LOG_PREFIX = "EW_";
    private static final int MAX_TAG_LENGTH = 23;
    private static boolean enabled;

    /**
     * Adds the "EW_" prefix and cuts the result to 23 characters, the logcat tag limit on older
     * Android. For example, "PermissionUtils" becomes "EW_PermissionUtils" (18 characters, kept),
     * while a 25-character result loses its last two.
     */
    public static String makeLogTag(String str) {
        String tag = LOG_PREFIX + str;
        return tag.length() > MAX_TAG_LENGTH ? tag.substring(0, MAX_TAG_LENGTH) : tag;
    }

    public static void init(Context context, boolean enable) {
        enabled = enable;
    }

    public static void setEnable(Context context, boolean enable) {
        enabled = enable;
    }

    public static boolean isLogEnabled() {
        return enabled;
    }

    public static void d(String tag, String msg, Object... args) {
        log(Log.DEBUG, tag, msg, args);
    }

    public static void debug(String tag, String msg, Object... args) {
        log(Log.DEBUG, tag, msg, args);
    }

    public static void i(String tag, String msg, Object... args) {
        log(Log.INFO, tag, msg, args);
    }

    public static void w(String tag, String msg, Object... args) {
        log(Log.WARN, tag, msg, args);
    }

    public static void e(String tag, String msg, Object... args) {
        log(Log.ERROR, tag, msg, args);
    }

    private static void log(int priority, String tag, String msg, Object... args) {
        if (!enabled) {
            return;
        }
        String text = String.valueOf(msg);
        if (args != null && args.length > 0) {
            try {
                text = String.format(text, args);
            } catch (RuntimeException ignored) {
                // not a format string: keep the message as it is
            }
            // The Throwable check is separate from formatting, so a trailing Throwable gets its
            // stack trace appended even when the format also used it or failed.
            if (args[args.length - 1] instanceof Throwable) {
                text += '\n' + Log.getStackTraceString((Throwable) args[args.length - 1]);
            }
        }
        Log.println(priority, tag, text);
    }
}
