/*
 * Builds and shows message dialogs with a title, a scrollable message and up to two buttons, all
 * inflated from named resources. The static helpers return early unless the activity is valid;
 * otherwise they fill the private Builder on the UI thread and show the result. The one-button
 * forms reuse the right button's listener for the back key, while the two-button forms take a
 * separate back listener. Every helper makes the dialog non-cancellable, and buttons never dismiss
 * it themselves; listeners get the dialog and must close it.
 */
package com.lorneren.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorneren.core.AppUtils;
import com.lorneren.util.ResourceUtils;
import com.lorneren.util.StringUtils;
import com.ew.intl.util.WindowUtil;

public class SDKDialog extends Dialog {

    /**
     * Run by onBackPressed; when null, the back key does nothing.
     */
    private DialogInterface.OnClickListener backListener;

    public SDKDialog(Context context) {
        super(context);
    }

    public SDKDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SDKDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setBackListener(DialogInterface.OnClickListener backListener) {
        this.backListener = backListener;
    }

    public static void showConfirm(Context context, CharSequence msg, final DialogInterface.OnClickListener listener) {
        // The button text comes from the super_sure resource, and the title falls back to the
        // default tips title.
        showTitledDialog(context, null, msg, ResourceUtils.getString(context, "super_sure"), listener);
    }

    public static void showConfirmButton(Context context, CharSequence msg, String rightText, final DialogInterface.OnClickListener rightListener) {
        showTitledDialog(context, null, msg, rightText, rightListener);
    }

    public static void showTitledDialog(final Context context, final String title, final CharSequence message, final String rightText, final DialogInterface.OnClickListener rightListener) {
        // The context is cast to Activity, so it must be one; for an invalid activity nothing is
        // shown and the listener never runs.
        if (!AppUtils.isActivityValid((Activity) context)) return;
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Builder builder = new Builder(context);
                builder.setCancelable(false);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setRightButton(rightText, rightListener);
                // Back runs the same listener as the right button, but onBackPressed passes
                // BUTTON_NEGATIVE, so the listener sees NEGATIVE from back and POSITIVE from a
                // tap.
                builder.setOnBackListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (rightListener != null) {
                            rightListener.onClick(dialog, which);
                        }
                    }
                });
                builder.create().show();
            }
        });
    }

    public static void showDialogWithButtons(final Context context, final CharSequence message, String leftText, DialogInterface.OnClickListener leftListener, String rightText, DialogInterface.OnClickListener rightListener, final DialogInterface.OnClickListener backListener) {
        showTitledDialogWithButtons(context, null, message, leftText, leftListener, rightText, rightListener, backListener);
    }
    public static void showCancelSureDialog(final Context context, final CharSequence message,
                                            final DialogInterface.OnClickListener cancelListener,
                                            final DialogInterface.OnClickListener sureListener, final DialogInterface.OnClickListener backListener) {
        // Cancel goes on the left button and sure on the right, both with texts from resources.
        showTitledDialogWithButtons(context, null, message, ResourceUtils.getString(context, "super_cancel"),
                cancelListener, ResourceUtils.getString(context, "super_sure"), sureListener, backListener);
    }

    public static void showTitledDialogWithButtons(final Context context, final String title, final CharSequence message, final String leftText, final DialogInterface.OnClickListener leftListener, final String rightText, final DialogInterface.OnClickListener rightListener, final DialogInterface.OnClickListener backListener) {
        // Same Activity precondition and early return as showTitledDialog.
        if (!AppUtils.isActivityValid((Activity) context)) return;
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Builder builder = new Builder(context);
                builder.setCancelable(false);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setLeftButton(leftText, leftListener);
                builder.setRightButton(rightText, rightListener);
                // A null back listener makes the back key do nothing.
                builder.setOnBackListener(backListener);
                builder.create().show();
            }
        });
    }

    @Override
    public void show() {
        // 显示期间暂时设为不可获取焦点，显示后恢复
        Window window = getWindow();
        if (window != null) {
            // Same focus handling as LoadingDialog: not focusable while appearing, focusable again
            // after WindowUtil has set up the window.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        super.show();
        WindowUtil.setupWindow(getWindow());
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }


    @Override
    public void onBackPressed() {
        // super is not called, so back never cancels the dialog by itself, even when cancelable;
        // the listener decides, and it is told BUTTON_NEGATIVE.
        if (backListener != null) {
            backListener.onClick(this, Dialog.BUTTON_NEGATIVE);
        }
    }

    /**
     * Collects title, message, button texts and listeners, then create builds the dialog from
     * them; only this class's static helpers use it.
     */
    private static class Builder {

        private Context context;

        private String title;
        private CharSequence message;
        private boolean cancelable;
        private String rightText;
        private DialogInterface.OnClickListener rightListener;
        private String leftText;
        private DialogInterface.OnClickListener leftListener;
        private DialogInterface.OnClickListener backListener;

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

        public Builder setRightButton(String text, DialogInterface.OnClickListener listener) {
            this.rightText = text;
            this.rightListener = listener;
            return this;
        }

        public Builder setLeftButton(String text, DialogInterface.OnClickListener listener) {
            this.leftText = text;
            this.leftListener = listener;
            return this;
        }

        public Builder setOnBackListener(DialogInterface.OnClickListener backListener) {
            this.backListener = backListener;
            return this;
        }

        public SDKDialog create() {
            // Style and layout are looked up by name, so both resources must exist under these
            // names.
            final SDKDialog dialog = new SDKDialog(context, ResourceUtils.getStyleId(context, "super_dialog_style"));
            View layout = ResourceUtils.inflateLayout(context, "super_dialog", null);

            dialog.setContentView(layout);

            TextView msgView = (TextView) ResourceUtils.findViewByName(layout, "super_dialog_message");
            TextView titleView = (TextView) ResourceUtils.findViewByName(layout, "super_dialog_title");
            // A null or empty title falls back to the super_tips string.
            titleView.setText(StringUtils.isEmpty(title) ? ResourceUtils.getString(context, "super_tips") : title);

            TextView leftBtn = (TextView) ResourceUtils.findViewByName(layout, "super_dialog_left_btn");
            TextView rightBtn = (TextView) ResourceUtils.findViewByName(layout, "super_dialog_right_btn");
            // An empty text hides the button; text with a null listener shows a button that does
            // nothing on tap.
            if (!StringUtils.isEmpty(rightText)) {
                rightBtn.setText(rightText);
                if (rightListener != null) {
                    rightBtn.setOnClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View v) {
                            // Only the listener runs on a tap; the dialog stays open unless it
                            // dismisses it.
                            rightListener.onClick(dialog, Dialog.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                rightBtn.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(leftText)) {
                leftBtn.setText(leftText);
                if (leftListener != null) {
                    leftBtn.setOnClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View v) {
                            // The left button reports BUTTON_NEGATIVE, the same code the back key
                            // uses.
                            leftListener.onClick(dialog, Dialog.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                leftBtn.setVisibility(View.GONE);
            }

            // With an empty message the layout's text stays and no scrolling is set up.
            if (!StringUtils.isEmpty(message)) {
                msgView.setText(message);
                msgView.setMovementMethod(new ScrollingMovementMethod());
            }

            dialog.setBackListener(backListener);
            dialog.setCanceledOnTouchOutside(false);
            // Applies to cancel requests other than back, since onBackPressed is overridden and
            // never cancels.
            dialog.setCancelable(cancelable);
            return dialog;
        }

    }

}
