/*
 * Draws an HnShadow behind a bound slide view, as part of the bottom sheet's scrim. The view is
 * measured taller by twice the shadow elevation, and its layout bounds are passed on moved up by
 * that amount. When its size changes, the shadow is sized to the slide view's width plus the
 * shadow offset on each side, and it is drawn centred through a horizontal shift. bindSlideView
 * must be called before a size change; otherwise the shadow keeps its previous size and shift.
 */
package com.hihonor.uikit.hwbottomsheet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.uikit.hweffect.engine.HnShadow;

/**
 * Shadow for BottomSheet scrim background
 *
 */
public class CoverShadowView extends View {

    private static final String logTag = "CoverShadowView";

    private static final int FIXED_GAP = 2;

    /**
     * Shadow elevation cut to whole pixels at construction; used for both the extra height and the
     * upward layout shift.
     */
    private int topGap;

    private float horizontalShift;

    private HnShadow shadow;

    private View slideView;

    public CoverShadowView(final Context context) {
        this(context, null);
    }

    public CoverShadowView(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * CoverShadowView
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public CoverShadowView(
            final Context context,
            @Nullable final AttributeSet attrs,
            final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shadow = new HnShadow(this, attrs, defStyleAttr, 0, false);
        topGap = (int) getShadowElevation();
    }

    /**
     * 绑定滑动视图，其宽度决定阴影的水平位置和尺寸
     *
     * @param view view
     */
    public void bindSlideView(final View view) {
        slideView = view;
    }

    /**
     * getHonorWidgetName
     *
     * @return String
     */
    public String getHonorWidgetName() {
        return CoverShadowView.class.getName();
    }

    public float getShadowElevation() {
        return shadow.getShadowElevation();
    }

    /**
     * Only sets translationY to the difference from the stored gap, which stays unchanged.
     * Example: a stored gap of 10 and a topGap of 16 give a translation of 6.
     */
    public void initTopGap(final int topGap) {
        final int dyUnconsumed = topGap - this.topGap;
        setTranslationY(dyUnconsumed);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // The translation is undone by restore, so later drawing on the canvas is not shifted.
        canvas.translate(horizontalShift, 0);
        shadow.onDraw(canvas);
        canvas.restore();
    }

    @Override
    protected void onLayout(
            final boolean changed,
            final int left,
            final int top,
            final int right,
            final int bottom) {
        // Both edges move up by topGap, matching the topGap of extra height added on each side in
        // onMeasure.
        super.onLayout(changed, left, top - topGap, right, bottom - topGap);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int w = MeasureSpec.getSize(widthMeasureSpec);
        final int h = MeasureSpec.getSize(heightMeasureSpec);
        // Height gains topGap above and below; width is taken from the spec as given.
        setMeasuredDimension(w, h + (topGap << 1));
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skipped when no slide view is bound, leaving horizontalShift and the shadow size as they
        // were.
        if ((w != oldw || h != oldh) && slideView != null) {
            final float shadowElevation = shadow.getShadowElevation();
            final float offset = shadowElevation + shadow.getShadowOffsetX();
            final int integerOffset = (int) offset;
            // Example: width 1080, slide width 1000, elevation 12 and X offset 0 give an offset of
            // 12, a shift of 40 - 12 = 28 and a shadow width of 1024.
            horizontalShift = ((w - slideView.getMeasuredWidth()) >>> 1) - integerOffset;
            shadow.onApplyViewSize(integerOffset * 2 + slideView.getMeasuredWidth(), h);
        }
    }

    /**
     * setBlur
     *
     */
    public void setBlur() {
        shadow.setShadowBaseType(0);
    }

    /**
     * setUsedInLauncher
     *
     * @param usedInLauncher usedInLauncher
     */
    public void setUsedInLauncher(boolean usedInLauncher) {}
}
