/*
 * A prompt showing a title, a message and up to four optional, individually styled buttons, each
 * described by a ButtonInfo. showMultiButtonDialog posts the build to the UI thread, and the
 * private Builder inflates the "ew_dialog_dual_btn" layout, shows or hides each button slot
 * together with its split line, and wires each button's listener. create returns an SDKDialog, so
 * that class's show and back-key handling are the ones that apply to the shown dialog. The dialog
 * is never cancelable and does not close on any button tap, so listeners must dismiss it.
 */
package com.ew.intl.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ew.intl.core.SDKUtils;
import com.ew.intl.util.ResourceUtil;
import com.ew.intl.util.StringUtils;
import com.ew.intl.util.WindowUtil;

public class SDKMultiBtnDialog extends Dialog {

    /**
     * Used only by this class's own onBackPressed; dialogs produced by the Builder are SDKDialog
     * instances and receive their back listener through SDKDialog.setBackListener.
     */
    private OnClickListener backListener;

    public SDKMultiBtnDialog(Context context) {
        super(context);
    }

    public SDKMultiBtnDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SDKMultiBtnDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setBackListener(OnClickListener listener) {
        backListener = listener;
    }

    /**
     * 弹出任意个按钮的对话框(最多四个)
     */
    public static void showMultiButtonDialog(final Activity activity, final String title, final String message,
                                             final ButtonInfo button1, final ButtonInfo button2, final ButtonInfo button3, final ButtonInfo button4,
                                             final OnClickListener backListener) {
        // Unlike the SDKDialog helpers, no activity-validity check runs before the build is posted
        // to the UI thread.
        SDKUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Builder builder = new Builder(activity);
                builder.setCancelable(false);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setButton1(button1);
                builder.setButton2(button2);
                builder.setButton3(button3);
                builder.setButton4(button4);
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
        // Same focus handling as SDKDialog.show: the window setup runs while the window is still
        // non-focusable, and focus is allowed afterwards.
        WindowUtil.setupWindow(getWindow());
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses never reach super, so they only dismiss the dialog if the listener does;
        // the which value passed is BUTTON_NEGATIVE.
        if (backListener != null) {
            backListener.onClick(this, Dialog.BUTTON_NEGATIVE);
        }
    }

    /**
     * Holds up to four ButtonInfo slots; a null slot means that button and its split line are
     * hidden in create.
     */
    private static class Builder {

        private Context context;
        private String title;
        private CharSequence message;
        private ButtonInfo button1;
        private ButtonInfo button2;
        private ButtonInfo button3;
        private ButtonInfo button4;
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

        Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        Builder setButton1(ButtonInfo info) {
            button1 = info;
            return this;
        }

        Builder setButton2(ButtonInfo info) {
            button2 = info;
            return this;
        }

        Builder setButton3(ButtonInfo info) {
            button3 = info;
            return this;
        }

        Builder setButton4(ButtonInfo info) {
            button4 = info;
            return this;
        }

        Builder setBackListener(OnClickListener listener) {
            backListener = listener;
            return this;
        }

        public SDKDialog create() {
            // The captured dialog is an SDKDialog, which is what each button listener below
            // receives.
            final SDKDialog dialog = new SDKDialog(context, ResourceUtil.getStyleId(context, "ew_style_dialog"));

            View mainView = ResourceUtil.inflateLayout(context, "ew_dialog_dual_btn", null);
            dialog.setContentView(mainView);

            TextView titleTv = (TextView) ResourceUtil.findView(mainView, "ew_dialog_title");
            // A null or empty title falls back to the "ew_tips" string resource.
            titleTv.setText(StringUtils.isEmpty(title) ? ResourceUtil.getString(context, "ew_tips") : title);

            TextView messageTv = (TextView) ResourceUtil.findView(mainView, "ew_dialog_message");
            if (!TextUtils.isEmpty(message)) {
                // A SpannableString gets LinkMovementMethod so clickable spans inside it respond
                // to taps; any other text gets scrolling instead. showMultiButtonDialog passes a
                // String, so messages from that helper always take the scrolling branch.
                if (message instanceof SpannableString) {
                    messageTv.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    messageTv.setMovementMethod(new ScrollingMovementMethod());
                }
                messageTv.setText(message);
            }

            TextView button1Tv = (TextView) ResourceUtil.findView(mainView, "ew_dialog_btn_1");
            View line1 = ResourceUtil.findView(mainView, "ew_split_line_1");
            if (button1 != null) {
                line1.setVisibility(View.VISIBLE);
                button1Tv.setVisibility(View.VISIBLE);
                button1Tv.setText(button1.getText());
                // The color is used directly as a color int, not a resource id.
                button1Tv.setTextColor(button1.getColor());
                if (button1.isBold()) {
                    // Bold is applied only when requested; a non-bold button keeps the layout's
                    // typeface rather than being reset to normal.
                    button1Tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                if (button1.isUnderline()) {
                    // setFlags replaces all paint flags, so only the underline flag would remain;
                    // antialiasing is turned back on right after, leaving UNDERLINE_TEXT_FLAG plus
                    // ANTI_ALIAS_FLAG.
                    button1Tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    button1Tv.getPaint().setAntiAlias(true);
                }
                button1Tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is read from the ButtonInfo at tap time and may be null, in
                        // which case the tap is ignored; when present it gets 0 as the which
                        // value, not a Dialog.BUTTON_ constant.
                        if (button1.getListener() != null) {
                            button1.getListener().onClick(dialog, 0);
                        }
                    }
                });
            } else {
                line1.setVisibility(View.GONE);
                button1Tv.setVisibility(View.GONE);
            }

            TextView button2Tv = (TextView) ResourceUtil.findView(mainView, "ew_dialog_btn_2");
            View line2 = ResourceUtil.findView(mainView, "ew_split_line_2");
            if (button2 != null) {
                line2.setVisibility(View.VISIBLE);
                button2Tv.setVisibility(View.VISIBLE);
                button2Tv.setText(button2.getText());
                button2Tv.setTextColor(button2.getColor());
                if (button2.isBold()) {
                    button2Tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                if (button2.isUnderline()) {
                    button2Tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    button2Tv.getPaint().setAntiAlias(true);
                }
                button2Tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (button2.getListener() != null) {
                            button2.getListener().onClick(dialog, 0);
                        }
                    }
                });
            } else {
                line2.setVisibility(View.GONE);
                button2Tv.setVisibility(View.GONE);
            }

            TextView button3Tv = (TextView) ResourceUtil.findView(mainView, "ew_dialog_btn_3");
            View line3 = ResourceUtil.findView(mainView, "ew_split_line_3");
            if (button3 != null) {
                line3.setVisibility(View.VISIBLE);
                button3Tv.setVisibility(View.VISIBLE);
                button3Tv.setText(button3.getText());
                button3Tv.setTextColor(button3.getColor());
                if (button3.isBold()) {
                    button3Tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                if (button3.isUnderline()) {
                    button3Tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    button3Tv.getPaint().setAntiAlias(true);
                }
                button3Tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (button3.getListener() != null) {
                            button3.getListener().onClick(dialog, 0);
                        }
                    }
                });
            } else {
                line3.setVisibility(View.GONE);
                button3Tv.setVisibility(View.GONE);
            }

            TextView button4Tv = (TextView) ResourceUtil.findView(mainView, "ew_dialog_btn_4");
            View line4 = ResourceUtil.findView(mainView, "ew_split_line_4");
            if (button4 != null) {
                line4.setVisibility(View.VISIBLE);
                button4Tv.setVisibility(View.VISIBLE);
                button4Tv.setText(button4.getText());
                button4Tv.setTextColor(button4.getColor());
                if (button4.isBold()) {
                    button4Tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                if (button4.isUnderline()) {
                    button4Tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    button4Tv.getPaint().setAntiAlias(true);
                }
                button4Tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (button4.getListener() != null) {
                            button4.getListener().onClick(dialog, 0);
                        }
                    }
                });
            } else {
                line4.setVisibility(View.GONE);
                button4Tv.setVisibility(View.GONE);
            }

            dialog.setBackListener(backListener);
            dialog.setCanceledOnTouchOutside(false);
            // Outside touches are always ignored and cancelable is whatever the builder holds,
            // which showMultiButtonDialog sets to false.
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }

    /**
     * Immutable description of one button: its label, a text color int, bold and underline flags,
     * and an optional click listener that receives the dialog and 0 when tapped.
     */
    public static class ButtonInfo {

        private String text;
        private int color;
        private boolean bold;
        private boolean underline;
        private OnClickListener listener;

        public ButtonInfo(String text, int color, boolean bold, boolean underline, OnClickListener listener) {
            this.text = text;
            this.color = color;
            this.bold = bold;
            this.underline = underline;
            this.listener = listener;
        }

        public String getText() {
            return text;
        }

        public int getColor() {
            return color;
        }

        public boolean isBold() {
            return bold;
        }

        public boolean isUnderline() {
            return underline;
        }

        public OnClickListener getListener() {
            return listener;
        }
    }
}
