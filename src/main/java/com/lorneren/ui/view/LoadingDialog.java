/*
 * Builds a loading dialog that cannot be cancelled and shows it without taking focus while its
 * window appears. The builder inflates the loading layout into a dialog with a named style, sets
 * the tip text only when a message is given, and blocks both outside touches and back-key
 * cancellation.
 */
package com.lorneren.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorneren.util.ResourceUtils;
import com.lorneren.util.StringUtils;
import com.ew.intl.util.WindowUtil;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Activity context) {
        super(context);
    }
    public LoadingDialog(Activity context, int themeResId) {
        super(context, themeResId);
    }
    protected LoadingDialog(Activity context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        // 显示期间暂时设为不可获取焦点，显示后恢复
        Window window = getWindow();
        if (window != null) {
            // Not focusable while shown so the window appears without grabbing focus; the flag is
            // cleared after WindowUtil has set up the window, so the dialog takes input
            // afterwards.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        super.show();
        WindowUtil.setupWindow(getWindow());
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    public static class Builder {

        private Activity activity;

        private String message;


        public Builder(Activity context) {
            this.activity = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }


        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(activity, ResourceUtils.getStyleId(activity,"super_loading_style"));
            View layout = ResourceUtils.inflateLayout(activity,"super_loading", null);

            dialog.setContentView(layout);

            TextView msgView = (TextView) ResourceUtils.findViewByName(layout,"super_loading_tip_tv");

            // A null or empty message keeps the layout's default tip text.
            if (!StringUtils.isEmpty(message)) {
                msgView.setText(message);
            }

            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            return dialog;
        }
    }
}
