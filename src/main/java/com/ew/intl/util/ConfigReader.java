/*
 * Reads typed values from the application's manifest meta-data. get turns a missing key or any
 * lookup error into null, and the typed readers then convert that null to their own result.
 */
package com.ew.intl.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the host app's configuration: the application's manifest {@code <meta-data>} entries.
 * Works with a raw base context.
 */
public class ConfigReader {

    private static Object get(Context ctx, String key) {
        try {
            Bundle meta = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta == null ? null : meta.get(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getString(Context ctx, String key) {
        Object value = get(ctx, key);
        return value == null ? null : value.toString();
    }

    public static String getConfigValue(Context ctx, String key) {
        return getString(ctx, key);
    }

    public static int getInt(Context ctx, String key, int def) {
        Object value = get(ctx, key);
        // A Number is narrowed by intValue, so 1.5 becomes 1.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            // Otherwise the text is parsed. A missing key becomes "null", which fails to parse and
            // yields def.
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static boolean getBoolean(Context ctx, String key, boolean def) {
        Object value = get(ctx, key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        String s = value == null ? "" : value.toString().trim();
        // The match ignores case: "TRUE" gives true, "false" gives false, and anything else,
        // including a missing key, gives def.
        return s.equalsIgnoreCase("true") || (!s.equalsIgnoreCase("false") && def);
    }
}
