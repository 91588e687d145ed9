/*
 * A TextView that always reports itself as focused and forwards only focus gains to TextView,
 * discarding every loss of view focus or window focus. As a result, behaviour that TextView bases
 * on focus, such as marquee scrolling, keeps running while other views or windows hold focus.
 */
package com.ew.intl.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // 只处理获得焦点，忽略失去焦点
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // 只处理获得焦点，忽略失去焦点
        if (hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus);
        }
    }

    @Override
    public boolean isFocused() {
        // Always true regardless of the real focus state, which is what keeps focus-dependent
        // drawing such as the marquee active.
        return true;
    }
}
