/*
 * Every lookup goes through getIdResource, which asks the app's Resources for an identifier by
 * name and type in the app's own package. The typed getters, view finders and inflaters only
 * choose the type. A missing name gives id 0: getString turns it into "", the id getters return
 * it, and the colour, drawable, view and inflate methods pass it on to the framework. Several
 * methods are plain aliases of one another.
 */
package com.ew.intl.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Resources looked up by name (getIdentifier in the app's package); there is no R class.
 */
public class ResourceUtil {

    public static int getIdResource(Context ctx, String name, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists; for example,
        // getLayoutId(ctx, "missing") returns 0.
        return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
    }

    public static int getLayoutId(Context ctx, String name) {
        return getIdResource(ctx, name, "layout");
    }

    public static int getLayout(Context ctx, String name) {
        return getLayoutId(ctx, name);
    }

    public static int getDrawableId(Context ctx, String name) {
        return getIdResource(ctx, name, "drawable");
    }

    public static int getStyleId(Context ctx, String name) {
        return getIdResource(ctx, name, "style");
    }

    public static int getColorId(Context ctx, String name) {
        return getIdResource(ctx, name, "color");
    }

    public static int getDimenId(Context ctx, String name) {
        return getIdResource(ctx, name, "dimen");
    }

    public static int getAnimId(Context ctx, String name) {
        return getIdResource(ctx, name, "anim");
    }

    public static int getRawId(Context ctx, String name) {
        return getIdResource(ctx, name, "raw");
    }

    public static int getMipmapId(Context ctx, String name) {
        return getIdResource(ctx, name, "mipmap");
    }

    public static int getIdResId(Context ctx, String name) {
        return getIdResource(ctx, name, "id");
    }

    /** The text, or "" when there is no such string. */
    public static String getString(Context ctx, String name, Object... args) {
        int id = getIdResource(ctx, name, "string");
        if (id == 0) {
            return "";
        }
        // With no arguments the plain getString is used, so the text comes back unformatted and a
        // literal "%" in it is harmless. With arguments, the text is formatted with them.
        return args == null || args.length == 0 ? ctx.getString(id) : ctx.getString(id, args);
    }

    public static String getStringByName(Context ctx, String name) {
        return getString(ctx, name);
    }

    public static String getFormattedString(Context ctx, String name, Object... args) {
        return getString(ctx, name, args);
    }

    public static String formatStringByName(Context ctx, String name, Object... args) {
        return getString(ctx, name, args);
    }

    /** A colour value (ARGB). */
    public static int getColor(Context ctx, String name) {
        // An unknown name gives id 0, and the framework's getColor throws
        // Resources.NotFoundException for it.
        return ctx.getResources().getColor(getColorId(ctx, name));
    }

    public static Drawable getDrawable(Context ctx, String name) {
        return ctx.getResources().getDrawable(getDrawableId(ctx, name));
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewByName(Activity activity, String name) {
        // The unchecked cast lets the caller choose T. A wrong view type fails with
        // ClassCastException where the result is assigned, not here.
        return (T) activity.findViewById(getIdResId(activity, name));
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewByName(View parent, String name) {
        return (T) parent.findViewById(getIdResId(parent.getContext(), name));
    }

    public static View findView(View parent, String name) {
        return findChildViewByName(parent, name);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T inflateViewByName(Context ctx, String name, ViewGroup parent) {
        // With a non-null parent, inflate attaches the layout to it and returns the parent rather
        // than the inflated view, so in that case T must fit the parent's type.
        return (T) LayoutInflater.from(ctx).inflate(getLayoutId(ctx, name), parent);
    }

    public static View inflateLayout(Context ctx, String name, ViewGroup parent) {
        return inflateViewByName(ctx, name, parent);
    }

    public static void showView(View view) {
        // A null view is ignored, so callers can pass the result of a lookup that found nothing.
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the view: GONE when gone is true, else INVISIBLE (every caller passes true in its
     * "hide" branch; BaseFragment.setViewHidden works the same way). showView shows it.
     */
    public static void hideView(View view, boolean gone) {
        if (view != null) {
            view.setVisibility(gone ? View.GONE : View.INVISIBLE);
        }
    }
}
