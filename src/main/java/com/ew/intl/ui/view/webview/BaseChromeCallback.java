/*
 * Chrome-side callback with string-named events and a completion signal; extended by
 * WebActivityListener.
 */
package com.ew.intl.ui.view.webview;

public interface BaseChromeCallback {
    void onChromeEvent(String event);

    void onChromeDone();
}
