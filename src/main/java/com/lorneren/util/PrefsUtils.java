package com.lorneren.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The super SDK's own SharedPreferences file (its keys overlap the channel SDK's store). Objects
 * are kept as Base64 of their Java serialization.
 */
public class PrefsUtils {
    private static final String TAG = LogUtil.makeLogTag("PrefsUtils");
    private static PrefsUtils instance;
    private final SharedPreferences sp;

    private PrefsUtils(Context ctx) {
        sp = ctx.getSharedPreferences("super_sdk_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized PrefsUtils getInstance(Context ctx) {
        if (instance == null) {
            Context app = ctx.getApplicationContext();
            instance = new PrefsUtils(app != null ? app : ctx);
        }
        return instance;
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /** Ints are stored as ints (read them with getInt), anything else as its text. */
    public void put(String key, Object value) {
        if (value instanceof Integer) {
            sp.edit().putInt(key, (Integer) value).apply();
        } else {
            putString(key, String.valueOf(value));
        }
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public void putObject(String key, Serializable value) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(value);
            oos.close();
            putString(key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            LogUtil.w(TAG, "putObject: " + key, e);
        }
    }

    /** Null when the key is absent, empty or holds no object. */
    public Object getObject(String key) {
        String s = getString(key);
        if (StringUtils.isEmpty(s)) {
            return null;
        }
        try (ObjectInputStream ois = new ObjectInputStream(
                new ByteArrayInputStream(Base64.decode(s, Base64.NO_WRAP)))) {
            return ois.readObject();
        } catch (Exception e) {
            LogUtil.w(TAG, "getObject: " + key, e);
            return null;
        }
    }
}
