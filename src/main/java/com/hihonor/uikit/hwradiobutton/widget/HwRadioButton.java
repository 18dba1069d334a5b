/*
 * A radio button that themes its context, reads autosize, line-height and font-family attributes,
 * and gives text sizing to HnAdjustTextUtil on each measure pass unless it has been turned off for
 * a single pass. When both font families are set, setChecked switches the typeface to match the
 * checked state. When a ripple rectangle is set and the start color is non-zero, onDraw draws the
 * text twice: outside the rounded rectangle with the plain typeface and start color, then inside
 * it with the checked typeface and end color. Callers update the rectangle with updateRipple and
 * the colors with setDynamicColors.
 */
package com.hihonor.uikit.hwradiobutton.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.uikit.hwcommon.utils.HnAdjustTextUtil;
import com.hihonor.uikit.hwradiobutton.R;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;
import com.hihonor.uikit.hwresources.utils.HwWidgetInstantiator;

public class HwRadioButton extends RadioButton {
    // Widget type constants used to look up the device class
    private static final int WIDGET_TYPE = 15;
    private static final int WIDGET_SUBTYPE = 1;

    // Text size and typeface fields
    private float initialTextSize;
    private String fontFamily;
    private String checkedFontFamily;
    /**
     * Used only by onDraw's split pass; setChecked builds its own typefaces from the family names.
     */
    private Typeface typeface;
    private Typeface checkedTypeface;

    // Auto text size fields
    private float minAutoSizeTextSize;
    private float autoSizeStepGranularity;
    /**
     * Pixel heights truncated to int, given to adjustTextUtil once during construction.
     */
    private int singleLineHeight;
    private int doubleLineHeight;
    /**
     * True when hnAutoSizeTextType is uniform or missing, because uniform is the default it is
     * read with.
     */
    private boolean autoSizeTextEnabled;
    private HnAdjustTextUtil adjustTextUtil;

    // Ripple effect fields
    private final Path ripplePath = new Path();
    /**
     * Holds a copy of the caller's rectangle; RectF.set copies the values, so later changes to the
     * caller's object do not move the ripple.
     */
    private final RectF rippleBounds = new RectF();
    private boolean rippleEnabled = false;
    private float rippleRadius;

    // Dynamic color fields
    private int dynamicStartColor;
    private int dynamicEndColor;

    // Other fields
    private boolean disableAutoTextOnce = false;

    public HwRadioButton(@NonNull Context context) {
        this(context, null);
    }

    public HwRadioButton(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hwRadioButtonStyle);
    }

    public HwRadioButton(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        // The theme wrapping has to happen inside the super call, before the instance exists, so
        // it is done in a static helper.
        super(wrapWithTheme(context, defStyleAttr), attrs, defStyleAttr);

        // super.getContext() is the wrapped context, so the attributes resolve against the widget
        // theme.
        initAttributes(super.getContext(), attrs, defStyleAttr);
    }

    /**
     * 初始化属性
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Use theme attribute as default style
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HwRadioButton,
                defStyleAttr, R.style.Widget_Magic_HwRadioButton);

        minAutoSizeTextSize = array
                .getDimension(R.styleable.HwRadioButton_hnAutoSizeMinTextSize, 0);
        autoSizeStepGranularity = array
                .getDimension(R.styleable.HwRadioButton_hnAutoSizeStepGranularity, 0);

        doubleLineHeight = (int) array.getDimension(R.styleable.HwRadioButton_hnDoubleLineHeight, 0);
        singleLineHeight = (int) array.getDimension(R.styleable.HwRadioButton_hnSingleLineHeight, 0);

        fontFamily = array.getString(R.styleable.HwRadioButton_android_fontFamily);
        checkedFontFamily = array.getString(R.styleable.HwRadioButton_hnCheckedFontFamily);

        // The type is read as an int and only compared with uniform; any other value turns
        // adjustTextUtil's autosizing off.
        int textTyp = array.getInt(R.styleable.HwRadioButton_hnAutoSizeTextType,
                TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        autoSizeTextEnabled = textTyp == TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM;
        array.recycle();
        // With neither value set, the TextView's own autosize values are used instead. They are
        // read first because turning platform autosizing off clears them. It is then turned off so
        // that only adjustTextUtil resizes the text.
        if (minAutoSizeTextSize == 0 && autoSizeStepGranularity == 0) {
            // If min autosize is 0 and granularity is 0,
            // get it from Widget autosize configure and for auto text size.
            minAutoSizeTextSize = getAutoSizeMinTextSize();
            autoSizeStepGranularity = getAutoSizeStepGranularity();
            setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE);
        }
        initialTextSize = getTextSize();

        // Created once here; onMeasure calls it without a null check and relies on this having
        // run.
        adjustTextUtil = new HnAdjustTextUtil(initialTextSize, minAutoSizeTextSize, autoSizeStepGranularity,
                autoSizeTextEnabled, this);
        adjustTextUtil.setLineHeight(singleLineHeight, doubleLineHeight);

        // 初始化 Typeface
        if (fontFamily != null) {
            typeface = Typeface.create(fontFamily, Typeface.NORMAL);
        } else {
            typeface = Typeface.DEFAULT;
        }

        if (checkedFontFamily != null) {
            checkedTypeface = Typeface.create(checkedFontFamily, Typeface.NORMAL);
        } else {
            // The fallbacks, plain for unchecked and bold for checked, affect only onDraw's split
            // pass, because setChecked leaves the typeface alone when a family is missing.
            checkedTypeface = Typeface.DEFAULT_BOLD;
        }
        // The constructor's setChecked ran before the families were read, so the typeface for the
        // current checked state is applied now.
        setChecked(isChecked());
    }

    private static Context wrapWithTheme(Context context, int defStyleAttr) {
        return HwWidgetCompat.wrapContext(context, defStyleAttr, R.style.Theme_Magic_HwRadioButton);
    }

    @Nullable
    public static HwRadioButton instantiate(@NonNull Context context) {
        // Resolves a class name for the current device type and builds it. Any result that is not
        // an HwRadioButton, null included, gives null.
        Object object = HwWidgetInstantiator.instantiate(context,
                HwWidgetInstantiator.getDeviceClassName(context, HwRadioButton.class,
                        HwWidgetInstantiator.getCurrentType(context, WIDGET_TYPE, WIDGET_SUBTYPE)),
                HwRadioButton.class);
        if (object instanceof HwRadioButton) {
            return (HwRadioButton) object;
        } else {
            return null;
        }
    }

    /**
     * 应用 text size
     * @param textSize px 单位
     */
    public void applyTextSize(float textSize) {
        // Pixel units, so the value is not scaled by density or font scale.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * 禁用下一次 autoSize 文本缩放
     */
    public void disableAutoTextOnce() {
        this.disableAutoTextOnce = true;
    }

    /**
     * 获取 honor 组件名称
     */
    public String getHonorWidgetName() {
        // Always returns the base class name, even for an instance of a subclass.
        return HwRadioButton.class.getName();
    }

    /**
     * 获取初始文本尺寸（px）
     */
    public float getInitialTextSize() {
        return initialTextSize;
    }

    /**
     * 计算指定宽度下的最优文本尺寸
     */
    public float getOptimalTextSizeForWidth(int containerWidth) {
        // Falls back to the current text size in case the helper has not been created yet.
        if (adjustTextUtil == null) {
            return getTextSize();
        }
        return adjustTextUtil.calculateOptimalTextSize(containerWidth);
    }

    // ============ Ripple / Indicator 相关 ============

    /**
     * 清除 ripple 效果
     */
    public void clearRipple() {
        // Keeps rippleBounds; a later updateRipple call with a non-null rectangle turns the effect
        // back on.
        rippleEnabled = false;
        invalidate();
    }

    /**
     * 设置 ripple 区域外与区域内的文本颜色
     *
     * @param startColor ripple 区域外的文本颜色，为 0 时不绘制 ripple 效果
     * @param endColor ripple 区域内的文本颜色
     */
    public void setDynamicColors(int startColor, int endColor) {
        this.dynamicStartColor = startColor;
        this.dynamicEndColor = endColor;
        invalidate();
    }

    /**
     * 更新 ripple / indicator 位置和尺寸
     *
     * @param bounds 指示条边界（RectF），如果为 null 则禁用 ripple
     * @param radius 圆角半径（px）
     */
    public void updateRipple(RectF bounds, float radius) {
        // Only stores state without calling invalidate, so the new bounds appear on the next draw.
        // The radius is stored even when bounds is null.
        if (bounds != null) {
            rippleBounds.set(bounds);
            rippleEnabled = true;
        } else {
            rippleEnabled = false;
        }
        this.rippleRadius = radius;
    }

    // ============ setText 处理 autosize ============

    /**
     * setText 时重新触发测量
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // 触发一次 requestLayout 确保重新测量
        if (minAutoSizeTextSize > 0 && autoSizeStepGranularity > 0) {
            requestLayout();
        }
    }

    // ============ setChecked 处理 typeface 切换 ============

    @Override
    public void setChecked(boolean checked) {
        // The CompoundButton constructor can call this before the families are read, so
        // initAttributes calls it again afterwards. With either family null, the typeface is left
        // untouched.
        if (checkedFontFamily == null || fontFamily == null) {
            super.setChecked(checked);
            return;
        }

        if (checked) {
            // A new Typeface is created on each call from the family name.
            setTypeface(Typeface.create(checkedFontFamily, Typeface.NORMAL));
        } else {
            setTypeface(Typeface.create(fontFamily, Typeface.NORMAL));
        }
        super.setChecked(checked);
    }

    // ============ onMeasure 处理 autosize ============

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!disableAutoTextOnce) {
            // The width and height sizes and the height mode are given to adjustTextUtil, which
            // may change the text size before the superclass measures.
            adjustTextUtil.autoText(MeasureSpec.getSize(widthMeasureSpec),
                    MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.getMode(heightMeasureSpec));
        }
        // Reset whether or not the call above was skipped, so disableAutoTextOnce lasts only one
        // measure pass.
        disableAutoTextOnce = false;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // ============ onDraw ripple 效果 ============

    @Override
    protected void onDraw(Canvas canvas) {
        if (!rippleEnabled || dynamicStartColor == 0) {
            super.onDraw(canvas);
            return;
        }

        Paint paint = getPaint();
        // getPaint is the TextView's shared paint, so its typeface, shader and color filter are
        // saved here and restored at the end. Without that, later draws would keep the ripple
        // colors.
        Typeface savedTypeface = paint.getTypeface();
        Shader savedShader = paint.getShader();
        ColorFilter savedColorFilter = paint.getColorFilter();

        // Cleared so that no filter tints the shader colors set below.
        paint.setColorFilter(null);

        ripplePath.reset();
        ripplePath.addRoundRect(rippleBounds, rippleRadius, rippleRadius, Path.Direction.CW);

        // 绘制未选中区域的文本（排除 ripple 区域）
        int saveCount = canvas.save();
        canvas.clipOutPath(ripplePath);

        paint.setTypeface(this.typeface);
        final int startColor = this.dynamicStartColor;
        // A gradient with the same color at both ends paints a solid color. Because a shader takes
        // over from the paint color, the color holds even though the TextView sets the paint color
        // from its own text color while drawing.
        Shader startShader = new LinearGradient(
                0f, 0f, 1f, 1f,
                startColor,
                startColor,
                Shader.TileMode.CLAMP
        );
        paint.setShader(startShader);
        super.onDraw(canvas);
        // Removes the clip-out before the inside pass sets a clip of its own.
        canvas.restoreToCount(saveCount);

        // 绘制选中区域的文本（仅被 ripple 区域裁剪）
        if (rippleBounds.right > 0 && rippleBounds.left < getWidth()
                && rippleBounds.bottom > 0 && rippleBounds.top < getHeight()) {
            saveCount = canvas.save();
            canvas.clipPath(ripplePath);

            paint.setTypeface(this.checkedTypeface);
            final int endColor = this.dynamicEndColor;
            Shader endShader = new LinearGradient(
                    0f, 0f, 1f, 1f,
                    endColor,
                    endColor,
                    Shader.TileMode.CLAMP
            );
            paint.setShader(endShader);
            super.onDraw(canvas);
            canvas.restoreToCount(saveCount);
        }

        // 恢复画笔属性
        paint.setTypeface(savedTypeface);
        paint.setShader(savedShader);
        paint.setColorFilter(savedColorFilter);
    }

    /**
     * Set indicator bounds
     * @param left left boundary of indicator
     * @param right right boundary of indicator
     */
    public void setIndicatorBounds(int left, int right) {
        // Top is 0 and bottom is the current height, which is 0 before the first layout.
        setIndicatorBounds(left, 0, right, getHeight());
    }

    /**
     * Starting at -1 means the first call with any real bounds counts as a change and triggers
     * invalidate.
     */
    private int indicatorLeft = -1;
    private int indicatorRight = -1;

    private int indicatorTop = -1;
    private int indicatorBottom = -1;
    public void setIndicatorBounds(int left, int top, int right, int bottom) {
        // Redraws only when at least one of the four edges changes; repeating the same bounds does
        // nothing.
        if (indicatorLeft != left || indicatorRight != right || indicatorTop != top || indicatorBottom != bottom) {
            indicatorLeft = left;
            indicatorTop = top;
            indicatorRight = right;
            indicatorBottom = bottom;
            invalidate();
        }
    }
}
