/*
 * Loads a view animation by resource name, turning the name into an id through ResourceUtil first.
 */
package com.ew.intl.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class AnimUtil {

    public static Animation loadAnimation(Context ctx, String name) {
        return AnimationUtils.loadAnimation(ctx, ResourceUtil.getAnimId(ctx, name));
    }
}
