/*
 * A tappable image that works as a two-state toggle: each tap swaps between two drawable resources
 * and reports the new state to an optional listener. Nothing is wired until setup stores both
 * resource ids, the starting state and the listener, draws the matching image and registers the
 * view as its own click handler, so taps before setup do not toggle anything.
 */
package com.ew.intl.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageCheckBox extends AppCompatImageView implements View.OnClickListener {

    private int checkedResId;
    private int uncheckedResId;
    private boolean checked;
    private OnCheckedChangeListener listener;

    public ImageCheckBox(Context context) {
        this(context, null);
    }

    public ImageCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setup(int checkedResId, int uncheckedResId, boolean checked, OnCheckedChangeListener listener) {
        this.checkedResId = checkedResId;
        this.uncheckedResId = uncheckedResId;
        this.checked = checked;
        this.listener = listener;
        updateImage();
        setOnClickListener(this);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Only stores the flag: it neither redraws the image nor notifies the listener, so the
        // shown image can disagree with isChecked until the next tap flips both.
        this.checked = checked;
    }

    @Override
    public void onClick(View v) {
        // Order matters: the state is flipped and the image redrawn before the listener runs, so
        // the listener receives the new value and it is already on screen.
        checked = !checked;
        updateImage();
        if (listener != null) {
            listener.onCheckedChanged(checked);
        }
    }

    private void updateImage() {
        int resId = checked ? checkedResId : uncheckedResId;
        setImageResource(resId);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean checked);
    }
}
