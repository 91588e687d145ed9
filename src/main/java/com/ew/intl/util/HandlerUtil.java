package com.ew.intl.util;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtil {

    /** Runs r on the main thread after ms (every caller asks for the main thread). */
    public static void postDelayed(Runnable r, long ms, boolean mainThread) {
        // mainThread is not read. A new Handler is made on each call, so the caller cannot cancel
        // r through it.
        new Handler(Looper.getMainLooper()).postDelayed(r, ms);
    }
}
