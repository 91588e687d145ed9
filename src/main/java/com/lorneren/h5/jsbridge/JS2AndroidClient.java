/*
 * Receives calls from page JavaScript through Web2AND and forwards each method name and its JSON
 * body string unchanged to H5Core.
 */
package com.lorneren.h5.jsbridge;

import android.webkit.JavascriptInterface;

import com.lorneren.h5.H5Core;

public class JS2AndroidClient {
    @JavascriptInterface
    public void Web2AND(String method, String body_json) {
        H5Core.getInstance().js2Android(method,body_json);
    }
}
