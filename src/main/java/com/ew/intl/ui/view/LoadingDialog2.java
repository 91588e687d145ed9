package com.ew.intl.ui.view;

import android.app.Activity;
import android.content.DialogInterface;

import com.ew.intl.core.SDKUtils;

public class LoadingDialog2 {
    private volatile static LoadingDialog2 instance;
    private LoadingDialog loadingDialog;

    private LoadingDialog2() {
    }

    public static LoadingDialog2 getInstance() {
        if (instance == null) {
            synchronized (LoadingDialog2.class) {
                if (instance == null) {
                    instance = new LoadingDialog2();
                }
            }
        }
        return instance;
    }

    public void show(final Activity activity) {
        showDialog(activity, false, null);
    }

    public void showDialog(final Activity activity, final boolean cancelable, final DialogInterface.OnCancelListener cancelListener) {
        hide();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        SDKUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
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
                try {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    loadingDialog = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
