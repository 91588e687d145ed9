/*
 * Keeps one lazily created in-memory GlobalData. It is restored from preferences on first access
 * and written back only when saveCache is called. Every accessor goes through checkCache, so a
 * missing stored object yields a fresh empty GlobalData rather than null. Public data methods
 * synchronize on the singleton, and the cache load, save and clear also lock on cacheLock. After
 * clear drops the in-memory copy, the next access reloads it from preferences.
 */
package com.lorneren.data;

import android.content.Context;

import com.lorneren.bean.GlobalData;
import com.lorneren.bean.InitData;
import com.lorneren.bean.UserData;
import com.lorneren.util.LogUtil;
import com.lorneren.util.PrefsUtils;
import com.lorneren.util.StringUtils;

public class DataManager {

    private final static String TAG = LogUtil.makeLogTag("DataManager");

    private static DataManager instance;

    private DataManager() {

    }

    /**
     * Double-checked lazy creation: the inner null check stops two threads that both passed the
     * outer check from each creating an instance.
     */
    public static DataManager getInstance() {
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager();
                }
            }
        }
        return instance;
    }

    public void reset(Context ctx) {
        clear(ctx);
    }

    private static final byte[] cacheLock = new byte[]{};
    private GlobalData globalData;

    public synchronized GlobalData getGlobalData(Context ctx) {
        return getCachedGlobalData(ctx);
    }


    public synchronized InitData getInitData(Context ctx) {
        return getCachedGlobalData(ctx).getInitData();
    }

    public synchronized UserData getUserData(Context ctx) {
        return getCachedGlobalData(ctx).getUserData();
    }

    /**
     * Only the user part is dropped and the init data stays. The change is persisted at once
     * through saveCache.
     */
    public synchronized void clearUser(Context ctx) {
        getCachedGlobalData(ctx).setUserData(null);
        saveCache(ctx);
    }

    /**
     * Logged in means stored user data exists with a non-empty open id, so a saved user without
     * one counts as logged out.
     */
    public boolean isLoggedIn(Context ctx) {
        UserData data = getUserData(ctx);
        return data != null && !StringUtils.isEmpty(data.getOpenId());
    }

    public boolean isDebug(Context ctx) {
        GlobalData data = getGlobalData(ctx);
        return data != null && data.isDebug();
    }

    private GlobalData getCachedGlobalData(Context ctx) {
        checkCache(ctx);
        return globalData;
    }

    /**
     * The warning is logged whenever the fast path misses, even if another thread restores the
     * data before this one gets the lock.
     */
    public void checkCache(Context ctx) {
        if (globalData == null) {
            synchronized (cacheLock) {
                LogUtil.w(TAG, "checkCache restore");
                if (globalData == null) {
                    globalData = (GlobalData) PrefsUtils.getInstance(ctx).getObject(Constants.StorageKeys.CORE_DATA);
                    if (globalData == null) {
                        LogUtil.w(TAG, "checkCache no data");
                        globalData = new GlobalData();
                    }
                }
            }
        }
    }

    /**
     * Writes whatever object is current, which can be null if called right after clear.
     */
    public synchronized void saveCache(Context ctx) {
        synchronized (cacheLock) {
            PrefsUtils.getInstance(ctx).putObject(Constants.StorageKeys.CORE_DATA, globalData);
        }
    }

    /**
     * Empty strings are written instead of removing the keys. Nulling globalData forces the next
     * checkCache to restore from preferences.
     */
    public synchronized void clear(Context ctx) {
        LogUtil.d(TAG, "clear() called");
        synchronized (cacheLock) {
            PrefsUtils.getInstance(ctx).putString(Constants.StorageKeys.CORE_DATA, "");
            PrefsUtils.getInstance(ctx).putString(Constants.StorageKeys.EXTRA, "");
            globalData = null;
        }
    }
}
