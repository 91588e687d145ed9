/*
 * Reads screen facts from the current Resources. The orientation is compared with portrait, so
 * square or undefined counts as not portrait; the height is in pixels and the width is in dp from
 * the configuration.
 */
package com.ew.intl.util;

import android.content.Context;
import android.content.res.Configuration;

public class ScreenUtils {

    public static boolean isPortrait(Context ctx) {
        return ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isPortraitScreen(Context ctx) {
        return isPortrait(ctx);
    }

    /** In pixels. */
    public static int getScreenHeight(Context ctx) {
        return ctx.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidthDp(Context ctx) {
        return ctx.getResources().getConfiguration().screenWidthDp;
    }
}
