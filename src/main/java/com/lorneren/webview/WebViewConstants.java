package com.lorneren.webview;

/**
 * Constants used by the webview.
 */
public class WebViewConstants {
    // 保持和JS中SdkItemClickListener 一致就行
    public static final String JAVASCRIPT_INTERFACE = "SdkItemClickListener";
}
