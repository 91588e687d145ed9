/*
 * Adds page-start, page-finish, URL-override and JavaScript-message hooks to the page callbacks.
 * WebViewHelper casts page callbacks to this type, so a plain WebPageCallbacks fails with a
 * ClassCastException.
 */
package com.lorneren.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * The callback interface from webview page.
 */
public interface WebPageListener extends WebPageCallbacks {
    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onJsMessage(String command, String param, String resultMsg);

    boolean shouldOverrideUrl(WebView view, String url);

    void onPageFinished(WebView view, String url);

}
