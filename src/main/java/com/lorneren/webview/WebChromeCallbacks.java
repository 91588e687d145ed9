/*
 * Host callbacks for close requests and URL changes in the embedded browser.
 */
package com.lorneren.webview;

/**
 * The callback interface
 */
public interface WebChromeCallbacks {
    void onCloseRequested();

    void onUrlChanged(String url);
}
