/*
 * Each call posts the toast to the main looper, so it shows later even when called from the main
 * thread, and the context must still be usable by then.
 */
package com.ew.intl.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Toasts, shown on the main thread from any thread. */
public class ToastUtils {

    public static void showToast(Context ctx, String msg) {
        showToast(ctx, msg, false);
    }

    /** An empty or null text shows nothing. */
    public static void showToast(final Context ctx, final String msg, final boolean isLong) {
        // The emptiness check runs on the caller's thread, before anything is posted.
        if (StringUtils.isEmpty(msg)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ctx, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showToastWithDuration(Context ctx, String msg, boolean isLong) {
        showToast(ctx, msg, isLong);
    }
}
