/*
 * Bridges WebView chrome events to a host listener: progress and title changes are forwarded
 * directly, and page permission requests are put to the user in a two-button dialog. The activity
 * given at construction is used both to show that dialog and to look up its button labels.
 */
package com.lorneren.webview;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lorneren.ui.view.SDKDialog;
import com.lorneren.util.LogUtil;
import com.lorneren.util.ResourceUtils;

/**
 * WebChromeClient proxy.
 */
public class CommonWebChromeClient extends WebChromeClient {

    private static final String TAG = LogUtil.makeLogTag("CommonWebChromeClient");
    private Activity activity;
    private WebChromeListener chromeListener;

    public CommonWebChromeClient(Activity activity, WebChromeListener chromeListener) {
        this.activity = activity;
        this.chromeListener = chromeListener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // chromeListener is used without a null check, so a null listener passed to the
        // constructor fails here on the first progress event.
        chromeListener.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        chromeListener.onTitleReceived(view, title);
    }

    // Grants the resources the page asks for once the user has agreed
    @Override
    public void onPermissionRequest(final PermissionRequest request) {
        // The origin takes the first line and each requested resource gets its own line, so an
        // origin asking for two resources yields a three-line message. String.valueOf turns a null
        // origin into "null" instead of throwing.
        String message = String.valueOf(request.getOrigin()) + "\n"
                + TextUtils.join("\n", request.getResources());
        SDKDialog.showDialogWithButtons(
                activity,
                message,
                ResourceUtils.getString(activity, "super_cancel"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Denying answers the request, so the page is told no resources were
                        // granted.
                        request.deny();
                    }
                },
                ResourceUtils.getString(activity, "super_sure"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The grant covers exactly the resources that were requested, all or
                        // nothing; there is no per-resource choice.
                        request.grant(request.getResources());
                    }
                }, null);
    }

}
