/*
 * Process-wide uncaught-exception hook. init stores the handler that was the default before, then
 * installs this singleton in its place. On a crash it logs the throwable and passes it to that
 * earlier handler.
 */
package com.lorneren.core;

import android.content.Context;
import android.util.Log;

import com.lorneren.util.LogUtil;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = LogUtil.makeLogTag("CrashHandler");

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static CrashHandler instance = new CrashHandler();

    private Thread.UncaughtExceptionHandler defaultHandler;

    // 程序的Context对象
    private Context mContext;


    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * Call init once. A second call would store this same instance as the earlier handler, and
     * uncaughtException would then call itself.
     */
    public void init(Context context) {
        Log.d(TAG, "onAppCreate");

        // Storing the application context rather than the passed one keeps the handler from
        // holding on to an Activity for the life of the process.
        this.mContext = context.getApplicationContext();

        // 获取系统默认的UncaughtException处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(final Thread thread, final Throwable ex) {
        Log.e(TAG, "crash:\n", ex);

        // Passing the exception on lets the earlier handler do its usual crash handling after the
        // log line is written.
        defaultHandler.uncaughtException(thread, ex);
    }
}
