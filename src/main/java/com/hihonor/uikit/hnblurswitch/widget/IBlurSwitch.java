package com.hihonor.uikit.hnblurswitch.widget;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.hihonor.uikit.hnmagicsystem.listener.IColorChangedReceiver;

/**
 * 提供毛玻璃效果的开关
 */
public interface IBlurSwitch {
    /**
     * 向当前模糊Switch中添加一个监听亮度变化的接收器
     *
     * @param callback 待添加颜色变化监听
     */
    default void addColorChangedReceiver(IColorChangedReceiver callback) {}

    /**
     * 移除监听亮度变化的接收器
     *
     * @param callback 待移除的回调
     */
    default void removeColorChangedReceiver(IColorChangedReceiver callback) {}

    /**
     * 当view所在窗口属性发生改变时，通过此方法刷新加载毛玻璃效果
     */
    default void requestColorChanged() {}

    /**
     * 清理灰度状态
     */
    default void resetGrayUpdateState() {}

    /**
     * 配置应用间的通信类型
     *
     * @param crossType 0-不做配置，1-发layer；2-发backdrop；3-发layer
     */
    default void setCrossWindowType(int crossType) {}

    /**
     * 配置View是否开启毛玻璃效果。
     *
     * @param enable true表示开启毛玻璃；false表示关闭毛玻璃
     * @return 当前对象，用于链式访问
     */
    IBlurSwitch setViewBlurEnable(boolean enable);

    /**
     * 更改蒙层颜色alpha值。
     *
     * @param alpha alpha值大小范围在[0,1]之间
     */
    default void setBlurMaskColorAlpha(float alpha) {}

    /**
     * 设置自定义蒙版颜色
     *
     * @param color 自定义蒙层颜色色值
     */
    default void setCustomizeBlurMaskColor(int color) {}

    /**
     * 设置毛玻璃效果，是否增强子组件和Child的颜色
     *
     * @param isChildColorEnhanced 是否增强子组件和Child的颜色
     */
    default void setIsChildColorEnhanced(boolean isChildColorEnhanced) {}

    /**
     * 传入打开毛玻璃效果的边界
     *
     * @param blurBounds 需要打开毛玻璃效果的边界
     */
    default void setBlurOutLine(@NonNull Rect blurBounds) {}
}
