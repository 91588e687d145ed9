/*
 * Receives progress animations from CommonWebViewClient and is told when progress starts and ends.
 */
package com.ew.intl.ui.view.webview;

import android.view.animation.Animation;

public interface WebProgressListener {
    void onAnimationReady(Animation animation);

    void onProgressStart();

    void onProgressEnd();
}
