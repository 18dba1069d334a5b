/*
 * Phone variant of the base image view: each constructor ends in the base class,
 * getHonorWidgetName reports this subclass rather than the base class, and the factory override
 * hands the base class a compound event detector from the phone package.
 */
package com.hihonor.uikit.phone.hwimageview.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.hihonor.uikit.phone.hwunifiedinteract.widget.HwCompoundEventDetector;

/**
 * HwImageView
 */
public class HwImageView extends com.hihonor.uikit.hwimageview.widget.HwImageView
{
    public HwImageView(@NonNull Context context) {
        // Delegates with null attributes so the one-argument form goes through the two-argument
        // constructor.
        this(context, null);
    }

    /**
     * HwImageView
     *
     * @param context context
     * @param attrs attrs
     */
    public HwImageView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwImageView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * getHonorWidgetName
     *
     * @return String
     */
    @Override
    public String getHonorWidgetName() {
        return HwImageView.class.getName();
    }

    /**
     * create compound event detector
     *
     * @return HwCompoundEventDetector
     */
    @Override
    protected HwCompoundEventDetector createCompoundEventDetector() {
        // A new detector is built on each call, bound to this view's context.
        return new HwCompoundEventDetector(getContext());
    }
}
