/*
 * Forwards a WebView's URL overriding and page start and finish to a WebPageListener, and can
 * drive a simulated loading bar. With fake progress on, page start hands a fake-progress animation
 * to the WebProgressListener and page finish hands over a real-progress animation. This class
 * listens to both: it reports progress start when either begins and progress end only when the
 * real one ends. SSL errors go to a dialog, and WebViewHelper also exposes this object to page
 * script.
 */
package com.ew.intl.ui.view.webview;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ew.intl.ui.view.SDKDialog;
import com.ew.intl.util.AnimUtil;
import com.ew.intl.util.Logger;
import com.ew.intl.util.ResourceUtil;

public class CommonWebViewClient extends WebViewClient implements Animation.AnimationListener {
    private final static String TAG = Logger.makeLogTag("CommonWebViewClient");

    private Activity activity;
    private WebPageListener callback;
    private boolean fakeProgressEnabled;
    private WebProgressListener progressListener;
    /**
     * Both animations are loaded only when fake progress is enabled and stay null otherwise.
     */
    private Animation fakeProgressAnimation;
    private Animation realProgressAnimation;

    public CommonWebViewClient(Activity activity, WebPageListener callback, int clientFlag) {
        this(activity, callback, false, null, clientFlag);
    }

    public CommonWebViewClient(Activity activity, WebPageListener callback, boolean enableFakeProgress, WebProgressListener progressListener, int clientFlag) {
        this.activity = activity;
        this.callback = callback;
        this.fakeProgressEnabled = enableFakeProgress;
        this.progressListener = progressListener;
        // Loaded once, up front, so the page callbacks only hand out existing instances.
        if (fakeProgressEnabled) {
            loadProgressAnimations(activity);
        }
    }

    /**
     * Turns fake progress on after construction; calling it again reloads both animations and
     * replaces the listener.
     */
    public void enableFakeProgress(WebProgressListener progressListener) {
        this.fakeProgressEnabled = true;
        this.progressListener = progressListener;
        loadProgressAnimations(activity);
    }

    private void loadProgressAnimations(Activity activity) {
        fakeProgressAnimation = AnimUtil.loadAnimation(activity, "ew_anim_web_fake_progress");
        fakeProgressAnimation.setAnimationListener(this);

        realProgressAnimation = AnimUtil.loadAnimation(activity, "ew_anim_web_real_progress");
        realProgressAnimation.setAnimationListener(this);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.d(TAG, "shouldOverrideUrlLoading: url = %s", url);
        // The listener alone decides whether the WebView loads the URL itself.
        return callback.shouldOverrideUrl(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger.d(TAG, "onPageStarted: url = %s", url);

        // The listener starts the animation; this class only supplies it.
        if (fakeProgressEnabled && progressListener != null) {
            progressListener.onAnimationReady(fakeProgressAnimation);
        }

        callback.onPageStarted(view, url, favicon);
    }

    /**
     * 网页加载完成回调
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger.d(TAG, "onPageFinished: url = %s", url);

        if (fakeProgressEnabled && progressListener != null) {
            progressListener.onAnimationReady(realProgressAnimation);
        }

        callback.onPageFinished(view, url);
    }


    /**
     * Only logs and defers to the default handling; neither listener is told.
     */
    @Deprecated
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Logger.w(TAG, "onReceivedError: errorCode=%d, description=%s, failingUrl=%s", errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        // Either button dismisses the dialog and cancels the request, so the page with the
        // certificate error is not loaded.
        Logger.w(TAG, "onReceivedSslError: error: %s", error);
        SDKDialog.showTwoButtonDialog(activity,
                ResourceUtil.getString(activity, "ew_error_ssl"),
                ResourceUtil.getString(activity, "ew_cancel"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        handler.cancel();
                    }
                },
                ResourceUtil.getString(activity, "ew_sure"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        handler.cancel();
                    }
                },
                null);
    }

    /**
     * Reachable from page script through addJavascriptInterface; it logs the command and parameter
     * and acts on neither.
     */
    @JavascriptInterface
    public String JS2And(String comm, String param) {
        Logger.d(TAG, "JS2And... comm = " + comm + " param = " + param);
        return "";
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Fires for the fake and the real animation alike.
        if (fakeProgressEnabled && progressListener != null) {
            progressListener.onProgressStart();
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (fakeProgressEnabled && progressListener != null) {
            // The end of the fake animation is ignored; only the real one signals completion.
            if (animation == realProgressAnimation) {
                progressListener.onProgressEnd();
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
