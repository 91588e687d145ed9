/*
 * A lazily created singleton that uses DataManager's init data to decide whether an update screen
 * is needed. It keeps the caller's callback in a static field until onUpdateFinished is called, so
 * a later checkUpdate replaces any earlier pending callback.
 */
package com.lorneren.core;

import android.content.Context;

import com.lorneren.bean.InitData;
import com.lorneren.data.DataManager;
import com.lorneren.interfaces.SimpleCallback;
import com.lorneren.ui.activity.UpdateActivity;

/**
 * 升级操作助手
 */
public class UpdateHelper {
    /**
     * 实例
     */
    private static UpdateHelper instance;
    /**
     * 更新回调
     */
    private static SimpleCallback<Void> callback;

    private UpdateHelper() {

    }

    /**
     * 单例实例
     */
    public static UpdateHelper getInstance() {
        if (instance == null) {
            instance = new UpdateHelper();
        }
        return instance;
    }


    /**
     * 打开升级检测
     *
     * @param activity activity
     * @param cb       cb
     */
    public void checkUpdate(Context activity, SimpleCallback<Void> cb) {
        InitData initData = DataManager.getInstance().getInitData(activity);
        // A non-zero update type launches UpdateActivity with that type and package, and
        // completion waits for onUpdateFinished. A type of 0 completes the callback immediately.
        if (initData.getUpdateType() != 0) {
            this.callback = cb;
            UpdateActivity.start(activity, initData.getUpdateType(), initData.getUpdatePackage());
        } else if (null != cb) {
            cb.callback(null);
        }

    }

    /**
     * 升级完成回调
     */
    public void onUpdateFinished() {
        // Nothing happens if checkUpdate never stored a callback, for example when every check so
        // far found update type 0.
        if (callback != null) {
            callback.callback(null);
        }
    }


}
