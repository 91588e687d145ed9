/*
 * Holds the name under which WebViewHelper exposes its page client to script.
 */
package com.ew.intl.ui.view.webview;

/**
 * JS界面接口常量
 */
public class JsBridgeConstants {

    public static final String JAVASCRIPT_INTERFACE = "null";

}
