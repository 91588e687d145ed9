/*
 * Adds progress, title and intent-result events to the chrome callbacks; CommonWebChromeClient
 * forwards progress and title changes here.
 */
package com.lorneren.webview;

import android.content.Intent;
import android.webkit.WebView;

/**
 * The callback interface from browser.
 */
public interface WebChromeListener extends WebChromeCallbacks {
    void onProgressChanged(WebView view, int progress);

    void onTitleReceived(WebView view, String title);

    void onIntentResult(Intent intent, int requestCode);
}
