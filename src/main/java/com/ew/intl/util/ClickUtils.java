package com.ew.intl.util;

import android.os.SystemClock;

/** Debounce for click handlers. */
public class ClickUtils {
    private static final long MIN_INTERVAL_MS = 500;
    /**
     * Starting at minus the interval lets the first click through even when elapsedRealtime is
     * still below 500, for example right after boot.
     */
    private static long lastClickTime = -MIN_INTERVAL_MS;

    /** True when called again within {@link #MIN_INTERVAL_MS} of the last accepted click. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Rejected clicks do not move lastClickTime. elapsedRealtime ignores wall-clock changes.
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
