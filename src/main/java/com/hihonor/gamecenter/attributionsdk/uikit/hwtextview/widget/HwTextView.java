package com.hihonor.gamecenter.attributionsdk.uikit.hwtextview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.widget.AppCompatTextView;

import com.hihonor.gamecenter.attributionsdk.uikit.R;

import unnamed.ThemeContextUtils;

/**
 * Class {@code HwTextView} is used to display text information. You can add a text
 * view to an activity.
 *
 * @see AppCompatTextView
 */
@RemoteViews.RemoteView
public class HwTextView extends AppCompatTextView {
    /**
     * Minimum text size.
     */
    private float minTextSize;

    /**
     * Step granularity.
     */
    private float stepGranularity;

    /**
     * Whether the Android auto-size is used instead of the custom auto-size of this view.
     */
    private boolean useAndroidAutoSize;

    /**
     * Original text size.
     */
    private float originalTextSize;

    /**
     * Object of {@code TextPaint(android.text.TextPaint)}
     */
    private TextPaint textPaint;

    /**
     * Whether the auto-size text type is uniform.
     */
    private boolean autoSizeTextTypeFlag;

    /**
     * Object of {@code StaticLayout(android.text.StaticLayout)} class.
     */
    private StaticLayout staticLayout;

    /**
     * Constructor.
     *
     * @param context context
     */
    public HwTextView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Constructor, which uses the default style attribute of {@code HwTextView}.
     *
     * @param context context
     * @param attrs attrs
     */
    public HwTextView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.attributionsdkHwTextViewStyle);
    }

    /**
     * Constructor, which wraps the context with the theme of {@code HwTextView}
     * and reads the auto-size attributes.
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public HwTextView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        // The themed context must exist before the superclass constructor runs, so initialise
        // reads attributes through super.getContext(), which is the wrapped context.
        super(wrapContext(context, defStyleAttr), attrs, defStyleAttr);
        initialise(super.getContext(), attrs, defStyleAttr);
    }

    /**
     * Static because it is called inside the super(...) argument, before any instance state
     * exists.
     */
    private static Context wrapContext(Context context, int defStyleAttr) {
        return ThemeContextUtils.wrapContext(context, defStyleAttr, R.style.Attributionsdk_Theme_Magic_HwTextView);
    }

    /**
     * Initializes DefStyleAttr, style, and attrs,
     * and calls functions to set default parameters.
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    private void initialise(Context context, AttributeSet attrs, int defStyleAttr) {
        // Values fall back to the default widget style when neither attrs nor the theme set them;
        // the array is recycled once all values are read.
        TypedArray array = context.obtainStyledAttributes(
                attrs,
                R.styleable.AttributionsdkHwTextView,
                defStyleAttr,
                R.style.Attributionsdk_Widget_Magic_HwTextView);
        useAndroidAutoSize = array.getBoolean(R.styleable.AttributionsdkHwTextView_attributionsdkUseAndroidAutoSize, false);
        minTextSize = array.getDimension(R.styleable.AttributionsdkHwTextView_attributionsdkHwAutoSizeMinTextSize, 0);
        stepGranularity = array.getDimension(R.styleable.AttributionsdkHwTextView_attributionsdkHwAutoSizeStepGranularity, 0);
        int mAutoSizeTextType = array.getInt(R.styleable.AttributionsdkHwTextView_attributionsdkHwAutoSizeTextType, TextView.AUTO_SIZE_TEXT_TYPE_NONE);
        autoSizeTextTypeFlag = mAutoSizeTextType == TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM;
        array.recycle();
        // With neither attribute set, the Android auto-size values are used, read here before
        // auto-size is turned off below. If they are non-positive, adjustTextSize skips the custom
        // auto-size.
        if (this.minTextSize == 0 && this.stepGranularity == 0) {
            this.minTextSize = getAutoSizeMinTextSize();
            stepGranularity = getAutoSizeStepGranularity();
        }
        if (!useAndroidAutoSize) {
            // Turn off the Android auto-size so that the custom auto-size is used.
            setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE);
        }
        // Trial sizes are measured with this separate paint, so they never change the paint the
        // view draws with.
        textPaint = new TextPaint();
        textPaint.set(getPaint());

        // Each auto-size pass starts from this size, not the current one, so text can grow back
        // after shorter text is set.
        originalTextSize = getTextSize();
        getResources().getColor(R.color.attributionsdk_magic_accent);
    }

    /**
     * Runs the custom auto-size with the measured width, height and height mode
     * before measuring, unless the Android auto-size is used.
     *
     * @param widthMeasureSpec widthMeasureSpec
     * @param heightMeasureSpec heightMeasureSpec
     */
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs before super.onMeasure so the reduced size and line limit apply to this same
        // measure pass.
        if (!useAndroidAutoSize) {
            int autoWidth = MeasureSpec.getSize(widthMeasureSpec);
            int autoHeight = MeasureSpec.getSize(heightMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            autoText(autoWidth, autoHeight, heightMode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void autoText(int autoWidth, int autoHeight, int heightMode) {
        int maxWidth = getMaxWidth();
        int maxHeight = getMaxHeight();
        // A maximum of -1 leaves the spec size as is; any other maximum caps it, e.g. max 300 and
        // spec 400 give 300.
        autoWidth = maxWidth == -1 ? autoWidth : Math.min(maxWidth, autoWidth);
        autoHeight = maxHeight == -1 ? autoHeight : Math.min(maxHeight, autoHeight);
        // This is the width left for glyphs after compound padding. When padding alone exceeds the
        // spec, nothing is resized.
        int autoWidthSpec = autoWidth - getTotalPaddingLeft() - getTotalPaddingRight();
        if (autoWidthSpec < 0) {
            return;
        }
        if (textPaint == null) {
            textPaint = new TextPaint();
        }
        textPaint.set(getPaint());

        // auto text size
        adjustTextSize(autoWidth, autoHeight, autoWidthSpec, heightMode);
    }

    /**
     * Checks whether the text size still needs to be reduced to fit the specified width.
     *
     * @param widthSpec measured text width
     * @param text available width
     * @param textSize textSize
     *
     * @return boolean
     */
    private boolean needAutoSize(float widthSpec, int text, float textSize) {
        // Uniform type with a line limit other than one shrinks until the laid-out line count
        // fits. Otherwise it shrinks until the single-line width fits.
        if (autoSizeTextTypeFlag && getMaxLines() != 1) {
            // Multi-line text: shrink until the line count fits into the maximum lines.
            return getCurLineCount(text) > getMaxLines() && textSize > minTextSize;
        }
        return widthSpec > text && textSize > minTextSize;
    }

    @SuppressWarnings({"ParameterAssignment", "FallThrough"})
    private void adjustTextSize(int autoWidth, int autoHeight, int autoWidthSpec, int heightMode) {
        // Uniform type without a line limit (TextView's default is Integer.MAX_VALUE) has no line
        // count to fit.
        if (autoSizeTextTypeFlag && getMaxLines() == Integer.MAX_VALUE) {
            return;
        }
        // A zero step would never lower the size, so the loop would not end. Non-positive values
        // also mean the custom auto-size is unconfigured.
        if (minTextSize <= 0 || stepGranularity <= 0) {
            return;
        }
        float text = originalTextSize;
        CharSequence textCharSequence = getText();
        TransformationMethod method = getTransformationMethod();
        // Measures the text as displayed, e.g. after an all-caps or password transformation.
        if (method != null) {
            textCharSequence = method.getTransformation(textCharSequence, this);
        }
        String textString = textCharSequence.toString();
        textPaint.setTextSize(text);
        float widthSpec = textPaint.measureText(textString);

        // Example: original 25px, step 2, minimum 20 gives trials 23, 21, 19. The loop stops at
        // 19, which is raised to 20 below.
        while (needAutoSize(widthSpec, autoWidthSpec, text)) {
            text -= stepGranularity;
            textPaint.setTextSize(text);
            widthSpec = textPaint.measureText(textString);
        }
        // MeasureSpec.UNSPECIFIED is 0, the value of TypedValue.COMPLEX_UNIT_PX, so the size is
        // applied in pixels.
        setTextSize(MeasureSpec.UNSPECIFIED, text < minTextSize ? minTextSize : text);
        measureHeight(autoHeight, autoWidth, heightMode);
    }

    private int getCurLineCount(int autoWidth) {
        CharSequence textCharSequence = getText();
        if (textCharSequence == null) {
            return 0;
        }
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(
                textCharSequence, 0, textCharSequence.length(), textPaint, autoWidth);
        return builder.build().getLineCount();
    }

    /**
     * Reduces the maximum line count by one when the laid-out text is taller than the
     * available height.
     *
     * @param autoHeight autoHeight
     * @param autoWidth autoWidth
     * @param heightMode heightMode
     */
    private void measureHeight(int autoHeight, int autoWidth, int heightMode) {
        // An unspecified height has no bound to fit, so the line limit is left alone.
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            return;
        }
        int maxLines = getMaxLines();
        if (maxLines <= 1) {
            return;
        }
        autoWidth -= getTotalPaddingLeft() + getTotalPaddingRight();
        autoHeight -= getExtendedPaddingBottom() + getExtendedPaddingTop();

        if (autoHeight <= 0) {
            return;
        }

        // Lay out the text at the available width to get its height
        CharSequence text = getText();
        staticLayout = new StaticLayout(text, textPaint, autoWidth, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        int lineCount = staticLayout.getLineCount();
        int autoHeightGet = staticLayout.getHeight();

        // The limit drops by one only when the text is too tall and overruns maxLines by at most
        // one line. The lowered limit stays on the view, and later passes can lower it again.
        if (autoHeightGet > autoHeight && lineCount > 1 && lineCount <= (maxLines + 1)) {
            setMaxLines(lineCount - 1);
        }
    }

    /**
     * Calls {@code onTextContextMenuItem(int)} of the parent class.
     *
     * @param itemId itemId
     *
     * @return boolean
     */
    @Override
    public boolean onTextContextMenuItem(int itemId) {
        return super.onTextContextMenuItem(itemId);
    }

    /**
     * Sets the content of this {@code HwTextView} with the specified buffer type
     * and requests a new layout when the custom auto-size is configured.
     *
     * @param text text
     * @param type type
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // The TextView constructor also calls setText while both fields are still 0, so no layout
        // is requested then. Later text changes re-run auto-size on the next measure.
        if (minTextSize > 0 && stepGranularity > 0) {
            requestLayout();
        }
    }

    /**
     * Sets the style of this {@code HwTextView}.
     *
     * @param resId resId
     */
    @Override
    public void setTextAppearance(@StyleRes int resId) {
        super.setTextAppearance(resId);
    }

    /**
     * Sets the android autosize value,
     * checking whether the input value of this {@code HwTextView}
     * is the same as the current value.
     * If yes, do not continue.
     * If no, reassign the value.
     *
     * @param flag boolean
     */
    public void setUseAndroidAutoSize(boolean flag) {
        if (useAndroidAutoSize == flag) {
            return;
        }
        useAndroidAutoSize = flag;
        if (minTextSize > 0 && stepGranularity > 0) {
            requestLayout();
        }
    }
}
