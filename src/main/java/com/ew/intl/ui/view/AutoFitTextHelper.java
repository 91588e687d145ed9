/*
 * Shrinks a TextView's text size so its displayed text fits the view's padded width within a line
 * limit, and restores a base size when fitting is turned off. An instance holds the limits (min
 * size, max size, line count, precision) and attaches a text watcher and a layout listener to the
 * view. Each edit, each layout pass and each changed limit runs autoFit, which calls the static
 * autoSize. autoSize measures the text at maxTextSize and only runs the recursive binary search in
 * findOptimalSize when the text overflows, using countLines and StaticLayout for measurement.
 * Size-change listeners are told whenever a pass changes the view's size.
 */
package com.ew.intl.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

public class AutoFitTextHelper {

    private static final boolean DEBUG = false;
    private static final String TAG = "AutoFitTextHelper";

    /**
     * Default lower bound in sp; the constructor multiplies it by scaledDensity, so 8 sp at
     * scaledDensity 2.0 gives a 16 px floor.
     */
    private static final int DEFAULT_MIN_SIZE_SP = 8;
    /**
     * The binary search stops once its high and low bounds are less than this many pixels apart.
     */
    private static final float DEFAULT_PRECISION = 0.5f;

    /**
     * Runs one fitting pass on the view: it measures the displayed text at maxTextSize in the
     * shared paint and searches for a smaller size only if the text overflows. The size set on the
     * view is never below minTextSize. The paint is scratch state reused across calls, so after a
     * call its size is that of the last probe.
     */
    private static void autoSize(TextView view,
                                 TextPaint textPaint,
                                 float minTextSize,
                                 float maxTextSize,
                                 int maxLines,
                                 float precision) {
        // Only fit against a finite, positive line limit
        if (maxLines <= 0 || maxLines == Integer.MAX_VALUE) {
            // A -1 from getMaxLines ends up here too, so such views keep their current size.
            return;
        }

        // Get the text view's dimensions
        int textHorizontalSpace = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        // Before the view has been laid out its width is zero, so nothing is fitted until a layout
        // pass gives it a width and the layout listener runs autoFit again.
        if (textHorizontalSpace <= 0) {
            return;
        }

        CharSequence charSeq = view.getText();

        // Measure the text as it is displayed
        TransformationMethod method = view.getTransformationMethod();
        // Single-line transformation turns line breaks into spaces, so the text is measured as the
        // one line it is drawn as.
        if (method != null) {
            charSeq = method.getTransformation(charSeq, view);
        }

        Context context = view.getContext();
        // System resources are the fallback when the view has no context; with pixel units the
        // metrics leave the values unchanged anyway.
        Resources r = Resources.getSystem();
        if (context != null) {
            r = context.getResources();
        }
        DisplayMetrics displayMetrics = r.getDisplayMetrics();

        // Copying the view's paint carries over its typeface and other paint settings, so
        // measurements match what is drawn; only the size is then replaced.
        textPaint.set(view.getPaint());
        textPaint.setTextSize(maxTextSize);

        // The condition short-circuits: a single line that is too wide skips countLines, and
        // otherwise the wrapped line count at maxTextSize is compared with the limit. For example,
        // maxLines 2 and text that wraps to 3 lines at 40 px starts a search over 0..40 px, while
        // text that fits is set to exactly maxTextSize.
        float size = maxTextSize;
        // Shrink only if a single line is too wide or the text needs more lines than allowed
        if ((maxLines == 1 && textPaint.measureText(charSeq, 0, charSeq.length()) > textHorizontalSpace)
                || countLines(charSeq, textPaint, maxTextSize, textHorizontalSpace, displayMetrics) > maxLines) {
            size = findOptimalSize(charSeq, textPaint, textHorizontalSpace, maxLines, 0.0f, maxTextSize, precision, displayMetrics);
        }
        // The clamp lets text overflow rather than drop below minTextSize; the size is applied in
        // pixels because the search works on raw pixel values.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size < minTextSize ? minTextSize : size);
    }

    /**
     * 二分法递归寻找指定的最合理的适合View大小的字体尺寸，使其尽量占满TextView
     *
     * @param target       目标文本
     * @param textPaint    画笔控制器
     * @param hSpace       水平空间，控制换行
     * @param maxLines     允许显示的最大行数
     * @param min          最小字体尺寸
     * @param high         最大的字体尺寸
     * @param precision    精度，高低字号之间的精度
     * @param displayMetrics   显示矩阵
     * @return  最合适的字号。如果文字在TextView中填满，则字号越大越好（二分法找出来就是最大的）；
     */
    private static float findOptimalSize(CharSequence target,
                                         TextPaint textPaint,
                                         float hSpace,
                                         int maxLines,
                                         float min,
                                         float high,
                                         float precision,
                                         DisplayMetrics displayMetrics) {
        // Each call probes the midpoint of [min, high] and recurses into one half, so the range
        // halves on every call. With high 40 and precision 0.5 the ranges run 40, 20, 10, 5, 2.5,
        // 1.25, 0.625, 0.3125, so the eighth call is the first that can stop.
        float mid = (min + high) / 2f;
        // With COMPLEX_UNIT_PX, applyDimension returns mid unchanged, so the paint is probed in
        // pixels.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mid, displayMetrics));

        int lines = 1;
        StaticLayout layout = null;
        // For a one-line limit no layout is built and lines stays 1, so the decision falls to the
        // width test in the last branch; layout is non-null only when maxLines is not 1.
        if (maxLines != 1) {
            layout = new StaticLayout(target, textPaint, (int) hSpace, Layout.Alignment.ALIGN_NORMAL, 1.f, 0.f, true);
            lines = layout.getLineCount();
        }

        // Too many lines means mid is too large. Once the range is below precision, min is
        // returned; it is either 0 or a size that an earlier probe found to fit.
        if (lines > maxLines) {
            // Do not continue if the difference in sizes is smaller than the precision
            if (high - min < precision) {
                return min;
            }
            return findOptimalSize(target, textPaint, hSpace, maxLines, min, mid, precision, displayMetrics);
        } else if (lines < maxLines) {
            // Fewer lines than allowed leaves room to grow, so mid becomes the new lower bound.
            return findOptimalSize(target, textPaint, hSpace, maxLines, mid, high, precision, displayMetrics);
        } else {
            // Exactly maxLines lines, so the widest line decides. For a single line the whole text
            // is measured, because no layout was built.
            float maxLineWidth = 0;
            if (maxLines == 1) {
                maxLineWidth = textPaint.measureText(target, 0, target.length());
            } else {
                for (int i = 0; i < lines; i++) {
                    float singleLine = layout.getLineWidth(i);
                    maxLineWidth = singleLine > maxLineWidth ? singleLine : maxLineWidth;
                }
            }

            // Do not continue if the difference in sizes is smaller than the precision
            if (high - min < precision) {
                return min;
            }

            // The comparisons are strict: only an exact width match returns mid directly. Narrower
            // text raises the lower bound and wider text lowers the upper bound.
            if (maxLineWidth > hSpace) {
                // Too wide at this size, search the lower half
                return findOptimalSize(target, textPaint, hSpace, maxLines, min, mid, precision, displayMetrics);
            } else if (maxLineWidth < hSpace) {
                return findOptimalSize(target, textPaint, hSpace, maxLines, mid, high, precision, displayMetrics);
            } else {
                return mid;
            }
        }
    }

    /**
     * 计算出指定文本的在指定控件上的显示行数
     *
     * @param target 指定文本
     * @param textPaint 画笔控制器
     * @param textSize 字体尺寸
     * @param hSpace 水平空间
     * @param displayMetrics 显示矩阵设置
     * @return 显示行数
     */
    private static int countLines(CharSequence target,
                                  TextPaint textPaint,
                                  float textSize,
                                  float hSpace,
                                  DisplayMetrics displayMetrics) {
        // Builds a throwaway layout at the given width with normal alignment, no extra line
        // spacing and font padding included. The paint keeps textSize afterwards.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, displayMetrics));
        StaticLayout layout = new StaticLayout(target, textPaint, (int) hSpace, Layout.Alignment.ALIGN_NORMAL, 1.f, 0.f, true);
        return layout.getLineCount();
    }

    /**
     * Returns 1 for a single-line transformation, the view's own maxLines on API 16 and later, and
     * -1 on older platforms; autoSize does no fitting for -1.
     */
    private static int getMaxLines(TextView view) {
        int currentMaxLines = -1;

        TransformationMethod method = view.getTransformationMethod();
        if (method != null && method instanceof SingleLineTransformationMethod) {
            currentMaxLines = 1;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            currentMaxLines = view.getMaxLines();
        }
        return currentMaxLines;
    }

    // ===========================================================================================

    private boolean mEnabled;

    /**
     * Scratch paint reused by every measurement; each pass overwrites it from the view's paint.
     */
    private TextPaint textPaint;
    private TextView textView;
    /**
     * Read from the view once, at construction; later changes to the view's own line limit take
     * effect only through setMaxLines.
     */
    private int maxLines;
    /**
     * Base size in pixels taken from the view at construction. Fitting never changes it, and it is
     * put back on the view when fitting is disabled.
     */
    private float textSize;
    private float minTextSize;
    /**
     * Upper bound for fitting in pixels. It starts equal to the base size, so by default text only
     * shrinks.
     */
    private float maxTextSize;
    private float precision;
    /**
     * True only while autoSize runs inside autoFit; setTextSize ignores calls made during that
     * window.
     */
    private boolean updatingText;

    /**
     * Created on the first add, so it stays null while nobody listens; duplicate entries are kept
     * and each one is notified.
     */
    private ArrayList<OnSizeChangeListener> sizeChangeListeners;

    /**
     * Single instances, so setEnabled detaches the same objects it attached.
     */
    private TextWatcher textWatcher = new TextChangeWatcher();
    private View.OnLayoutChangeListener layoutChangeListener = new LayoutChangeListener();

    /**
     * setTextSizePx must run before maxTextSize is copied from textSize. Fitting does not start
     * here; create enables it.
     */
    private AutoFitTextHelper(TextView textView) {
        Context context = textView.getContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        this.textView = textView;
        textPaint = new TextPaint();
        setTextSizePx(textView.getTextSize());
        maxLines = getMaxLines(textView);
        minTextSize = dm.scaledDensity * DEFAULT_MIN_SIZE_SP;
        maxTextSize = textSize;
        precision = DEFAULT_PRECISION;
    }

    public static AutoFitTextHelper create(TextView view) {
        return create(view, null, 0);
    }

    public static AutoFitTextHelper create(TextView view, AttributeSet set) {
        return create(view, set, 0);
    }

    /**
     * Enables the helper at once, which attaches both listeners and runs a first fit.
     */
    public static AutoFitTextHelper create(TextView view, AttributeSet set, int defStyle) {
        AutoFitTextHelper textHelper = new AutoFitTextHelper(view);
        textHelper.setEnabled(true);
        return textHelper;
    }

    public AutoFitTextHelper addOnSizeChangeListener(OnSizeChangeListener listener) {
        if (sizeChangeListeners == null) {
            sizeChangeListeners = new ArrayList<>();
        }
        sizeChangeListeners.add(listener);
        return this;
    }

    /**
     * ArrayList.remove drops only the first matching entry, so a listener added twice must be
     * removed twice.
     */
    public AutoFitTextHelper removeOnSizeChangeListener(OnSizeChangeListener listener) {
        if (sizeChangeListeners != null) {
            sizeChangeListeners.remove(listener);
        }
        return this;
    }

    public float getPrecision() {
        return precision;
    }

    /**
     * Setters refit only when the value actually changes, and they refit even while the helper is
     * disabled.
     */
    public AutoFitTextHelper setPrecision(float precision) {
        if (this.precision != precision) {
            this.precision = precision;
            autoFit();
        }
        return this;
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    public AutoFitTextHelper setMinTextSizeSp(float size) {
        return setMinTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Converts to pixels with the view's display metrics, or the system metrics when there is no
     * context; for example, 12 sp at scaledDensity 3.0 becomes 36 px.
     */
    public AutoFitTextHelper setMinTextSize(int unit, float size) {
        Context context = textView.getContext();
        Resources r = Resources.getSystem();
        if (context != null) {
            r = context.getResources();
        }
        setMinTextSizePx(TypedValue.applyDimension(unit, size, r.getDisplayMetrics()));
        return this;
    }

    private void setMinTextSizePx(float minTextSize) {
        if (minTextSize != this.minTextSize) {
            this.minTextSize = minTextSize;
            autoFit();
        }
    }

    public float getMaxTextSize() {
        return maxTextSize;
    }

    public AutoFitTextHelper setMaxTextSizeSp(float size) {
        return setMaxTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Text that already fits is set to exactly maxTextSize, so raising this value enlarges text
     * that fits.
     */
    public AutoFitTextHelper setMaxTextSize(int unit, float size) {
        Context context = textView.getContext();
        Resources r = Resources.getSystem();
        if (context != null) {
            r = context.getResources();
        }
        setMaxTextSizePx(TypedValue.applyDimension(unit, size, r.getDisplayMetrics()));
        return this;
    }

    private void setMaxTextSizePx(float maxTextSize) {
        if (maxTextSize != this.maxTextSize) {
            this.maxTextSize = maxTextSize;
            autoFit();
        }
    }

    public int getMaxLines() {
        return maxLines;
    }

    /**
     * Zero, a negative value or Integer.MAX_VALUE turns autoSize into a no-op, so the view keeps
     * its current size.
     */
    public AutoFitTextHelper setMaxLines(int maxLines) {
        if (this.maxLines != maxLines) {
            this.maxLines = maxLines;
            autoFit();
        }
        return this;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    /**
     * Disabling detaches both listeners and puts the base textSize back on the view, discarding
     * the fitted size; enabling refits right away.
     */
    public AutoFitTextHelper setEnabled(boolean enabled) {
        if (mEnabled != enabled) {
            mEnabled = enabled;
            if (enabled) {
                textView.addTextChangedListener(textWatcher);
                textView.addOnLayoutChangeListener(layoutChangeListener);
                autoFit();
            } else {
                textView.removeTextChangedListener(textWatcher);
                textView.removeOnLayoutChangeListener(layoutChangeListener);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
        return this;
    }

    public float getTextSize() {
        return textSize;
    }

    /**
     * This overload takes sp.
     */
    public void setTextSize(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTextSize(int unit, float size) {
        // Ignored while autoFit applies a fitted size, so that size is never stored as the base
        // textSize.
        if (updatingText) {
            return;
        }

        Context context = textView.getContext();
        Resources r = Resources.getSystem();
        if (context != null) {
            r = context.getResources();
        }
        setTextSizePx(TypedValue.applyDimension(unit, size, r.getDisplayMetrics()));
    }

    /**
     * Only records the base size: it does not refit or change maxTextSize, and the view gets this
     * size only when the helper is disabled.
     */
    private void setTextSizePx(float textSize) {
        if (this.textSize != textSize) {
            this.textSize = textSize;
        }
    }

    /**
     * Both sizes are read from the view in pixels, so listeners fire only when this pass changed
     * the drawn size, and they receive the new size first.
     */
    private void autoFit() {
        float oldTextSize = textView.getTextSize();

        // step1: auto fit
        updatingText = true;
        autoSize(textView, textPaint, minTextSize, maxTextSize, maxLines, precision);
        updatingText = false;

        // step2: notify changed if text size changed
        float newTextSize = textView.getTextSize();
        if (newTextSize != oldTextSize) {
            notifySizeChanged(newTextSize, oldTextSize);
        }
    }

    /**
     * Listeners run in the order they were added, on the thread that called autoFit.
     */
    private void notifySizeChanged(float newSize, float oldSize) {
        if (sizeChangeListeners == null) {
            return;
        }

        for (OnSizeChangeListener listener : sizeChangeListeners) {
            listener.onSizeChanged(newSize, oldSize);
        }
    }

    // ===========================================================================================

    private class TextChangeWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Refits on every edit, using the view's current width.
            autoFit();
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    private class LayoutChangeListener implements View.OnLayoutChangeListener {

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Runs on the view's layout passes, so width changes from rotation or a resized parent
            // are picked up.
            autoFit();
        }
    }

    /**
     * Receives sizes in pixels after a pass has changed the view's text size.
     */
    public interface OnSizeChangeListener {
        void onSizeChanged(float newSize, float oldSize);
    }
}
