/*
 * Screen that loads one URL in a WebView and reports its closing to NoticeManager.
 * startNoticeActivity puts the URL in the "URL" extra, and onCreate reads it back, preferring
 * saved state, then binds views. It hands the WebView to a WebViewHelper that calls back into this
 * activity for page, progress and navigation events. The close button, the confirmed back dialog,
 * onCloseRequested and an empty URL all go through closeNotice, so NoticeManager.onFinish runs
 * before finish in each case.
 */
package com.lorneren.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;

import com.lorneren.core.AppUtils;
import com.lorneren.core.NoticeManager;
import com.lorneren.ui.UiKeys;
import com.ew.intl.util.ClickUtils;
import com.lorneren.util.StringUtils;
import com.lorneren.webview.CommonWebViewClient;
import com.lorneren.webview.ProgressListener;
import com.lorneren.webview.WebChromeListener;
import com.lorneren.webview.WebPageListener;
import com.lorneren.webview.WebViewHelper;

public class NoticeActivity extends BaseActivity implements View.OnClickListener, WebChromeListener, WebPageListener, ProgressListener {
    /**
     * The same key serves the intent extra and the saved-state bundle, so readUrl can use either
     * source.
     */
    private static final String KEY_URL = "URL";
    private String url;

    private WebView webView;
    private View progressBar;
    private View backButton;
    private View closeButton;

    private WebViewHelper webViewHelper;

    public static void startNoticeActivity(Context context, String noticeUrl) {
        Intent intent = new Intent(context, NoticeActivity.class);
        intent.putExtra(KEY_URL, noticeUrl);
        AppUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first: bindViews finds views by name inside it, and setupWebView
        // then needs webView and progressBar.
        setContentView(getLayoutIdByName(UiKeys.LayoutIds.activityNoticeLayoutKey));
        // A saved state (see onSaveInstanceState) is preferred over the intent when one exists.
        readUrl(savedInstanceState);
        bindViews();
        setupWebView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the URL even when it is null; readUrl then reads back null and setupWebView
        // closes the screen.
        outState.putString(KEY_URL, url);
    }

    private void readUrl(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            url = savedInstanceState.getString(KEY_URL);
        } else {
            url = getIntent().getStringExtra(KEY_URL);
        }
    }

    private void bindViews() {
        backButton = findViewByName(UiKeys.ViewIds.backBtnKey);
        backButton.setOnClickListener(this);
        closeButton = findViewByName(UiKeys.ViewIds.closeBtnKey);
        closeButton.setOnClickListener(this);
        progressBar = findViewByName(UiKeys.ViewIds.progressBarKey);
        webView = findViewByName(UiKeys.ViewIds.webViewKey);
    }

    private void setupWebView() {
        // This activity is passed in three argument positions, and the false and 0 arguments are
        // passed as given. The client is then cast to CommonWebViewClient, which throws a
        // ClassCastException if the helper returns another type.
        webViewHelper = new WebViewHelper(this, webView, this, this, false, 0);
        CommonWebViewClient webViewClient = (CommonWebViewClient) webViewHelper.getWebViewClient();
        webViewClient.enableFakeProgress(this);
        // A URL that StringUtils.isEmpty accepts closes the screen at once, still notifying
        // NoticeManager through closeNotice.
        if (StringUtils.isEmpty(url)) {
            closeNotice();
        } else {
            webView.loadUrl(url);
        }
    }

    private void closeNotice() {
        // NoticeManager.onFinish is called from this method only, before the finish is posted.
        NoticeManager.getInstance().onFinish();
        finishOnUiThread();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the back key alone never finishes the screen: it
        // walks WebView history first, then asks for confirmation.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // The message is the close string. Cancel and the back key only dismiss the dialog,
            // while Sure dismisses it and closes through closeNotice.
            showWideDialog(getString(UiKeys.MessageKeys.closeKey),
                    getString(UiKeys.MessageKeys.cancelKey),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    },
                    getString(UiKeys.MessageKeys.sureKey),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            closeNotice();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webViewHelper.destroy();
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils.isFastClick rejects are dropped. The back button does nothing when
        // there is no history, unlike the back key, which then asks to close.
        if (ClickUtils.isFastClick()) return;
        if (v.equals(closeButton)) {
            closeNotice();
        } else if (v.equals(backButton) && webView.canGoBack()) {
            webView.goBack();
        }
    }

    @Override
    public void onPageTitleChanged(String title) {
        // A title change or URL change shows the loading dialog; in this class only onPageError
        // and onCloseRequested hide it.
        showLoading();
    }

    @Override
    public void onPageError() {
        hideLoading();
    }

    @Override
    public void onUrlChanged(String url) {
        showLoading();
    }

    @Override
    public void onCloseRequested() {
        hideLoading();
        closeNotice();
    }

    @Override
    public void onProgressAnimation(Animation animation) {
        // onProgressStart shows the bar, this runs the helper's animation on it, and onProgressEnd
        // hides it again.
        progressBar.startAnimation(animation);
    }

    @Override
    public void onProgressStart() {
        setViewVisible(progressBar, true);
    }

    @Override
    public void onProgressEnd() {
        hideView(progressBar);
    }

    @Override
    public void onIntentResult(Intent intent, int requestCode) {
        // Launches the intents the helper asks for; onActivityResult above only calls super.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {

    }

    @Override
    public void onTitleReceived(WebView view, String title) {

    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        if (url.endsWith(".apk")) {
            AppUtils.downloadApk(this, url);
            return true;
        }
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The back button shows only while there is history to go back to.
        if (webView.canGoBack()) {
            setViewVisible(backButton, true);
        } else {
            hideView(backButton);
        }
    }

    @Override
    public void onJsMessage(String action, String paramString, String callbackId) {

    }
}
