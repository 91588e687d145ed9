/*
 * Routes a share request by platform number. Values 0 and 1 go to FacebookManager, 2 goes to
 * TwitterManager, and any other value makes the listener get onCancel on the UI thread. The share
 * type and listener are passed through unchanged.
 */
package com.ew.intl.core;

import android.app.Activity;

import com.ew.intl.facebook.FacebookManager;
import com.ew.intl.open.ShareListener;
import com.ew.intl.twitter.TwitterManager;

public class ShareManager {

    private static final int PLATFORM_DEFAULT = 0;
    private static final int PLATFORM_FACEBOOK = 1;
    private static final int PLATFORM_TWITTER = 2;
    private static final int PLATFORM_INSTAGRAM = 3;

    public static void share(Activity activity,
                             int platform,
                             int shareType,
                             ShareListener listener) {
        // Constant 3 (PLATFORM_INSTAGRAM) has no case of its own, so it reaches the default branch
        // and is reported as a cancel.
        switch (platform) {
            case PLATFORM_FACEBOOK:
            case PLATFORM_DEFAULT:
                shareViaSdk(activity, shareType, listener);
                break;
            case PLATFORM_TWITTER:
                shareViaTwitter(activity, shareType, listener);
                break;
            default:
                notifyCancel(listener);
        }
    }

    private static void shareViaSdk(Activity activity, int shareType, ShareListener listener) {
        FacebookManager.getInstance().share(activity, shareType, listener);
    }

    private static void shareViaTwitter(Activity activity, int shareType, ShareListener listener) {
        TwitterManager.getInstance().share(activity, shareType, listener);
    }

    /**
     * A null listener is skipped, so an unknown platform then does nothing.
     */
    private static void notifyCancel(final ShareListener listener) {
        if (listener != null) {
            SDKUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onCancel();
                }
            });
        }
    }

}
