/*
 * Keeps one process-wide instance that stores the Context handed to init. Because INSTANCE is
 * created eagerly, inst() never returns null.
 */
package com.alnenor.sdk.game;

import android.content.Context;

/**
 * 持有Application Context, 供之后的SDK调用使用
 */
public class QileDeviceInfoHelper {

    private static final QileDeviceInfoHelper INSTANCE = new QileDeviceInfoHelper();
    private Context context;

    public static QileDeviceInfoHelper inst() {
        return INSTANCE;
    }

    public void init(Context appContext) {
        context = appContext;
    }
}
