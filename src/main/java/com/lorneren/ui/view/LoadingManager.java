package com.lorneren.ui.view;

import android.app.Activity;

import com.lorneren.core.AppUtils;

public class LoadingManager {
    private volatile static LoadingManager instance;

    private LoadingManager() {
    }

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly built
     * instance.
     */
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

    /**
     * At most one loading dialog is tracked; it is read and replaced on the UI thread.
     */
    private LoadingDialog loadingDialog;


    public void showLoading(final Activity activity) {
        // Any current dialog is hidden first so a second call replaces rather than stacks dialogs.
        hide();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null message keeps the layout's default tip text.
                loadingDialog = new LoadingDialog.Builder(activity).setMessage(null).create();
                loadingDialog.show();
            }
        });
    }

    public void hide() {
        // The check runs on the UI thread too, after any show posted before this call.
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog == null) {
                    return;
                }
                // Dismissing after the owning activity is gone can throw; the error is printed and
                // the dialog is dropped all the same.
                try {
                    if(loadingDialog.isShowing()){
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
