/*
 * setupWindow sets the decor view's system UI flags so content lays out under hidden status and
 * navigation bars. The sticky immersive flag lets a swipe show the bars briefly before they hide
 * again. A null window is ignored.
 */
package com.ew.intl.util;

import android.app.Activity;
import android.view.View;
import android.view.Window;

/** Keeps a dialog or activity window in the game's immersive full screen. */
public class WindowUtil {

    public static void setupWindow(Window window) {
        if (window == null) {
            return;
        }
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void applyFullScreen(Activity activity) {
        setupWindow(activity.getWindow());
    }
}
