/*
 * Forwards page-load events from a WebView to a WebPageListener and can optionally drive a
 * progress animation through a ProgressListener. When fake progress is enabled, a page start hands
 * over one animation and a page finish hands over a second. Because this class listens to both
 * animations, the listener learns when progress starts and, only from the second animation, when
 * it ends. SSL errors are put to the user in a dialog, and load errors are only logged.
 */
package com.lorneren.webview;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorneren.ui.view.SDKDialog;
import com.ew.intl.util.AnimUtil;
import com.lorneren.util.LogUtil;
import com.lorneren.util.ResourceUtils;

/**
 * WebViewClient proxy.
 */
public class CommonWebViewClient extends WebViewClient implements Animation.AnimationListener {

    private static final String TAG = LogUtil.makeLogTag("CommonWebViewClient");

    private Activity activity;
    private WebPageListener pageListener;

    private boolean fakeProgressEnabled;
    private ProgressListener progressListener;
    /**
     * Both animations stay null until initProgressAnimations runs, which happens only when fake
     * progress is switched on.
     */
    private Animation fakeProgressAnim;
    private Animation realProgressAnim;

    public CommonWebViewClient(Activity activity, WebPageListener listener, int type) {
        // This shorter form leaves fake progress off and has no progress listener;
        // enableFakeProgress can turn it on later.
        this(activity, listener, false, null, type);
    }

    public CommonWebViewClient(Activity activity, WebPageListener pageListener, boolean fakeProgressEnabled,
                               ProgressListener progressListener, int type) {
        this.activity = activity;
        this.pageListener = pageListener;
        this.fakeProgressEnabled = fakeProgressEnabled;
        this.progressListener = progressListener;

        // Animations are loaded only when needed; the fakeProgressEnabled guards in the callbacks
        // keep null animations from ever being passed on.
        if (fakeProgressEnabled) {
            initProgressAnimations(activity);
        }
    }

    /**
     * This may be called after construction. Each call reloads both animations and replaces any
     * earlier ones, so a finish callback only recognises the newest real-progress animation.
     */
    public void enableFakeProgress(ProgressListener progressListener) {
        this.fakeProgressEnabled = true;
        this.progressListener = progressListener;
        initProgressAnimations(activity);
    }

    private void initProgressAnimations(Activity activity) {
        fakeProgressAnim = AnimUtil.loadAnimation(activity, "super_anim_web_fake_progress");
        // Registering this object on both animations is what routes their start and end events to
        // onAnimationStart and onAnimationEnd below.
        fakeProgressAnim.setAnimationListener(this);
        realProgressAnim = AnimUtil.loadAnimation(activity, "super_anim_web_real_progress");
        realProgressAnim.setAnimationListener(this);
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.d(TAG, "shouldOverrideUrlLoading: url = %s", url);
        // The listener's answer decides the load: true means the host handled the URL and the
        // WebView does not load it.
        return pageListener.shouldOverrideUrl(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        LogUtil.d(TAG, "onPageStarted: url = %s", url);
        // If you have a progress bar, start the animation
        if (fakeProgressEnabled && progressListener != null) {
            // The start animation is handed over before the page listener is told, so the progress
            // UI starts first.
            progressListener.onProgressAnimation(fakeProgressAnim);
        }
        pageListener.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LogUtil.d(TAG, "onPageFinished: url = %s", url);
        // If you have a progress bar, start the animation
        if (fakeProgressEnabled && progressListener != null) {
            // Swapping in the finish animation lets the progress UI complete; its end is what
            // triggers onProgressEnd.
            progressListener.onProgressAnimation(realProgressAnim);
        }
        pageListener.onPageFinished(view, url);
    }

    @Override
    @Deprecated
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Errors are only logged here; the page listener is not notified.
        LogUtil.w(TAG, "onReceivedError: errorCode=%d, description=%s, failingUrl=%s", errorCode, description,
                failingUrl);
    }

    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
        LogUtil.w(TAG, "onReceivedSslError: error: %s", error);
        // Either dialog button dismisses the dialog and then cancels the handler, so the page with
        // the certificate error does not continue loading.
        SDKDialog.showDialogWithButtons(
                activity,
                ResourceUtils.getString(activity, "super_error_ssl"),
                ResourceUtils.getString(activity, "super_cancel"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        handler.cancel();
                    }
                },
                ResourceUtils.getString(activity, "super_sure"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        handler.cancel();
                    }
                }, null);
    }

    @JavascriptInterface
    public String JS2And(String command, String para) {
        LogUtil.d(TAG, "JS2And... comm = " + command + " param = " + para);
        return "";//Back to the app client webview
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // This fires for both animations, so onProgressStart can be called twice in one page load,
        // once at start and once at finish.
        if (fakeProgressEnabled && progressListener != null){
            progressListener.onProgressStart();
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The identity check ignores the start animation ending, so progress is reported finished
        // only after the finish animation completes.
        if (fakeProgressEnabled && progressListener != null && animation == realProgressAnim) {
            progressListener.onProgressEnd();
        }
    }

    /**
     * Repeats need no handling; progress is signalled only on start and end.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
