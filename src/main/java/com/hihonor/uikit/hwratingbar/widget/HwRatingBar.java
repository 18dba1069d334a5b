/*
 * A RatingBar whose constructors build it from a themed context, plus a factory that creates a
 * device-specific class by name. The one- and two-argument constructors chain to the
 * three-argument one, which supplies hwRatingBarStyle as the default style attribute.
 */
package com.hihonor.uikit.hwratingbar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.uikit.hwratingbar.R;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;
import com.hihonor.uikit.hwresources.utils.HwWidgetInstantiator;

/**
 * HwRatingBar
 */
public class HwRatingBar extends RatingBar {
    /**
     * Passed, together with 1, to HwWidgetInstantiator.getCurrentType in instantiate.
     */
    private static final int widgetType = 3;

    /**
     * 单参数构造
     *
     * @param context 上下文
     */
    public HwRatingBar(@NonNull Context context) {
        this(context, null);
    }

    /**
     * 双参数构造
     *
     * @param context 上下文
     * @param attrs 属性的配置
     */
    public HwRatingBar(@NonNull Context context,
        @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.hwRatingBarStyle);
    }

    /**
     * 三参数构造
     *
     * @param context 上下文
     * @param attrs 属性配置
     * @param defStyleAttr 初始化属性
     */
    public HwRatingBar(@NonNull Context context,
        @Nullable AttributeSet attrs, int defStyleAttr) {
        // The context is wrapped inside a static call in the super(...) argument, because Java
        // allows no statement before the super constructor. RatingBar receives the wrapped
        // context, not the caller's.
        super(wrapWithRatingBarTheme(context, defStyleAttr), attrs,defStyleAttr);
    }

    /**
     * 默认样式初始化处理
     *
     * @param context 上下文
     * @param defStyleAttr 初始化属性
     * @return 皮肤的上下文的处理;
     */
    private static Context wrapWithRatingBarTheme(@NonNull Context context,
        int defStyleAttr) {
        // wrapContext receives the caller's defStyleAttr along with Theme_Magic_HwRatingBar.
        return HwWidgetCompat.wrapContext(context, defStyleAttr,
            R.style.Theme_Magic_HwRatingBar);
    }

    /**
     * 跟随当前版本的方法
     *
     * @param context 上下文
     * @return 调用该方法后，返回当前 HwRatingBar，随版本走
     */
    @Nullable
    public static HwRatingBar instantiate(@NonNull Context context) {
        // instantiate resolves a class name from the device and the current type, then creates it
        // through HwWidgetInstantiator. It returns null when the result is null or is not an
        // HwRatingBar, since instanceof is false in both cases.
        String fullName =
            HwWidgetInstantiator.getDeviceClassName(context, HwRatingBar.class,
                HwWidgetInstantiator.getCurrentType(context, widgetType, 1));
        Object instance = HwWidgetInstantiator.instantiate(context, fullName, HwRatingBar.class);
        return instance instanceof HwRatingBar ? (HwRatingBar) instance : null;
    }

    public String getHonorWidgetName() {
        // Uses the class literal rather than getClass(), so a subclass instance still returns the
        // HwRatingBar name unless it overrides this method.
        return HwRatingBar.class.getName();
    }
}
