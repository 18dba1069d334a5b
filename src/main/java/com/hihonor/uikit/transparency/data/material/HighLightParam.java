/*
 * Holds highlight settings: angle, thickness, color, spread ratio and a min/max pair of linear
 * ratios. The color can be set directly or built from an RGB value and an alpha through
 * ColorHelper.setAlpha. setHDRLinerRatio decides whether the caller's ratio pair is used or both
 * ratios go back to their defaults of 1. equals and hashCode cover angle, thickness, color and the
 * two ratios, and isSame wraps equals with its own null handling.
 */
package com.hihonor.uikit.transparency.data.material;

import android.graphics.Color;

import com.hihonor.uikit.transparency.style.StyleType;
import com.hihonor.uikit.transparency.utils.ColorHelper;

/**
 * 高光
 *
 */
public class HighLightParam implements IMaterialParams {
    /**
     * Both defaults are 1, so a reset ratio pair is 1 and 1.
     */
    private static final float DEFAULT_MIN_LINER_RATIO = 1f;
    private static final float DEFAULT_MAX_LINER_RATIO = 1f;
    // 高光角度
    private int angle = 248;
    // 高光宽度
    private float thickness = 6f;
    /**
     * RGB and alpha are written only by setColor(int, int); color holds their combination.
     */
    private int RGB = 0xffffff;
    private int alpha = 0xff;
    // 高光色彩，默认白色
    public int color = Color.parseColor("#FFFFFFFF");
    // 高光延展比例
    private float spreadRatio = 0.2f;

    // 高光线性化参数，仅「液态玻璃 防反光」适用
    private float minLinearRatio = DEFAULT_MIN_LINER_RATIO;
    private float maxLinearRatio = DEFAULT_MAX_LINER_RATIO;

    public HighLightParam() {
    }

    /**
     * A null argument leaves every field at its default.
     */
    public HighLightParam(HighLightParam param) {
        if (param != null) {
            this.angle = param.angle;
            this.thickness = param.thickness;
            this.color = param.color;
            this.spreadRatio = param.spreadRatio;
            this.minLinearRatio = param.minLinearRatio;
            this.maxLinearRatio = param.maxLinearRatio;
        }
    }

    /**
     * Returns true whenever param2 is null, including when both are null. Returns false only when
     * param1 alone is null. Otherwise it compares with equals(), which covers color and leaves out
     * spreadRatio.
     */
    public static boolean isSame(HighLightParam param1, HighLightParam param2) {
        if (param1 == null && param2 != null) {
            return false;
        }
        if (param2 == null) {
            return true;
        }
        // Both arguments are non-null here, since the two checks above cover every null case.
        return param1.equals(param2);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HighLightParam that = (HighLightParam) o;
        // Compares angle, thickness, color and the two linear ratios only. spreadRatio takes no
        // part.
        return !(angle != that.angle
                || color != that.color
                || Float.compare(that.thickness, thickness) != 0
                || Float.compare(that.minLinearRatio, minLinearRatio) != 0
                || Float.compare(that.maxLinearRatio, maxLinearRatio) != 0);
    }

    public int getAngle() {
        return angle;
    }

    public int getColor() {
        return color;
    }

    public float getMaxLinearRatio() {
        return maxLinearRatio;
    }

    public float getMinLinearRatio() {
        return minLinearRatio;
    }

    public float getSpreadRatio() {
        return spreadRatio;
    }

    public float getThickness() {
        return thickness;
    }

    @Override
    public int hashCode() {
        int result = angle;
        // -0.0f compares equal to +0.0f here, so both hash to 0; Float.compare in equals still
        // tells them apart, which at most lets unequal objects share a hash.
        result = 31 * result + (thickness != +0.0f ? Float.floatToIntBits(thickness) : 0);
        result = 31 * result + color;
        result = 31 * result + (minLinearRatio != +0.0f ? Float.floatToIntBits(minLinearRatio) : 0);
        result = 31 * result + (maxLinearRatio != +0.0f ? Float.floatToIntBits(maxLinearRatio) : 0);
        return result;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setColor(int rgb, int a) {
        this.RGB = rgb;
        this.alpha = a;
        // setColorValue sets the final color instead and leaves RGB and alpha as they were.
        this.color = ColorHelper.setAlpha(rgb, a);
    }

    public void setColorValue(int color) {
        this.color = color;
    }

    /**
     * 设置高光色彩线性化范围。仅「液态玻璃 防反光」样式且未配置线性化参数时使用入参，否则取默认值
     *
     * @param style         样式类型
     * @param isHasLinerRatio 是否已配置高光色彩线性化参数
     * @param min           高光色彩线性化，最小亮度范围。
     * @param max           高光色彩线性化，最大亮度范围。
     */
    public void setHDRLinerRatio(
            StyleType style,
            boolean isHasLinerRatio,
            float min,
            float max) {
        // Example: LIQUID_GLASS_TRANSPARENT with isHasLinerRatio false, min 0.8 and max 1.2 stores
        // 0.8 and 1.2; any other style, or isHasLinerRatio true, stores 1 and 1 whatever min and
        // max are.
        if (StyleType.LIQUID_GLASS_TRANSPARENT == style && !isHasLinerRatio) {
            this.minLinearRatio = min;
            this.maxLinearRatio = max;
        } else {
            this.minLinearRatio = DEFAULT_MIN_LINER_RATIO;
            this.maxLinearRatio = DEFAULT_MAX_LINER_RATIO;
        }
    }

    public void setMaxLinearRatio(float maxLinearRatio) {
        this.maxLinearRatio = maxLinearRatio;
    }

    public void setMinLinearRatio(float minLinearRatio) {
        this.minLinearRatio = minLinearRatio;
    }

    public void setSpreadRatio(float spreadRatio) {
        this.spreadRatio = spreadRatio;
    }

    public void setThickness(float thickness) {
        this.thickness = thickness;
    }

    @Override
    public String toString() {
        // spreadRatio is left out of this text.
        return "HighLightParam:"
                + "angle="
                + angle
                + ", " + "thickness="
                + thickness
                + ", " + "color="
                + Integer.toHexString(color)
                + ", " + "minLinearRatio="
                + minLinearRatio
                + ", " + "maxLinearRatio="
                + maxLinearRatio;
    }
}
