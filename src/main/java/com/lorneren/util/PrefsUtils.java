package com.lorneren.util;

import android.content.Context;

import com.ew.intl.util.CacheUtil;

import java.io.Serializable;

/**
 * The super SDK's own store, on the channel SDK's CacheUtil in a file of its own (the two SDKs use
 * some of the same keys).
 */
public class PrefsUtils extends CacheUtil {
    private static PrefsUtils instance;

    private PrefsUtils(Context ctx) {
        // Every instance uses this one file name, apart from the channel SDK's store.
        super(ctx, "super_sdk_prefs");
    }

    public static synchronized PrefsUtils getInstance(Context ctx) {
        if (instance == null) {
            // The application context is kept so the singleton holds no activity alive; ctx is
            // used only when that is null.
            Context app = ctx.getApplicationContext();
            instance = new PrefsUtils(app != null ? app : ctx);
        }
        return instance;
    }

    public String getString(String key) {
        // A missing key reads as "" rather than null.
        return getString(key, "");
    }

    public int getInt(String key, int def) {
        return get(key, def);
    }

    public void putObject(String key, Serializable value) {
        saveObject(key, value);
    }
}
