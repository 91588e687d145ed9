/*
 * Keeps one process-wide GlobalData record that is read lazily from the cache on first access and
 * written back whole by saveGlobalData. Every getter goes through loadGlobalData, so the first
 * call after start, or after clearData, repopulates the field from storage, or creates an empty
 * GlobalData when nothing is stored. clearData blanks the stored core data and order entries and
 * drops the in-memory copy. init only calls clearData, so initialising discards any earlier stored
 * session.
 */
package com.ew.intl.constant;

import android.content.Context;

import com.ew.intl.bean.GlobalData;
import com.ew.intl.bean.InitData;
import com.ew.intl.bean.UserData;
import com.ew.intl.util.CacheUtil;
import com.ew.intl.util.Logger;
import com.ew.intl.util.StringUtils;

/**
 * <P>游戏全局数据管理</P>
 *
 */
public class DataManager {
    private static final String TAG = Logger.makeLogTag("DataManager");

    private static DataManager instance = null;

    // all data
    private GlobalData globalData;

    /**
     * Guards the cache read and write of globalData. It is separate from the instance monitor
     * because restoreCache is not synchronized on the instance.
     */
    private static final byte[] LOCK = new byte[0];

    private DataManager() {
    }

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

    public void init(Context ctx) {
        clearData(ctx);
    }

    public synchronized GlobalData getGlobalData(Context ctx) {
        return loadGlobalData(ctx);
    }

    /**
     * InitData
     */
    public synchronized InitData getInitData(Context ctx) {
        GlobalData data = loadGlobalData(ctx);
        return data.getInitData();
    }

    public synchronized UserData getUserData(Context ctx) {
        GlobalData data = loadGlobalData(ctx);
        return data.getUserData();
    }


    public synchronized void clearUserData(Context ctx) {
        GlobalData data = loadGlobalData(ctx);
        // Clears only the user part in memory, then persists the whole record, so the cleared user
        // stays cleared after a restart.
        data.setUserData(null);
        saveGlobalData(ctx);
    }

    public boolean isLoggedIn(Context ctx){
        UserData userData = getUserData(ctx);
        // Logged in requires all three: user data present, a non-zero user id and a non-empty
        // session id.
        if(userData == null || userData.getUserId() == 0L || StringUtils.isEmpty(userData.getSessionId())){
            return false;
        }
        return true;
    }

    private GlobalData loadGlobalData(Context ctx) {
        restoreCache(ctx);
        return globalData;
    }

    public void restoreCache(Context ctx) {
        if (globalData == null) {
            synchronized (LOCK) {
                Logger.w(TAG, "checkCache restore");
                // Rechecked inside the lock so that two threads which both saw null do not each
                // read the cache and replace the other's copy.
                if (globalData == null) {
                    globalData = (GlobalData) CacheUtil.getInstance(ctx).getObject(Constants.CacheKeys.CORE_DATA_CACHE_KEY);
                    if (globalData == null) {
                        Logger.w(TAG, "checkCache no data");
                        globalData = new GlobalData();
                    }
                }
            }
        }
    }

    public synchronized void saveGlobalData(Context ctx) {
        synchronized (LOCK) {
            CacheUtil.getInstance(ctx).saveObject(Constants.CacheKeys.CORE_DATA_CACHE_KEY, globalData);
        }
    }

    public synchronized void clearData(Context ctx) {
        Logger.d(TAG, "clear() called");
        synchronized (LOCK) {
            CacheUtil.getInstance(ctx).saveString(Constants.CacheKeys.CORE_DATA_CACHE_KEY, "");
            CacheUtil.getInstance(ctx).saveString(Constants.CacheKeys.ORDER_CACHE_KEY, "");
            globalData = null;
        }
    }
}
