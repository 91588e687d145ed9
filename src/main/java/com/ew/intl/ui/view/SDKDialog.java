/*
 * Static helpers that build and show a one-button or two-button prompt on the UI thread through
 * the private Builder, using the "ew_dialog" layout and the "ew_style_dialog" theme. Every helper
 * produces a dialog that is not cancelable and cannot be dismissed by touching outside, and its
 * buttons do not close it themselves, so the click listeners must dismiss it. The back key is
 * routed to a stored back listener instead of the default dismissal.
 */
package com.ew.intl.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ew.intl.core.SDKUtils;
import com.ew.intl.util.ResourceUtil;
import com.ew.intl.util.StringUtils;
import com.ew.intl.util.WindowUtil;

public class SDKDialog extends Dialog {

    /**
     * Receives back presses in place of dismissal; it is set by Builder.create and may be null.
     */
    private OnClickListener backListener;

    public SDKDialog(Context context) {
        super(context);
    }

    public SDKDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SDKDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setBackListener(OnClickListener listener) {
        backListener = listener;
    }

    /**
     * 弹出仅确定按钮的对话框
     */
    public static void showSureDialog(Context context, CharSequence msg, final OnClickListener listener) {
        String posText = ResourceUtil.getString(context, "ew_sure");
        showSingleButtonDialog(context, null, msg, posText, listener);
    }

    /**
     * 弹出仅确定按钮的对话框
     */
    public static void showCustomSureDialog(Context context, CharSequence msg, String text, final OnClickListener listener) {
        showSingleButtonDialog(context, null, msg, text, listener);
    }

    /**
     * 弹出仅确定按钮的对话框
     */
    public static void showSingleButtonDialog(final Context context, final String title, final CharSequence message, final String posText, final OnClickListener posListener) {
        // The context is cast to Activity, so a non-Activity context throws here; an activity that
        // fails the validity check makes the call return silently without showing anything.
        if (!SDKUtils.isActivityValid((Activity) context)) {
            return;
        }
        // The dialog is built and shown inside the posted Runnable, so this method returns before
        // the dialog is on screen.
        SDKUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Builder builder = new Builder(context);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setCancelable(false);
                builder.setPositiveButton(posText, posListener);
                // The positive listener doubles as the back handler, so a back press calls it as
                // well, but with BUTTON_NEGATIVE as the which value instead of BUTTON_POSITIVE.
                builder.setBackListener(posListener);
                builder.create().show();
            }
        });
    }

    /**
     * 弹出“取消/确定”按钮的对话框
     */
    public static void showTwoButtonDialog(Context context, CharSequence msg, String negText, OnClickListener negListener, String posText, OnClickListener posListener, OnClickListener backListener) {
        showTitledDialog(context, null, msg, negText, negListener, posText, posListener, backListener);
    }

    /**
     * 弹出“取消/确定”按钮的对话框
     */
    public static void showCancelSureDialog(Context context, CharSequence msg, OnClickListener negListener, OnClickListener posListener, OnClickListener backListener) {
        // Both labels come from string resources by name ("ew_cancel", "ew_sure"); the other
        // two-button helpers take caller-supplied text.
        String negText = ResourceUtil.getString(context, "ew_cancel");
        String posText = ResourceUtil.getString(context, "ew_sure");
        showTitledDialog(context, null, msg, negText, negListener, posText, posListener, backListener);
    }

    /**
     * 弹出带标题和“取消/确定”按钮的对话框
     */
    public static void showTitledDialog(final Context context, final String title, final CharSequence message, final String negText, final OnClickListener negListener, final String posText, final OnClickListener posListener, final OnClickListener backListener) {
        // Same guard as the single-button helper: the context must be an Activity, and an invalid
        // one means nothing is shown.
        if (!SDKUtils.isActivityValid((Activity) context)) {
            return;
        }
        SDKUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Builder builder = new Builder(context);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setCancelable(false);
                builder.setNegativeButton(negText, negListener);
                builder.setPositiveButton(posText, posListener);
                builder.setBackListener(backListener);
                builder.create().show();
            }
        });
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        super.show();
        // As in LoadingDialog, the window setup runs between adding and clearing
        // FLAG_NOT_FOCUSABLE, so it happens before the window can take focus.
        WindowUtil.setupWindow(getWindow());
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    @Override
    public void onBackPressed() {
        // super is never called, so the back key never dismisses the dialog by itself; with no
        // back listener it does nothing at all, and with one the listener gets BUTTON_NEGATIVE and
        // must dismiss the dialog itself.
        if (backListener != null) {
            backListener.onClick(this, Dialog.BUTTON_NEGATIVE);
        }
    }

    /**
     * Collects the texts and listeners and turns them into a configured SDKDialog in create; it
     * does not show the dialog, and the callers chain create().show().
     */
    private static class Builder {

        private Context context;
        private String title;
        private CharSequence message;
        private String negativeText;
        private String positiveText;
        private OnClickListener negativeListener;
        private OnClickListener positiveListener;
        private OnClickListener backListener;
        private boolean cancelable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setBackListener(OnClickListener listener) {
            backListener = listener;
            return this;
        }

        public SDKDialog create() {
            // The listener closures below capture this final dialog, so each button callback
            // receives the dialog it belongs to.
            final SDKDialog dialog = new SDKDialog(context, ResourceUtil.getStyleId(context, "ew_style_dialog"));

            View mainView = ResourceUtil.inflateLayout(context, "ew_dialog", null);
            dialog.setContentView(mainView);

            TextView messageTv = (TextView) ResourceUtil.findView(mainView, "ew_dialog_message");
            TextView titleTv = (TextView) ResourceUtil.findView(mainView, "ew_dialog_title");
            // An empty or null title falls back to the "ew_tips" string resource, so the title
            // view is never left blank by this builder.
            titleTv.setText(StringUtils.isEmpty(title) ? ResourceUtil.getString(context, "ew_tips") : title);
            TextView negTv = (TextView) ResourceUtil.findView(mainView, "ew_dialog_left_btn");
            TextView posTv = (TextView) ResourceUtil.findView(mainView, "ew_dialog_right_btn");
            // A button with empty text is hidden (GONE). A button with text but no listener stays
            // visible, and tapping it does nothing because no click handler is attached.
            if (!StringUtils.isEmpty(positiveText)) {
                posTv.setText(positiveText);
                if (positiveListener != null) {
                    posTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            positiveListener.onClick(dialog, Dialog.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                posTv.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(negativeText)) {
                negTv.setText(negativeText);
                if (negativeListener != null) {
                    negTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            negativeListener.onClick(dialog, Dialog.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                negTv.setVisibility(View.GONE);
            }

            // Message text scrolls inside its view, so long messages do not grow the dialog
            // without bound; an empty message keeps the layout's default text.
            if (!StringUtils.isEmpty(message)) {
                messageTv.setText(message);
                messageTv.setMovementMethod(new ScrollingMovementMethod());
            }
            dialog.setBackListener(backListener);
            // Outside touches are always ignored, while back and cancel follow the builder's
            // cancelable flag, which every helper above sets to false.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }

}
