/*
 * Passes name-based resource and view lookups to the channel SDK's ResourceUtil, and adds
 * visibility helpers that do nothing for a null view.
 */
package com.lorneren.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ew.intl.util.ResourceUtil;

/** The channel SDK's by-name resource lookups, under the names this SDK calls. */
public class ResourceUtils extends ResourceUtil {

    public static int getIdentifier(Context ctx, String name, String type) {
        return getIdResource(ctx, name, type);
    }

    /**
     * Activity is not a View, so this call reaches an inherited findViewByName overload, not the
     * View one declared below.
     */
    public static <T extends View> T findView(Activity activity, String name) {
        return findViewByName(activity, name);
    }

    public static <T extends View> T findChildView(View parent, String name) {
        return findChildViewByName(parent, name);
    }

    public static View findViewByName(View parent, String name) {
        return findChildViewByName(parent, name);
    }

    public static void hide(View view) {
        setVisible(view, false);
    }

    /**
     * false maps to GONE, so the hidden view also gives up its layout space, unlike INVISIBLE.
     */
    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
