/*
 * Selected-item indicator that is fully opaque from construction. It can draw a transparency
 * style, a plain rounded color background, or both. onMeasure forces an exact height from a
 * dimension chosen by the land-layout check, and rebuilds the rounded shape whenever half of that
 * height changes. onLayout passes the bounds and shape to the style, if one exists, and then
 * applies the compat color. setupCompatColors chooses a translucent tint by dark mode and sets it
 * as the background. setViewStyleWithScenes creates the mediator and style once and prepares blur
 * and fill effects.
 */
package com.hihonor.uikit.hwbottomnavigationview.widget.indicator.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hwbottomnavigationview.widget.HnBottomNaviUtils;
import com.hihonor.uikit.hwbottomnavigationview.widget.indicator.material.SelectIndicatorRepoCreator;
import com.hihonor.uikit.transparency.effect.ShapeType;
import com.hihonor.uikit.transparency.effect.ViewEffectType;
import com.hihonor.uikit.transparency.style.AbsViewStyle;
import com.hihonor.uikit.transparency.style.StyleType;
import com.hihonor.uikit.transparency.style.mediators.IViewStyleMediator;
import com.hihonor.uikit.transparency.style.mediators.ViewStyleMediator;
import com.hihonor.uikit.transparency.view.IStylable;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 选中指示器，支持透明风格及兼容颜色背景。
 */
public class HnSelectedIndicator extends BaseIndicatorView implements IStylable {
    private static final String LOG_TAG = "HnSelectedIndicator";

    /**
     * One drawable is reused throughout: onMeasure replaces its shape, and applyIndicatorColor
     * sets its paint color.
     */
    private final ShapeDrawable backgroundDrawable = new ShapeDrawable();

    private StyleType styleType = StyleType.NORMAL;

    // 透明风格
    private AbsViewStyle viewStyle;
    private IViewStyleMediator styleMediator;

    /**
     * While this stays TRANSPARENT, no background is set by this class. Only setupCompatColors
     * changes it.
     */
    private int indicatorColor = Color.TRANSPARENT;
    /**
     * Caches the last radius used for the shape. Starting at 0 makes the first measure with a
     * nonzero height build the shape.
     */
    private float cornerRadius = 0.0f;
    /**
     * RoundRectShape reads eight values, an x and y radius for each of the four corners, so one
     * fill gives every corner the same radius.
     */
    private final float[] cornerRadii = new float[8];

    public HnSelectedIndicator(Context context) {
        this(context, null);
    }

    public HnSelectedIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnSelectedIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HnSelectedIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setAlphaToOne();
    }

    private void applyIndicatorColor() {
        // Returning here leaves any existing background in place.
        if (indicatorColor == Color.TRANSPARENT) {
            return;
        }
        backgroundDrawable.getPaint().setColor(indicatorColor);
        // Sets the background again on every layout, after the shape may have changed during
        // measure.
        setBackground(backgroundDrawable);
    }

    private boolean isNeedLandItemLayout() {
        return HnBottomNaviUtils.isNeedLandItemLayout(getContext());
    }

    @Override
    public AbsViewStyle getViewStyle() {
        return viewStyle;
    }

    @Override
    public void onColorModeChanged(int colorMode, float colorValue, boolean isDark, int durationMills,
        Bundle effectValues) {
        if (colorMode == 1 && viewStyle != null) {
            viewStyle.setColorModeWithAnimator(isDark, colorValue, durationMills);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (viewStyle != null) {
            AbsViewStyle.SharedArgs sharedArgsData = viewStyle.getSharedArgs();
            sharedArgsData.rect = new Rect(0, 0, getWidth(), getHeight());
            sharedArgsData.cornerRadius = getHeight() / 2.0f;
            if (getWidth() == getHeight()) {
                sharedArgsData.shape = ShapeType.Circle;
            } else {
                sharedArgsData.shape = ShapeType.G2Rect;
            }
            viewStyle.initEffects(sharedArgsData);
        }
        // Runs whether or not a style exists, so the color background and the style can both be
        // present.
        applyIndicatorColor();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored. The height comes from the land or normal item
        // dimension, and the width spec is passed through unchanged.
        int measuredHeight = getContext().getResources().getDimensionPixelSize(
                isNeedLandItemLayout() ? com.hihonor.uikit.hwbottomnavigationview.R.dimen
                        .hwbottomnavigationview_item_transparency_land_height
                        : com.hihonor.uikit.hwbottomnavigationview.R.dimen
                                .hwbottomnavigationview_item_transparent_height);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);
        // For example, a dimension of 48px gives a radius of 24, and all eight corner values
        // become 24.
        float radius = measuredHeight / 2.0f;
        // The shape is rebuilt only when the radius differs, such as when the layout switches
        // between land and normal heights.
        if (cornerRadius != radius) {
            cornerRadius = radius;
            Arrays.fill(cornerRadii, radius);
            RoundRectShape rectShape = new RoundRectShape(cornerRadii, null, null);
            backgroundDrawable.setShape(rectShape);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewStyle != null) {
            viewStyle.performDispatchTouchEvent(true, event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setViewStyleType(StyleType styleType) {
        // ignore
    }

    @Override
    public void setViewStyleWithScenes(StyleType styleType, int currentDegree) {
        if (this.styleType == styleType) {
            return;
        }
        this.styleType = styleType;
        if (styleMediator == null) {
            // Unlike the follow indicator, no style config file is given here, and only the repo
            // creator and degree factory are set.
            styleMediator = new ViewStyleMediator(this);
            styleMediator.getStyleConfig()
                    // 材质repo
                    .withRepoCreator(new SelectIndicatorRepoCreator(getContext()))
                    // 维度转换
                    .withDegreeFactory(null)
                    .build();
            // 创建风格
            viewStyle = styleMediator.createViewStyle(styleType, currentDegree);
            // The blur and fill effects are prepared right after the style is created, before any
            // layout passes them shared args.
            ArrayList<ViewEffectType> effectTypes = new ArrayList<>();
            effectTypes.add(ViewEffectType.BLUR);
            effectTypes.add(ViewEffectType.FILL);
            // 初始化将要用到的材质值
            viewStyle.initMaterialEffects(effectTypes);
        }
    }

    /**
     * 选中颜色
     *
     * @param isDarkMode 是否是暗黑模式
     */
    public void setupCompatColors(boolean isDarkMode) {
        // ARGB literals: white with alpha 0x1F (about 12%) in dark mode, and black with alpha 0x0F
        // (about 6%) otherwise. Neither is TRANSPARENT, so the following apply always sets the
        // background.
        indicatorColor = isDarkMode ? 0x1FFFFFFF : 0x0F000000;
        applyIndicatorColor();
        // The color is logged as a signed decimal int, so 0x1FFFFFFF appears as 536870911.
        HnLogger.debug(LOG_TAG,
                "setupCompatColors: isDark=" + isDarkMode + ", color=" + indicatorColor);
    }
}
