/*
 * Lays out the blur pattern in a transparency style. It forwards its style type to both the top
 * and bottom containers and remembers the last type, so a repeated call with the same value does
 * nothing.
 */
package com.hihonor.uikit.hntransparentpattern.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hntransparentpattern.R;
import com.hihonor.uikit.transparency.style.AbsViewStyle;
import com.hihonor.uikit.transparency.style.StyleType;
import com.hihonor.uikit.transparency.utils.TransparencyUtils;
import com.hihonor.uikit.transparency.view.IStylable;

/**
 * 具备透明风格的布局组件。
 */
public class HnTransparentPattern extends HnBlurBasePattern implements IStylable {

    private static final String LOG_TAG = "HnTransparentPattern";

    private StyleType styleType;

    public HnTransparentPattern(Context context) {
        this(context, null);
    }

    public HnTransparentPattern(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hnBlurBasePatternStyle);
    }

    public HnTransparentPattern(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Applies the base class's style type at construction; styleType is still null here, so
        // this first call reaches both containers unless that type is null as well.
        setViewStyleType(mBlurStyleType);
    }

    /**
     * Empty body: this pattern draws no top divider.
     */
    @Override
    protected void drawTopDivider(Canvas canvas) {
    }

    /**
     * 该方法未实现，始终返回空。
     *
     * @return {@code null}
     */
    @Override
    public AbsViewStyle getViewStyle() {
        return null;
    }

    @Override
    public void setViewStyleType(StyleType styleType) {
        // Compared by reference; an unchanged type is only logged and not pushed to the children
        // again.
        if (styleType == this.styleType) {
            HnLogger.debug(LOG_TAG, "styleType not change.");
            return;
        }
        TransparencyUtils.setChildViewStyle(mBottomContainer, styleType);
        TransparencyUtils.setChildViewStyle(mTopContainer, styleType);
        // Recorded only after both containers have been updated.
        this.styleType = styleType;
    }
}
