package com.hihonor.uikit.transparency.data.material;

import com.hihonor.uikit.hnmagicsystem.os.SystemPropertiesEx;
import com.hihonor.uikit.transparency.manager.MaterialManager;

/**
 * 颜色更新参数类
 */
public class ColorUpdateParams implements IMaterialParams {
    // 取色间隔
    private int colorPickInterval;

    // 是否使用全局的取色间隔
    private boolean useGlobalColorPickInterval;

    // 是否是GlassLayer
    private boolean glassLayer;

    // 颜色更新模式
    private int mode;

    // 渐变蒙层，颜色深色背景的阈值
    private int gradientDarkThreshold;

    // 渐变蒙层，颜色浅色背景的阈值
    private int gradientLightThreshold;

    // 渐变蒙层，颜色改变后子组件颜色深色背景的阈值
    private int childDarkThreshold;

    // 渐变蒙层，颜色改变后子组件颜色浅色背景的阈值
    private int childLightThreshold;

    /**
     * 构造函数，初始化默认参数
     */
    public ColorUpdateParams() {
        colorPickInterval = 15;
        useGlobalColorPickInterval = false;
        glassLayer = false;
        mode = 0;

        // Each threshold can be overridden by a system property. The literal is the fallback when
        // the property is unset.
        gradientDarkThreshold = SystemPropertiesEx.getInt("debug_uikit_dark_gradient_bg", 58);
        gradientLightThreshold = SystemPropertiesEx.getInt("debug_uikit_light_gradient_bg", 70);
        childDarkThreshold = SystemPropertiesEx.getInt("debug_uikit_dark_gradient_child", 52);
        childLightThreshold = SystemPropertiesEx.getInt("debug_uikit_light_gradient_child", 70);

        // A positive global interval wins and locks the value, so setColorPickInterval is ignored
        // afterwards. Zero or negative keeps 15.
        int globalInterval = MaterialManager.getColorPickInterval();
        if (globalInterval > 0) {
            colorPickInterval = globalInterval;
            useGlobalColorPickInterval = true;
        }

    }

    /**
     * 构造函数，拷贝构造
     *
     * @param param 拷贝颜色更新参数
     */
    public ColorUpdateParams(ColorUpdateParams param) {
        // useGlobalColorPickInterval is not copied, so the copy starts unlocked and accepts
        // setColorPickInterval. Properties and the global interval are not read again.
        colorPickInterval = param.getColorPickInterval();
        mode = param.getMode();
        glassLayer = param.isGlassLayer();

        gradientDarkThreshold = param.getGradientDarkThreshold();
        gradientLightThreshold = param.getGradientLightThreshold();
        childDarkThreshold = param.getChildDarkThreshold();
        childLightThreshold = param.getChildLightThreshold();
    }

    /**
     * 判断传入的两组ColorUpdateParams是否相同
     *
     * @param param1 传入的第一组参数
     * @param param2 传入的第二组参数
     * @return 两组参数是否相同
     */
    public static boolean isSameColorUpdateParams(ColorUpdateParams param1, ColorUpdateParams param2) {
        // 第二组参数为空时视为相同
        if (param1 == null || param2 == null) {
            // A null param2 always counts as same. A null param1 with a non-null param2 does not.
            // The interval, glassLayer, mode and the four thresholds are compared.
            return param2 == null;
        }

        // 逐参数判断
        return param1.getColorPickInterval() == param2.getColorPickInterval() &&
                param1.isGlassLayer() == param2.isGlassLayer() &&
                param1.getMode() == param2.getMode() &&
                param1.getGradientDarkThreshold() == param2.getGradientDarkThreshold() &&
                param1.getGradientLightThreshold() == param2.getGradientLightThreshold() &&
                param1.getChildDarkThreshold() == param2.getChildDarkThreshold() &&
                param1.getChildLightThreshold() == param2.getChildLightThreshold();
    }

    /**
     * 获取子组件深色背景的阈值
     *
     * @return 子组件深色背景的阈值
     */
    public int getChildDarkThreshold() {
        return childDarkThreshold;
    }

    /**
     * 获取子组件浅色背景的阈值
     *
     * @return 子组件浅色背景的阈值
     */
    public int getChildLightThreshold() {
        return childLightThreshold;
    }

    /**
     * 获取取色间隔
     *
     * @return 取色间隔
     */
    public int getColorPickInterval() {
        return colorPickInterval;
    }

    /**
     * 获取深色背景的阈值
     *
     * @return 深色背景的阈值
     */
    public int getGradientDarkThreshold() {
        return gradientDarkThreshold;
    }

    /**
     * 获取浅色背景的阈值
     *
     * @return 浅色背景的阈值
     */
    public int getGradientLightThreshold() {
        return gradientLightThreshold;
    }

    /**
     * 获取颜色更新模式
     *
     * @return 颜色更新模式
     */
    public int getMode() {
        return mode;
    }

    /**
     * 判断是否是GlassLayer
     *
     * @return 是否是GlassLayer
     */
    public boolean isGlassLayer() {
        return glassLayer;
    }

    /**
     * 设置子组件深色背景阈值
     *
     * @param threshold 子组件深色背景阈值
     */
    public void setChildDarkThreshold(int threshold) {
        this.childDarkThreshold = threshold;
    }

    /**
     * 设置子组件浅色背景阈值
     *
     * @param threshold 子组件浅色背景阈值
     */
    public void setChildLightThreshold(int threshold) {
        this.childLightThreshold = threshold;
    }

    /**
     * 设置取色间隔
     *
     * @param interval 取色间隔
     */
    public void setColorPickInterval(int interval) {
        // After the constructor took a positive global interval, local values are dropped without
        // notice.
        if (useGlobalColorPickInterval) {
            return;
        }

        colorPickInterval = interval;
    }

    /**
     * 设置glassLayer
     *
     * @param isGlassLayer glassLayer
     */
    public void setGlassLayer(boolean isGlassLayer) {
        this.glassLayer = isGlassLayer;
    }

    /**
     * 设置深色背景阈值
     *
     * @param threshold 深色背景阈值
     */
    public void setGradientDarkThreshold(int threshold) {
        this.gradientDarkThreshold = threshold;
    }

    /**
     * 设置浅色背景阈值
     *
     * @param threshold 浅色背景阈值
     */
    public void setGradientLightThreshold(int threshold) {
        this.gradientLightThreshold = threshold;
    }

    /**
     * 设置颜色更新模式
     *
     * @param mode 颜色更新模式
     */
    public void setMode(int mode) {
        this.mode = mode;
    }
}
