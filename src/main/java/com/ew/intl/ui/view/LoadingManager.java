/*
 * Tracks one current loading dialog through a singleton that is created on first use. Showing
 * first asks for any current dialog to be dismissed, then builds and shows a new one for the given
 * activity. Dismissal and creation both go through SDKUtils.runOnUiThread.
 */
package com.ew.intl.ui.view;

import android.app.Activity;
import android.content.DialogInterface;

import com.ew.intl.core.SDKUtils;

public class LoadingManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private volatile static LoadingManager instance;
    /**
     * Written and cleared only inside the runnables handed to SDKUtils.runOnUiThread.
     */
    private LoadingDialog loadingDialog;

    private LoadingManager() {
    }

    public static LoadingManager getInstance() {
        if (instance == null) {
            synchronized (LoadingManager.class) {
                if (instance == null) {
                    instance = new LoadingManager();
                }
            }
        }
        return instance;
    }

    public void show(final Activity activity) {
        showDialog(activity, false, null);
    }

    /**
     * hide runs before the activity check, so a null or finishing activity still dismisses the
     * current dialog.
     */
    public void showDialog(final Activity activity, final boolean cancelable, final DialogInterface.OnCancelListener cancelListener) {
        hide();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        SDKUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cancelling on an outside touch follows the cancelable flag, and cancelListener
                // hears the cancel.
                loadingDialog = new LoadingDialog.Builder(activity).setMessage(null).setCancelable(cancelable).setCanceledOnTouchOutside(cancelable).setCancelListener(cancelListener).create();
                loadingDialog.show();
            }
        });
    }

    public void hide() {
        SDKUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog == null) {
                    return;
                }
                // Dismissal errors are printed and swallowed, and the reference is cleared either
                // way so a new dialog can take its place.
                try {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loadingDialog = null;
            }
        });
    }
}
