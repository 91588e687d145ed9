package com.lorneren.webview;

import android.view.animation.Animation;

/**
 * The callback interface from browser.
 */
public interface ProgressListener {
    /**
     * Receives the animation to run; it is called on page start and again on page finish.
     */
    void onProgressAnimation(Animation animation);

    void onProgressStart();
    void onProgressEnd();
}
