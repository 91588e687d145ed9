/*
 * Chrome callback that also starts activities for a result and receives page progress and titles
 * from the chrome client.
 */
package com.ew.intl.ui.view.webview;

import android.content.Intent;
import android.webkit.WebView;

public interface WebActivityListener extends BaseChromeCallback {
    void startActivityForResult(Intent intent, int requestCode);

    void onProgressChanged(WebView view, int newProgress);

    void onReceivedTitle(WebView view, String title);
}
