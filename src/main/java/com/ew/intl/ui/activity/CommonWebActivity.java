/*
 * Shows one URL in a WebView under a title bar. The title, URL and exit-confirm flag come from the
 * intent or, after recreation, from saved state. WebViewHelper wires the WebView's clients to this
 * activity: web and chrome events toggle the base loading dialog, and the progress callbacks drive
 * an animated bar. Back walks the WebView history first and then exits, asking for confirmation
 * when showExit is set.
 */
package com.ew.intl.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;

import com.ew.intl.core.SDKUtils;
import com.ew.intl.ui.view.TitleBar;
import com.ew.intl.ui.view.webview.CommonWebChromeClient;
import com.ew.intl.ui.view.webview.CommonWebViewClient;
import com.ew.intl.ui.view.webview.WebViewHelper;
import com.ew.intl.ui.view.webview.WebActivityListener;
import com.ew.intl.ui.view.webview.WebPageListener;
import com.ew.intl.ui.view.webview.WebProgressListener;
import com.ew.intl.util.ResourceUtil;
import com.ew.intl.util.WindowUtil;

/**
 *
 * 基于WebView的Activity，可根据传进来的{@link #KEY_TITLE}、{@link #KEY_URL}和{@link #KEY_SHOW_EXIT}进行WebView的相关配置
 *
 */
public class CommonWebActivity extends BaseActivity implements TitleBar.Listener, WebActivityListener, WebPageListener, WebProgressListener {
    private static final String KEY_TITLE = "Title";
    private static final String KEY_URL = "Url";
    private static final String KEY_SHOW_EXIT = "ShowExit";

    private String title;
    private String url;
    /**
     * Defaults to true when missing from the intent or bundle, so a confirm dialog appears unless
     * the caller passes false.
     */
    private boolean showExit;

    private TitleBar titleBar;
    private WebView webView;
    private View progressBar;

    private WebViewHelper webController;

    public static void start(Context context, String title, String url, boolean showExit) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_SHOW_EXIT, showExit);
        SDKUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "ew_activity_common_web"));
        WindowUtil.applyFullScreen(this);
        restoreArguments(savedInstanceState);
        initViews();
        loadWebPage();
    }

    private void restoreArguments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(KEY_TITLE);
            url = savedInstanceState.getString(KEY_URL);
            showExit = savedInstanceState.getBoolean(KEY_SHOW_EXIT, true);
        } else {
            title = getIntent().getStringExtra(KEY_TITLE);
            url = getIntent().getStringExtra(KEY_URL);
            showExit = getIntent().getBooleanExtra(KEY_SHOW_EXIT, true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_TITLE, title);
        outState.putString(KEY_URL, url);
        outState.putBoolean(KEY_SHOW_EXIT, showExit);
        super.onSaveInstanceState(outState);
    }

    private void initViews() {
        titleBar = findViewByName("ew_title_bar");
        titleBar.init(this, this);
        titleBar.setCenterText(title);
        progressBar = findViewByName("ew_progress_bar");
        webView = findViewByName("ew_web_view");
    }

    private void loadWebPage() {
        webController = new WebViewHelper(this, webView, this, this, 0);
        ((CommonWebViewClient) webController.getWebViewClient()).enableFakeProgress(this);
        webController.loadUrl(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The chrome client gets the first claim on each result; only a result it does not handle
        // reaches the superclass.
        if (!((CommonWebChromeClient) webController.getWebChromeClient()).onActivityResultForWebChrome(this, requestCode, resultCode, intent)) {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webController != null) {
            webController.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // Each press goes back one page in the history; the exit flow runs only when there is none
        // left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            exit();
        }
    }

    private void exit() {
        if (showExit) {
            // The confirm button finishes the activity, while the cancel button and dialog cancel
            // only dismiss and leave the page open.
            showCancelableDialogWithButton(getString("ew_exit_tip"), getString("ew_sure"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finishSafely();
                }
            });
        } else {
            finishSafely();
        }
    }

    @Override
    public void onLeftClick() {
        // The left title-bar button behaves exactly like back, history included.
        onBackPressed();
    }

    @Override
    public void onRightClick() {
        // The right button skips the history and goes straight to the exit flow.
        exit();
    }

    public void startActivityForResultCompat(Intent intent, int requestCode) {
        // Public so the WebView side can start an activity whose result comes back through
        // onActivityResult, and so to the chrome client first.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onWebEvent(String url) {
        // Web and chrome events share one loading dialog; showLoading reuses the existing
        // instance, so overlapping events do not stack dialogs.
        showLoading();
    }

    @Override
    public void onWebDone() {
        hideLoading();
    }

    @Override
    public void onChromeEvent(String url) {
        showLoading();
    }

    @Override
    public void onChromeDone() {
        hideLoading();
    }

    @Override
    public void onAnimationReady(Animation animation) {
        progressBar.startAnimation(animation);
    }

    @Override
    public void onProgressStart() {
        showView(progressBar);
    }

    @Override
    public void onProgressEnd() {
        setViewVisible(progressBar, true);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onDownloadRequest(String url, String userAgent, String contentDisposition) {

    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        // Returns false for every URL, so this listener claims none.
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The UI flags are also set again whenever the window regains focus, for example after a
        // dialog closes.
        if (hasFocus) {
            applySystemUiVisibility();
        }
    }

    @Override
    protected boolean isNotchSupported() {
        // Turning notch support off keeps isNotchScreen false, so getSystemUiFlags always takes
        // its full-screen branch here.
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }
}
