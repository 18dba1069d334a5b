/*
 * Phone variant of the base seek bar: constructors forward to the base class, getHonorWidgetName
 * reports this subclass, and the overridden factory hands the base class a generic event detector
 * from the phone package built on the view's context.
 */
package com.hihonor.uikit.phone.hwseekbar.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.hihonor.uikit.phone.hwunifiedinteract.widget.HwGenericEventDetector;

/**
 * SeekBar widget
 */
public class HwSeekBar extends com.hihonor.uikit.hwseekbar.widget.HwSeekBar
{
    public HwSeekBar(@NonNull Context context) {
        super(context);
    }

    /**
     * HwSeekBar
     *
     * @param context context
     * @param attrs attrs
     */
    public HwSeekBar(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwSeekBar(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 获取控件名
     *
     * @return 返回控件名
     */
    @Override
    public String getHonorWidgetName() {
        return HwSeekBar.class.getName();
    }

    /**
     * create generic event detector
     *
     * @return HwGenericEventDetector
     */
    @Override
    protected HwGenericEventDetector createGenericEventDetector() {
        // A new detector is created on each call rather than cached.
        return new HwGenericEventDetector(getContext());
    }
}
