package com.lorneren.webview;

/**
 * The callback interface
 */
public interface WebViewCallbacks {
    void onCloseRequested();

    void onUrlChanged(String url);
}
