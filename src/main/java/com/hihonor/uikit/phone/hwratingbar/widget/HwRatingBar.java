/*
 * Phone variant of the base rating bar that adds only its own widget name; each constructor
 * forwards unchanged to the matching base constructor, and getHonorWidgetName reports this
 * subclass rather than the base class.
 */
package com.hihonor.uikit.phone.hwratingbar.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

/**
 * Ratingbar widget
 */
public class HwRatingBar extends com.hihonor.uikit.hwratingbar.widget.HwRatingBar {

    public HwRatingBar(@NonNull Context context) {
        super(context);
    }

    public HwRatingBar(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwRatingBar(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 获取控件名
     *
     * @return 返回控件名
     */
    @Override
    public String getHonorWidgetName() {
        return HwRatingBar.class.getName();
    }
}
