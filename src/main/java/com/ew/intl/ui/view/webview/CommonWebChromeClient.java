/*
 * Routes a WebView's chrome events to a WebActivityListener. Progress and title pass straight
 * through, a permission request becomes a confirm dialog, and a file-chooser request opens an
 * image picker. The host starts the picker through the listener and must hand results back through
 * onActivityResultForWebChrome, which answers the stored callback and clears it. A single
 * pending-callback field links the two halves, so one file request is served at a time.
 */
package com.ew.intl.ui.view.webview;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ew.intl.ui.view.SDKDialog;
import com.ew.intl.util.Logger;
import com.ew.intl.util.ResourceUtil;

public class CommonWebChromeClient extends WebChromeClient {
    private final static String TAG = Logger.makeLogTag("CommonWebChromeClient");

    /**
     * Request code the host must pass back; onActivityResultForWebChrome ignores any other code.
     */
    private final static int FILE_CHOOSER_REQUEST_CODE = 124;

    private Activity activity;
    private WebActivityListener callback;
    /**
     * Raw type, so it can hold the array callback of onShowFileChooser or the single-Uri callback
     * of openFileChooser; null means no request is pending.
     */
    private ValueCallback filePathCallback;

    public CommonWebChromeClient(Activity activity, WebActivityListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        callback.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        callback.onReceivedTitle(view, title);
    }

    @Override
    public void onPermissionRequest(final PermissionRequest request) {
        final String[] resources = request.getResources();
        // An absent or finishing activity, or an empty resource list, is refused at once without a
        // dialog.
        if (activity == null || activity.isFinishing() || resources == null || resources.length == 0) {
            request.deny();
            return;
        }
        // The message shows the requesting origin, then one requested resource per line.
        StringBuilder message = new StringBuilder(String.valueOf(request.getOrigin()));
        for (String resource : resources) {
            message.append('\n').append(resource);
        }
        SDKDialog.showTwoButtonDialog(activity,
                message.toString(),
                ResourceUtil.getString(activity, "ew_cancel"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        request.deny();
                    }
                },
                ResourceUtil.getString(activity, "ew_sure"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Grants every requested resource together; the user cannot choose
                        // resources one by one.
                        request.grant(resources);
                    }
                },
                null);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        String mimeType = "";
        // Only the first accepted type is read.
        if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
            mimeType = fileChooserParams.getAcceptTypes()[0];
        }
        fileChooser(filePathCallback, mimeType);
        // Returning true tells WebView that the callback will be answered later.
        return true;
    }

    public void fileChooser(ValueCallback uploadMsg, String acceptType) {
        // While a request is pending, a new one returns here and its callback is not stored.
        if (filePathCallback != null) {
            return;
        }
        filePathCallback = uploadMsg;
        launchFilePicker(activity);
    }

    /**
     * Older-signature hooks that share fileChooser, and so the same single pending slot.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        fileChooser(uploadMsg, "");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        fileChooser(uploadMsg, acceptType);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        fileChooser(uploadMsg, acceptType);
    }

    /**
     * Returns true when the result belongs to the pending file request. A cancelled pick or one
     * without data still answers the page with null and clears the slot, so the page can open the
     * chooser again.
     */
    public boolean onActivityResultForWebChrome(Activity act, int requestCode, int resultCode, Intent data) {
        if (requestCode == FILE_CHOOSER_REQUEST_CODE && filePathCallback != null) {
            Uri uri = null;
            if (data != null && resultCode == Activity.RESULT_OK) {
                uri = data.getData();
            }
            if (uri == null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
                return true;
            }
            deliverFileResult(act, uri);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses the array form on API 21 and later and a single Uri before that, matching the callback
     * type each platform passes in.
     */
    private void deliverFileResult(Activity act, Uri uri) {
        Logger.w(TAG, "File Uri: " + uri);
        if (uri != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                filePathCallback.onReceiveValue(new Uri[]{uri});
            } else {
                filePathCallback.onReceiveValue(uri);
            }
        } else {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = null;
    }

    /**
     * Picks from external image storage with an image MIME type, wrapped in a chooser that has no
     * title, and starts it through the listener.
     */
    private void launchFilePicker(Activity act) {
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        Intent contentSelectionIntent = Intent.createChooser(i, null);
        callback.startActivityForResult(contentSelectionIntent, FILE_CHOOSER_REQUEST_CODE);
    }
}
