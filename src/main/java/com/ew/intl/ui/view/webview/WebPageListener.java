/*
 * Page callback used by CommonWebViewClient: it decides URL overriding, receives page start and
 * finish, and declares a download-request hook.
 */
package com.ew.intl.ui.view.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface WebPageListener extends BaseWebCallback {
    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onDownloadRequest(String url, String userAgent, String contentDisposition);

    boolean shouldOverrideUrl(WebView webView, String url);

    void onPageFinished(WebView view, String url);
}
