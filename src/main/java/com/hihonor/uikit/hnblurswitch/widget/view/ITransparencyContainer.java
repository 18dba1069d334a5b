/*
 * Describes a view that holds a gradient blur style and a grayscale listener, and turns the blur
 * on and off by adding or removing the GRADIENT_BLUR effect on that style. Implementers supply the
 * bind and get pairs, which HnGradientBlurSwitch uses to share one style and listener per view.
 * The other methods are overridable defaults. openBlur resets the style, binds the listener when
 * isNeedUpdateColorListener allows it, and sets a Rect shape covering the view's current width and
 * height. On a view not yet laid out, that Rect is 0 by 0. openBlur then adds and initialises the
 * effect, and closeBlur removes it.
 */
package com.hihonor.uikit.hnblurswitch.widget.view;

import android.graphics.Rect;
import android.view.View;

import com.hihonor.uikit.hnmagicsystem.listener.IColorChangedReceiver;
import com.hihonor.uikit.transparency.effect.ShapeType;
import com.hihonor.uikit.transparency.effect.ViewEffectType;
import com.hihonor.uikit.transparency.effect.listeners.GrayscaleUpdateListener;
import com.hihonor.uikit.transparency.style.AbsViewStyle;
import com.hihonor.uikit.transparency.style.HnGradientBlurStyle;

/**
 * 抽象出应用内毛玻璃需要进行毛玻璃的View的基本类型，即调用 openBlur/closeBlur 来管理毛玻璃的开启。
 */
public interface ITransparencyContainer extends IColorChangedReceiver {
    /**
     * 绑定应用内毛玻璃计算样式
     *
     * @param gradientBlurStyle 应用内毛玻璃计算样式
     */
    void bindGradientStyle(HnGradientBlurStyle gradientBlurStyle);

    /**
     * 获取应用内毛玻璃计算样式
     *
     * @return HnGradientBlurStyle 应用内毛玻璃计算样式
     */
    HnGradientBlurStyle getGradientStyle();

    /**
     * 绑定亮度更新监听器。
     *
     * @param updateListener 亮度更新监听器
     */
    void bindUpdateListener(GrayscaleUpdateListener updateListener);

    /**
     * 获取亮度更新监听器。
     *
     * @return 亮度更新监听器
     */
    GrayscaleUpdateListener getUpdateListener();

    /**
     * 默认以Rect形状打开毛玻璃效果
     *
     * @param view 被进行毛玻璃效果的视图
     * @param gradientBlurStyle 应用内毛玻璃样式计算封装器
     * @param updateListener 亮度更新监听器
     */
    default void openBlur(View view, HnGradientBlurStyle gradientBlurStyle,
            GrayscaleUpdateListener updateListener) {
        // Any null argument makes the call a no-op, leaving the style untouched.
        if (gradientBlurStyle == null || view == null || updateListener == null) {
            return;
        }

        // 1. 重置旧参数
        gradientBlurStyle.resetParams();

        // 2. 按需绑定颜色变化监听
        if (isNeedUpdateColorListener()) {
            // Implementers that return false from isNeedUpdateColorListener keep the listener
            // unbound from the style.
            gradientBlurStyle.bindColorUpdateListener(updateListener);
        }

        // 3. 设置矩形信息
        gradientBlurStyle.getSharedArgs()
                .withShape(ShapeType.Rect)
                .withRect(new Rect(0, 0, view.getWidth(), view.getHeight()));

        // 4. 添加属性效果
        gradientBlurStyle.addEffects(ViewEffectType.GRADIENT_BLUR);

        // 5. 初始化属性效果
        gradientBlurStyle.initEffects(gradientBlurStyle.getSharedArgs());
    }

    /**
     * 获取容器类需要使用的子场景
     *
     * @return 子场景类型，默认为0
     */
    default int getSubScenes() {
        // Default sub-scene is 0 unless an implementer overrides it.
        return 0;
    }

    /**
     * 关闭当前视图的毛玻璃效果
     *
     * @param view 被进行毛玻璃效果的视图
     * @param subScene 子场景类型
     * @param gradientBlurStyle 毛玻璃计算封装类
     * @param updateListener 亮度更新监听器
     */
    default void closeBlur(View view, int subScene,
            AbsViewStyle gradientBlurStyle, GrayscaleUpdateListener updateListener) {
        // The default needs all three arguments to be non-null, though it only uses the style;
        // subScene is not used here.
        if (gradientBlurStyle != null && view != null && updateListener != null) {
            gradientBlurStyle.removeEffects(ViewEffectType.GRADIENT_BLUR);
        }
    }

    /**
     * 默认为True
     *
     * @return 在openBlur时，如果需要绑定Container级别的亮度变化监听，返回true
     */
    default boolean isNeedUpdateColorListener() {
        // Default true, so the default openBlur binds the listener to the style.
        return true;
    }

    /**
     * 注册需要接收颜色变化的子View，默认不做处理。
     *
     * @param view 子View
     */
    default void registerChildView(View view) {}
}
