/*
 * Host callbacks for page title changes and page errors in the embedded browser.
 */
package com.lorneren.webview;

/**
 * The callback interface
 */
public interface WebPageCallbacks {
    void onPageTitleChanged(String title);

    void onPageError();
}
