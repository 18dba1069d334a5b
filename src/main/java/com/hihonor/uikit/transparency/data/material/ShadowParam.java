/*
 * Holds a shadow: x and y offsets, a blur radius, a color and a type code. Offsets and radius are
 * stored in pixels: the dy and radius defaults are converted from dp when the object is built,
 * setDx, setDy and setRadius convert their dp arguments through TransparencyUtils.dp2px, and the
 * getters return pixel values. The color can be set directly or from an RGB value plus alpha
 * through ColorHelper.setAlpha. equals and hashCode cover type, color, radius, dx and dy, and
 * isSame wraps equals with null handling.
 */
package com.hihonor.uikit.transparency.data.material;

import android.graphics.Color;

import com.hihonor.uikit.hnmagicsystem.utils.AttributeUtils;
import com.hihonor.uikit.transparency.utils.ColorHelper;
import com.hihonor.uikit.transparency.utils.TransparencyUtils;

/**
 * 阴影
 *
 */
public class ShadowParam implements IMaterialParams {
    private static final float DEFAULT_DX = 0f; // 默认x方向偏移量
    private static final float DEFAULT_DY = 8f; // 默认y方向偏移量
    private static final float DEFAULT_RADIUS = 60f; // 默认阴影半径
    private float dx = DEFAULT_DX;
    private float dy = TransparencyUtils.dp2px(DEFAULT_DY);
    private float radius = TransparencyUtils.dp2px(DEFAULT_RADIUS);
    private int color = Color.parseColor("#14000000"); // 默认阴影颜色
    private int type = 0x2; // 默认阴影类型
    /**
     * RGB and alpha are written only by setColor(int, int).
     */
    private int RGB = 0X000000;
    private int alpha = 20;


    public ShadowParam() {
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setColor(int rgb, int a) {
        this.RGB = rgb;
        this.alpha = a;
        this.color = ColorHelper.setAlpha(rgb, a);
    }

    /**
     * Copies the pixel values as they are; routing them through setDx, setDy or setRadius would
     * convert them a second time.
     */
    public ShadowParam(ShadowParam shadow) {
        dx = shadow.dx;
        dy = shadow.dy;
        radius = shadow.radius;
        color = shadow.getColor();
        type = shadow.type;
    }

    /**
     * Same null rules as the other isSame helpers: true when param2 is null, false when param1
     * alone is null, otherwise equals is used.
     */
    public static boolean isSame(ShadowParam param1, ShadowParam param2) {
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
        ShadowParam that = (ShadowParam) o;
        // Float.compare tells -0.0f from +0.0f and treats NaN as equal to itself, unlike ==.
        return type == that.type
                && color == that.color
                && Float.compare(radius, that.radius) == 0
                && Float.compare(dx, that.dx) == 0
                && Float.compare(dy, that.dy) == 0;
    }

    public int getColor() {
        return color;
    }

    public float getDx() {
        return dx;
    }

    public float getDy() {
        return dy;
    }

    public float getRadius() {
        return radius;
    }

    public int getType() {
        return type;
    }

    @Override
    public int hashCode() {
        int result = type;
        result = 31 * result + color;
        result = 31 * result + (radius != +0.0f ? Float.floatToIntBits(radius) : 0);
        result = 31 * result + (dx != +0.0f ? Float.floatToIntBits(dx) : 0);
        result = 31 * result + (dy != +0.0f ? Float.floatToIntBits(dy) : 0);
        return result;
    }

    public void setDx(float dx) {
        // Takes dp: setDx(4) stores dp2px(4), and getDx returns that pixel value, so a value read
        // back from getDx must not be passed in again.
        this.dx = TransparencyUtils.dp2px(dx);
    }

    public void setDy(float dy) {
        this.dy = TransparencyUtils.dp2px(dy);
    }

    public void setRadius(float radius) {
        this.radius = TransparencyUtils.dp2px(radius);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ShadowParam:"
                + "dx="
                + dx
                + ", " + "dy="
                + dy
                + ", " + "radius="
                + radius
                + ", " + "color="
                + AttributeUtils.toColorHexString(color)
                + ", " + "type="
                + type;
    }
}
