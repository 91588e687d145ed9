package com.lorneren.webview;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorneren.util.LogUtil;

/**
 * a Helper class for WebView.
 * <p/>
 * Responsibilities:
 * <ul>
 * <li>
 * Hold and provide a WebView instance, customized by specified WebSettings.
 * </li>
 * <li>
 * Customize WebView by specified WebViewClient and WebChromeClient.
 * </li>
 * <li>
 * Provide methods to load a page.
 * </li>
 * <li>Provide public methods which are the same as WebView.</li>
 * </ul>
 */
public class WebViewHelper {
    private static final String TAG = LogUtil.makeLogTag("WebViewHelper");

    private WebView webView;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    private WebPageCallbacks pageCallback;
    private WebChromeCallbacks chromeCallback;
    private int type;

    /**
     * customUserAgent defaults to true.
     */
    public WebViewHelper(Activity activity, WebView webView, WebPageCallbacks pageCallback,
                         WebChromeCallbacks chromeCallback, int type) {
        this(activity, webView, pageCallback, chromeCallback, true, type);
    }

    public WebViewHelper(Activity activity, WebView webView, WebPageCallbacks pageCallback,
                         WebChromeCallbacks chromeCallback, boolean customUserAgent, int type) {
        // Callbacks and type must be set before setupWebView, because the client factories read
        // them during configuration.
        this.pageCallback = pageCallback;
        this.chromeCallback = chromeCallback;
        this.type = type;

        this.webView = setupWebView(activity, webView, customUserAgent);
    }

    public WebView getWebView() {
        return webView;
    }

    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    // send post request
    public void postStringData(String url, String strData) {
        LogUtil.d(TAG, "postUrl: " + url);
        // getBytes() uses the platform default charset, which is UTF-8 on Android. A null strData
        // throws NullPointerException.
        webView.postUrl(url, strData.getBytes());
    }
    public void postUrl(String url, byte[] postData) {
        LogUtil.d(TAG, "postUrl: " + url);
        webView.postUrl(url, postData);
    }

    private WebView setupWebView(Activity activity, WebView webView, boolean customUserAgent) {
        return configureWebView(activity, webView, customUserAgent);
    }

    /**
     * Init WebView and ready to work.
     *
     * @return WebView instance which has been well configured.
     */
    private WebView configureWebView(Activity activity,
                                     WebView web, boolean customUserAgent) {
        // Scroll bars and over-scroll
        web.setHorizontalScrollBarEnabled(true);
        web.setVerticalScrollBarEnabled(false);
        web.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // WebView zoom
        web.getSettings().setBuiltInZoomControls(false);
        web.getSettings().setDisplayZoomControls(false);

        // JavaScript enable
        web.getSettings().setJavaScriptEnabled(true);
        // Html5 feature, to configure whether localization features, page can be cached.
        web.getSettings().setDomStorageEnabled(true);
        web.getSettings().setSaveFormData(true);
        web.getSettings().setSavePassword(false);

        // Resource cache configuration, disable cached resources.
        web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Plugin and file access settings.
        web.getSettings().setPluginState(WebSettings.PluginState.ON);
        web.getSettings().setAllowFileAccess(false);
        web.getSettings().setAppCacheEnabled(false);

        // Zoom
        web.getSettings().setLoadWithOverviewMode(true);
        web.getSettings().setUseWideViewPort(true);

        // Never allow mixed content
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21, hence the guard; older versions keep
            // their default behaviour.
            web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Web View client
        if (webViewClient == null) {
            // A client already held by this helper is reused. With no pageCallback the factory
            // returns null, so the WebView keeps its default client and gets no JavaScript bridge.
            webViewClient = createWebViewClient(activity);
        }
        if (webViewClient != null) {
            web.setWebViewClient(webViewClient);
            // The same client object serves as the JavaScript bridge, so only its
            // @JavascriptInterface methods, such as JS2And, are reachable from the page under this
            // name.
            web.addJavascriptInterface(webViewClient, WebViewConstants.JAVASCRIPT_INTERFACE);
        }

        // Chrome client
        if (webChromeClient == null) {
            webChromeClient = createChromeClient(activity);
        }
        if (webChromeClient != null) {
            web.setWebChromeClient(webChromeClient);
        }
        return web;
    }

    private WebChromeClient createChromeClient(Activity activity) {
        if (chromeCallback == null) {
            return null;
        }
        // The cast throws ClassCastException unless chromeCallback also implements
        // WebChromeListener.
        return new CommonWebChromeClient(activity, (WebChromeListener) chromeCallback);
    }

    private WebViewClient createWebViewClient(Activity activity) {
        if (pageCallback == null) {
            return null;
        }
        // The cast throws ClassCastException unless pageCallback also implements WebPageListener.
        // This client starts without fake progress.
        return new CommonWebViewClient(activity, (WebPageListener) pageCallback, type);
    }

    public void destroy() {
        if (webView == null) {
            return;
        }

        // The WebView is removed from its parent before destroy(), which expects it to be out of
        // the view hierarchy.
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.setFocusable(true);
        webView.removeAllViews();
        webView.clearHistory();
        webView.destroy();
        // Clearing the field turns a second destroy() into a no-op. After it, loadUrl and the post
        // methods throw NullPointerException.
        webView = null;
    }

}
