/*
 * A horizontal bar with a left icon, a centre title and a right icon, whose content is only
 * inflated when init is called with the activity and a listener. Before init the three child
 * fields are null, so every setter silently does nothing and the getters return null. All setters
 * return this for chaining. Taps on the left and right icons go to the Listener; the centre text
 * also has this view as its click handler, but onClick ignores it.
 */
package com.ew.intl.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ew.intl.util.ResourceUtil;
import com.ew.intl.util.StringUtils;

public class TitleBar extends LinearLayout implements View.OnClickListener {

    private Listener listener;
    private ImageView leftIv;
    private ImageView rightIv;
    private TextView centerTv;
    private Activity activity;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Subclasses may override this to inflate another layout, which must still contain the three
     * view ids looked up in initViews or the casts and listener calls there fail.
     */
    protected String getLayoutResName() {
        return "ew_title_bar";
    }

    /**
     * Each call inflates and appends a fresh copy of the layout, so calling init twice leaves two
     * copies inside this layout and the fields point only at the newer one.
     */
    private void initViews() {
        View mainView = ResourceUtil.inflateLayout(getContext(), getLayoutResName(), null);

        leftIv = (ImageView) ResourceUtil.findView(mainView, "ew_title_bar_left_iv");
        leftIv.setOnClickListener(this);

        centerTv = (TextView) ResourceUtil.findView(mainView, "ew_title_bar_center_tv");
        centerTv.setOnClickListener(this);

        rightIv = (ImageView) ResourceUtil.findView(mainView, "ew_title_bar_right_iv");
        rightIv.setOnClickListener(this);

        // The inflated layout fills this bar in both directions.
        addView(mainView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onClick(View v) {
        // With no listener every tap, including on the icons, is ignored.
        if (listener == null) {
            return;
        }
        // Only the two icons are matched; a tap on the centre text falls through both branches and
        // is dropped.
        if (v.equals(leftIv)) {
            listener.onLeftClick();
        } else if (v.equals(rightIv)) {
            listener.onRightClick();
        }
    }

    public void init(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
        initViews();
    }

    public TitleBar setLeftIcon(String iconName) {
        if (leftIv != null) {
            // The drawable is resolved by name against the activity given to init; the null check
            // on leftIv means this only runs after init, so the activity is set by then.
            leftIv.setImageResource(ResourceUtil.getDrawableId(activity, iconName));
            leftIv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public TitleBar setCenterText(String text) {
        if (centerTv != null) {
            // A null or empty text hides the centre view instead of showing a blank title.
            if (StringUtils.isEmpty(text)) {
                centerTv.setVisibility(View.GONE);
            } else {
                centerTv.setText(text);
                centerTv.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }

    public TitleBar setRightIcon(String iconName) {
        if (rightIv != null) {
            // Same name-based lookup as setLeftIcon, and setting an icon always makes it visible.
            rightIv.setImageResource(ResourceUtil.getDrawableId(activity, iconName));
            rightIv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public TitleBar setLeftVisible(boolean visible) {
        if (leftIv != null) {
            leftIv.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public TitleBar setCenterVisible(boolean visible) {
        if (centerTv != null) {
            centerTv.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public TitleBar setLeftViewVisible(boolean visible) {
        if (leftIv != null) {
            // Same effect as setLeftVisible; both only toggle the left icon between VISIBLE and
            // GONE.
            leftIv.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public TitleBar setRightVisible(boolean visible) {
        if (rightIv != null) {
            rightIv.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * Returns null until init has been called.
     */
    public ImageView getLeftIv() {
        return leftIv;
    }

    public ImageView getRightIv() {
        return rightIv;
    }

    public TextView getCenterTv() {
        return centerTv;
    }

    /**
     * Receives taps on the left and right icons; no callback exists for the centre text.
     */
    public interface Listener {

        void onLeftClick();

        void onRightClick();

    }
}
