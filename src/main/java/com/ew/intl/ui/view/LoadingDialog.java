/*
 * A modal loading indicator built through the nested Builder. create inflates the "ew_loading"
 * layout under the "ew_style_loading" theme, fills in the tip text if one was given and applies
 * the cancel settings. The show override wraps the platform show so that WindowUtil's window setup
 * runs while the window is still marked non-focusable. A dialog built without calling any setter
 * cannot be dismissed by back or by touching outside.
 */
package com.ew.intl.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ew.intl.util.ResourceUtil;
import com.ew.intl.util.StringUtils;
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
        Window window = getWindow();
        if (window != null) {
            // 显示期间暂设为 NOT_FOCUSABLE，显示后再清除
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        super.show();
        // Runs after super.show, while FLAG_NOT_FOCUSABLE is still set, so every change WindowUtil
        // makes to the window is applied before the window may take focus.
        WindowUtil.setupWindow(getWindow());
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    public static class Builder {

        private String message;
        /**
         * Both cancel flags default to false, so unless a setter is called the dialog ignores back
         * presses and outside touches.
         */
        private boolean canceledOnTouchOutside = false;
        private boolean cancelable = false;
        private OnCancelListener cancelListener;
        private Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceled) {
            canceledOnTouchOutside = canceled;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelListener(OnCancelListener listener) {
            cancelListener = listener;
            return this;
        }

        public LoadingDialog create() {
            // The theme and layout are looked up by resource name at build time, so both must
            // exist in the host package or the lookup fails here.
            LoadingDialog dialog = new LoadingDialog(activity, ResourceUtil.getStyleId(activity, "ew_style_loading"));
            View mainView = ResourceUtil.inflateLayout(activity, "ew_loading", null);
            dialog.setContentView(mainView);

            TextView messageTv = (TextView) ResourceUtil.findView(mainView, "ew_loading_tip_tv");
            // A null or empty message leaves whatever text the layout itself defines in the tip
            // view.
            if (!StringUtils.isEmpty(message)) {
                messageTv.setText(message);
            }
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            // The cancel listener is attached only when one was supplied, so the dialog keeps its
            // existing cancel listener otherwise.
            if (cancelListener != null) {
                dialog.setOnCancelListener(cancelListener);
            }
            return dialog;
        }
    }
}
