/*
 * Wraps one SharedPreferences file behind a lazily created singleton. put picks the storage type
 * from the runtime class of the value, and the typed get overloads and getObject read it back.
 * Read each value with the getter that matches how it was stored, because SharedPreferences throws
 * ClassCastException on a type mismatch. Writes use apply, so they reach the in-memory map at once
 * and the disk later.
 */
package com.ew.intl.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The SDK's persistent key/value store (SharedPreferences). Objects are kept as Base64 of their
 * Java serialization.
 */
public class CacheUtil {
    private static final String TAG = Logger.makeLogTag("CacheUtil");
    /**
     * volatile, so the double-checked getInstance hands a fully built object to other threads.
     */
    private static volatile CacheUtil instance;
    private final SharedPreferences sp;

    protected CacheUtil(Context ctx, String name) {
        sp = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static CacheUtil getInstance(Context ctx) {
        if (instance == null) {
            synchronized (CacheUtil.class) {
                if (instance == null) {
                    // Keeps the application context when there is one, rather than an Activity.
                    // The first caller fixes the file for the rest of the process.
                    Context app = ctx.getApplicationContext();
                    instance = new CacheUtil(app != null ? app : ctx, "ew_sdk_cache");
                }
            }
        }
        return instance;
    }

    /**
     * Stores Strings, ints and booleans as such, anything else serialized.
     */
    public void put(String key, Object value) {
        if (value instanceof Integer) {
            sp.edit().putInt(key, (Integer) value).apply();
        } else if (value instanceof Boolean) {
            sp.edit().putBoolean(key, (Boolean) value).apply();
        } else if (value instanceof Serializable && !(value instanceof String)) {
            saveObject(key, (Serializable) value);
        } else {
            // String, null and non-serializable objects are stored as text. Passing null to
            // putString removes the key.
            putString(key, value == null ? null : value.toString());
        }
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void saveString(String key, String value) {
        putString(key, value);
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public String get(String key, String... def) {
        // When no default is given, an absent key reads as the empty string.
        return sp.getString(key, def != null && def.length > 0 ? def[0] : "");
    }

    public int get(String key, int def) {
        return sp.getInt(key, def);
    }

    public boolean get(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public void saveObject(String key, Serializable value) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(value);
            // Closing flushes the object stream into bos before its bytes are taken.
            oos.close();
            // NO_WRAP keeps the text on one line and must match the flag that getObject decodes
            // with.
            putString(key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            // A serialization failure is only logged, and nothing is stored for the key.
            Logger.w(TAG, "saveObject: " + key, e);
        }
    }

    /**
     * Null when the key is absent, empty or does not hold an object.
     */
    public Object getObject(String key) {
        // The empty default sends a missing key and an empty stored string down the same null
        // path.
        String s = sp.getString(key, "");
        if (StringUtils.isEmpty(s)) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(s, Base64.NO_WRAP)));
            try {
                return ois.readObject();
            } finally {
                // Closed in finally, so the stream is released even when readObject throws.
                ois.close();
            }
        } catch (Exception e) {
            // Bad Base64, plain text that is not serialized data, or an unknown class all end up
            // here as null.
            Logger.w(TAG, "getObject: " + key, e);
            return null;
        }
    }
}
