package com.ew.intl.util;

/**
 * The same logger as {@link Logger} (one switch), under the names the core and the service glue use.
 */
public class LogUtil extends Logger {

    /**
     * A trailing Throwable in args is printed as a stack trace, the same as with w.
     */
    public static void warn(String tag, String msg, Object... args) {
        w(tag, msg, args);
    }
}
