package com.ew.intl.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView whose text shrinks to fit its width and line limit (through AutoFitTextHelper).
 */
public class AutoSizeTextView extends AppCompatTextView {

    public AutoSizeTextView(Context context) {
        this(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        // Passes the platform textViewStyle as the default style, so without an explicit style the
        // view looks like a plain TextView.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The helper is attached after super, so it sees the view with its attributes already
        // applied.
        AutoFitTextHelper.create(this, attrs, defStyleAttr);
    }
}
