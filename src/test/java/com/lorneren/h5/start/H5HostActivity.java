/*
 * Puts a page in a WebView with JavaScript enabled and wires it to SuperH5SDK. onCreate hands the
 * activity to the SDK, starts init with fixed app values, and adds the SDK's JavaScript interface.
 * Each lifecycle callback and result is then passed on to the singleton. If init succeeds, the
 * returned game URL is loaded; if it fails, the message is left in initError for tests to read.
 */
package com.lorneren.h5.start;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.lorneren.h5.open.SuperH5SDK;
import com.lorneren.h5.open.SuperH5WebViewCallback;
import com.lorneren.open.InitConfig;
import com.lorneren.open.InitListener;
import com.lorneren.open.InitResult;

import java.util.ArrayList;
import java.util.List;

/**
 * An HTML5 game's host: a WebView with the SDK's bridge, the game URL from init, and the lifecycle
 * forwarded to SuperH5SDK. The scripts the SDK sends to the page are kept in {@link #sent} too.
 */
public class H5HostActivity extends Activity implements SuperH5WebViewCallback {

    /**
     * Filled only through onLoadUrl; tests count it and read the entries from a given index
     * onward.
     */
    public final List<String> sent = new ArrayList<>();
    public WebView webView;
    /**
     * Stays null unless init fails.
     */
    public String initError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        SuperH5SDK sdk = SuperH5SDK.getInstance();
        // The SDK gets the activity before init starts.
        sdk.onCreate(this);
        sdk.initSDK(this, new InitConfig("YOUR_APP_ID", "YOUR_APP_KEY", "YOUR_PACKET_ID"), new InitListener() {
            @Override
            public void onSuccess(InitResult initResult) {
                webView.loadUrl(initResult.getH5Url());
            }

            @Override
            public void onFailed(String msg) {
                initError = msg;
            }
        }, this);
        // Exposes the SDK's client to page scripts under SuperH5SDK.JAVASCRIPT_INTERFACE; page
        // scripts can reach it only because JavaScript is enabled above.
        webView.addJavascriptInterface(sdk.getJS2AndroidClient(), SuperH5SDK.JAVASCRIPT_INTERFACE);
    }

    @Override
    public void onLoadUrl(String url) {
        // Records the script before loading it, so tests can read what the SDK sent.
        sent.add(url);
        webView.loadUrl(url);
    }

    @Override
    public void onReloadGame() {
        webView.reload();
    }

    @Override
    public void onShowExitDialog() {
        // Only OK calls exitGame; cancel just closes the dialog.
        new AlertDialog.Builder(this).setMessage("Exit the game?")
                .setPositiveButton(android.R.string.ok, (d, w) -> SuperH5SDK.getInstance().exitGame())
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    @Override
    public void beforeLogin() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        SuperH5SDK.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SuperH5SDK.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SuperH5SDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SuperH5SDK.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SuperH5SDK.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        // Unlike the other callbacks, the SDK is called here before super.
        SuperH5SDK.getInstance().onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SuperH5SDK.getInstance().onNewIntent(this, intent);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back is left wholly to the SDK.
        SuperH5SDK.getInstance().onBackPressed(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SuperH5SDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SuperH5SDK.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
