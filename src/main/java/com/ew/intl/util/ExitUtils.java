/*
 * Ends the app. finishAffinity closes the given activity and the ones below it in the same task,
 * and then the process kills itself by its own pid.
 */
package com.ew.intl.util;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.Process;

public class ExitUtils {

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Finishes the activity (when given one) and ends the process. */
    public static void exitApp(Context ctx) {
        if (ctx instanceof Activity) {
            ((Activity) ctx).finishAffinity();
        }
        Process.killProcess(Process.myPid());
    }

    public static void exitGame(Activity activity) {
        exitApp(activity);
    }
}
