package com.ew.intl.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

public class DeviceUtils2 {

    /** True when the window reports a display cutout (API 28+). */
    public static boolean hasNotch(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
