/*
 * Page-side callback with string-named events and a completion signal; extended by
 * WebPageListener.
 */
package com.ew.intl.ui.view.webview;

public interface BaseWebCallback {
    void onWebEvent(String event);

    void onWebDone();
}
