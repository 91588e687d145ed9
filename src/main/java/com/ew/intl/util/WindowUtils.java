package com.ew.intl.util;

import android.app.Activity;

public class WindowUtils {

    public static void applyFullScreen(Activity activity) {
        WindowUtil.setupWindow(activity.getWindow());
    }
}
