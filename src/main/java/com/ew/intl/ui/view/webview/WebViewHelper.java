/*
 * Configures a WebView with a fixed set of settings, wires in the common clients, and then offers
 * loading, posting and teardown. The callbacks and the client flag are stored before configuration
 * because the client factories read them. Each client is created only when its callback is
 * present, and the factories cast the callbacks to WebActivityListener and WebPageListener. The
 * page client is also registered as the script bridge object under the name in JsBridgeConstants.
 */
package com.ew.intl.ui.view.webview;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ew.intl.util.Logger;

public class WebViewHelper {
    private final static String TAG = Logger.makeLogTag("WebViewHelper");

    private WebView webView;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    private BaseChromeCallback chromeCallback;
    private BaseWebCallback clientCallback;
    /**
     * Passed through to CommonWebViewClient.
     */
    private int clientFlag;

    public WebViewHelper(Activity activity, WebView webView, BaseWebCallback clientCallback, BaseChromeCallback chromeCallback, boolean enableJS, int clientFlag) {
        this.clientCallback = clientCallback;
        this.chromeCallback = chromeCallback;
        this.clientFlag = clientFlag;
        // Must come last, because configureWebView reads the fields assigned above.
        this.webView = attachWebView(activity, webView, enableJS);
    }

    public WebViewHelper(Activity activity, WebView webView, BaseWebCallback clientCallback, BaseChromeCallback chromeCallback, int clientFlag) {
        // Script is enabled by default.
        this(activity, webView, clientCallback, chromeCallback, true, clientFlag);
    }

    /**
     * 获取WebView
     *
     * @return WebView
     */
    public WebView getWebView() {
        return webView;
    }

    /**
     * 获取WebViewClient
     *
     * @return WebViewClient
     */
    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    /**
     * 获取WebChromeClient
     *
     * @return WebChromeClient
     */
    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    /**
     * 加载URL地址
     *
     * @param url URL地址
     */
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * String.getBytes uses the platform default charset, and data must not be null.
     */
    public void postUrlWithData(String url, String data) {
        Logger.d(TAG, "postUrl: " + url);
        webView.postUrl(url, data.getBytes());
    }

    public void postUrl(String url, byte[] postData) {
        Logger.d(TAG, "postUrl: " + url);
        webView.postUrl(url, postData);
    }

    /**
     * 附加WebView
     *
     * @param activity 源Activity
     * @param webView  目标WebView
     * @return 附加处理过的WebView
     */
    private WebView attachWebView(Activity activity, WebView webView, boolean enableJS) {
        return configureWebView(activity, webView, enableJS);
    }

    /**
     * 设置WebView
     *
     * @param activity WebView关联的Activity
     * @param webView  待设置WebView
     * @return 设置后的WebView
     */
    private WebView configureWebView(Activity activity, WebView webView, boolean enableJS) {
        // Horizontal scroll bar on, vertical bar off and no overscroll effect; pinch zoom works
        // without the on-screen zoom buttons.
        webView.setHorizontalScrollBarEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        // 启用JS
        webView.getSettings().setJavaScriptEnabled(enableJS);
        // DOM storage and saved form data stay on, while password saving stays off.
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // 是否允许WebView使用File协议
        webView.getSettings().setAllowFileAccess(true);
        // App cache files go to the activity's cache directory.
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setAppCachePath(activity.getCacheDir().getAbsolutePath());

        // 设置WebView推荐使用的窗口，使HTML界面自适应屏幕
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        // 禁止混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // WebViewClient
        if (webViewClient == null) {
            webViewClient = createViewClient(activity);
        }
        if (webViewClient != null) {
            webView.setWebViewClient(webViewClient);
            // Makes this client's JavascriptInterface methods callable from pages whenever script
            // is enabled.
            webView.addJavascriptInterface(webViewClient, JsBridgeConstants.JAVASCRIPT_INTERFACE);
        }

        if (webChromeClient == null) {
            webChromeClient = createChromeClient(activity);
        }
        if (webChromeClient != null) {
            webView.setWebChromeClient(webChromeClient);
        }

        return webView;
    }

    private WebChromeClient createChromeClient(Activity activity) {
        if (chromeCallback == null) {
            return null;
        }
        // Throws ClassCastException if the chrome callback does not implement WebActivityListener.
        return new CommonWebChromeClient(activity, (WebActivityListener) chromeCallback);
    }

    private WebViewClient createViewClient(Activity activity) {
        if (clientCallback == null) {
            return null;
        }
        // Throws ClassCastException if the page callback does not implement WebPageListener.
        return new CommonWebViewClient(activity, (WebPageListener) clientCallback, clientFlag);
    }

    /**
     * Detaches the WebView from its parent before destroying it and then drops the reference, so a
     * second call returns early. Afterwards loadUrl and the post methods throw
     * NullPointerException.
     */
    public void destroy() {
        if (webView == null) {
            return;
        }
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.setFocusable(true);
        webView.removeAllViews();
        webView.clearHistory();
        webView.destroy();
        webView = null;
    }
}
