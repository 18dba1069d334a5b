package com.hihonor.uikit.transparency.data.material;

import android.graphics.Color;

/**
 * 玻璃效果参数
 */
public class GlassParam implements IMaterialParams {
    // 玻璃的蒙层
    private int maskColor;

    // 透明度
    private float opacity;

    // 是否使用图像
    private boolean useBitmap;

    // 折射系数
    private float refraction;

    // 厚度
    private float thickness;

    // 浓度
    private float depth;

    // 色散程度
    private float disperation;

    /**
     * 构造函数，初始化默认参数
     */
    public GlassParam() {
        useBitmap = false;
        maskColor = Color.argb(0, 0, 0, 0);
        opacity = 0.0f;
        refraction = 0.0f;
        thickness = 1.0f;
        depth = 1.0f;
        disperation = 0.0f;
    }

    /**
     * 构造函数,拷贝构造
     *
     * @param param 拷贝GlassParam参数
     */
    public GlassParam(GlassParam param) {
        maskColor = param.maskColor;
        opacity = param.opacity;
        useBitmap = param.useBitmap;
        refraction = param.refraction;
        thickness = param.thickness;
        depth = param.depth;
        disperation = param.disperation;
    }

    /**
     * 判断两个GlassParam 是否相同
     *
     * @param param1 第一个GlassParam
     * @param param2 第二个GlassParam
     * @return 是否相同
     */
    public static boolean isSame(GlassParam param1, GlassParam param2) {
        // Both null counts as same, and so does any param1 with a null param2.
        if (param1 == null && param2 != null) {
            return false;
        }
        if (param2 == null) {
            return true;
        }
        // Compares every field: those checked by equals, plus maskColor and disperation.
        return param1.equals(param2) && param1.maskColor == param2.maskColor
                && Float.compare(param1.disperation, param2.disperation) == 0;
    }

    /**
     * 判断透明度、折射值、厚度、浓度和是否使用图像是否相同
     *
     * @param other 另一个GlassParam
     * @return 是否相同
     */
    @Override
    public boolean equals(Object other) {
        // Looks at opacity, refraction, thickness, depth and useBitmap, covering every field used by
        // hashCode.
        if (!(other instanceof GlassParam)) {
            return false;
        }
        GlassParam param = (GlassParam) other;
        return (Float.compare(opacity, param.opacity) == 0) && (Float.compare(refraction, param.refraction) == 0)
                && (Float.compare(thickness, param.thickness) == 0) && (Float.compare(depth, param.depth) == 0)
                && useBitmap == param.useBitmap;
    }

    /**
     * 获取浓度设置
     *
     * @return 浓度设置
     */
    public float getDepth() {
        return depth;
    }

    /**
     * 获取色散值
     *
     * @return 色散值
     */
    public float getDisperation() {
        return disperation;
    }

    /**
     * 获取蒙层颜色
     *
     * @return 蒙层颜色
     */
    public int getMaskColor() {
        return maskColor;
    }

    /**
     * 获取透明度设置
     *
     * @return 透明度设置
     */
    public float getOpacity() {
        return opacity;
    }

    /**
     * 获取折射设置
     *
     * @return 折射设置
     */
    public float getRefraction() {
        return refraction;
    }

    /**
     * 获取厚度设置
     *
     * @return 厚度设置
     */
    public float getThickness() {
        return thickness;
    }

    /**
     * 获取hashcode值
     *
     * @return hashcode值
     */
    @Override
    public int hashCode() {
        int result = 0;
        // The != 0f test maps -0.0f to 0 like +0.0f, since -0.0f == 0f. Defaults (0, 0, 1, 1) give
        // 32 * floatToIntBits(1.0f) = 32 * 1065353216, which overflows int to -268435456.
        result = 31 * result + (opacity != 0f ? Float.floatToIntBits(opacity) : 0);
        result = 31 * result + (refraction != 0f ? Float.floatToIntBits(refraction) : 0);
        result = 31 * result + (thickness != 0f ? Float.floatToIntBits(thickness) : 0);
        result = 31 * result + (depth != 0f ? Float.floatToIntBits(depth) : 0);
        return result;
    }

    /**
     * 判断是否使用图像
     *
     * @return 是否使用图像
     */
    public boolean isUseBitmap() {
        return useBitmap;
    }

    /**
     * 设置图像浓度
     *
     * @param depth 图像浓度
     */
    public void setDepth(float depth) {
        this.depth = depth;
    }

    /**
     * 设置色散值
     *
     * @param disperation 色散值
     */
    public void setDisperation(float disperation) {
        this.disperation = disperation;
    }

    /**
     * 设置颜色
     *
     * @param maskColor 颜色
     */
    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
    }

    /**
     * 设置透明度
     *
     * @param opacity 透明度
     */
    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    /**
     * 设置折射值
     *
     * @param refraction 折射值
     */
    public void setRefraction(float refraction) {
        this.refraction = refraction;
    }

    /**
     * 设置图像厚度
     *
     * @param thickness 图像厚度
     */
    public void setThickness(float thickness) {
        this.thickness = thickness;
    }

    /**
     * 设置使用bitmap
     *
     * @param useBitmap 是否使用图像
     */
    public void setUseBitmap(boolean useBitmap) {
        this.useBitmap = useBitmap;
    }

    /**
     * 获取字符串
     *
     * @return 字符串
     */
    @Override
    public String toString() {
        return "GlassParam:, opacity=" + opacity + ", refraction=" + refraction + ", thickness=" + thickness;
    }
}
