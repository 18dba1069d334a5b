/*
 * Holds stroke settings: a width in pixels, a solid color and an optional gradient made of a start
 * angle, colors and positions. The width starts at 0.5 dp converted to pixels, and setWidth
 * converts its dp argument the same way. The gradient arrays are stored and returned by reference.
 * equals and hashCode cover every field, and isSame wraps equals with null handling; toString adds
 * the gradient part only when it is enabled and has colors.
 */
package com.hihonor.uikit.transparency.data.material;

import android.graphics.Color;

import com.hihonor.uikit.hnmagicsystem.utils.AttributeUtils;
import com.hihonor.uikit.transparency.utils.TransparencyUtils;

import java.util.Arrays;

/**
 * 描边
 *
 */
public class StrokeParam {
    private static final float STROKE_WIDTH = 0.5f;

    private float width = STROKE_WIDTH;
    private int color = Color.parseColor("#ffffffff");
    private float gradientStartAngle = 90f;
    private int[] gradientColors;
    private float[] gradientPositions;
    private boolean enableGradient = false;

    public StrokeParam() {
        // Overwrites the field initializer's raw 0.5 with dp2px(0.5), so width holds pixels from
        // construction on.
        width = TransparencyUtils.dp2px(STROKE_WIDTH);
    }

    /**
     * Same null rules as the other isSame helpers: true when param2 is null, false when param1
     * alone is null, otherwise equals is used.
     */
    public static boolean isSame(StrokeParam param1, StrokeParam param2) {
        if (param1 == null && param2 != null) {
            return false;
        }
        if (param2 == null) {
            return true;
        }
        return param1.equals(param2);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StrokeParam that = (StrokeParam) o;
        // Gradient fields are compared even while the gradient is disabled, so leftover colors or
        // positions make two strokes unequal.
        return !(Float.compare(that.width, width) != 0
                || color != that.color
                || enableGradient != that.enableGradient
                || Float.compare(that.gradientStartAngle, gradientStartAngle) != 0
                || !Arrays.equals(gradientColors, that.gradientColors)
                || !Arrays.equals(gradientPositions, that.gradientPositions));
    }

    public int getColor() {
        return color;
    }

    public int[] getGradientColors() {
        return gradientColors;
    }

    public float[] getGradientPositions() {
        return gradientPositions;
    }

    public float getGradientStartAngle() {
        return gradientStartAngle;
    }

    public float getWidth() {
        return width;
    }

    @Override
    public int hashCode() {
        // Float.floatToIntBits matches Float.compare in equals, including telling -0.0f from
        // +0.0f, so equal strokes hash alike.
        int result = Float.floatToIntBits(width);
        result = 31 * result + color;
        result = 31 * result + (enableGradient ? 1 : 0);
        result = 31 * result + Float.floatToIntBits(gradientStartAngle);
        result = 31  * result + Arrays.hashCode(gradientColors);
        result = 31  * result + Arrays.hashCode(gradientPositions);
        return result;
    }

    public boolean isEnableGradient() {
        return enableGradient;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setEnableGradient(boolean enableGradient) {
        this.enableGradient = enableGradient;
    }

    public void setGradientColors(int[] gradientColors) {
        // Stored without copying, so later writes into the caller's array change this stroke and
        // its hash.
        this.gradientColors = gradientColors;
    }

    public void setGradientPositions(float[] gradientPositions) {
        this.gradientPositions = gradientPositions;
    }

    public void setGradientStartAngle(float gradientStartAngle) {
        this.gradientStartAngle = gradientStartAngle;
    }

    public void setWidth(float width) {
        // Takes dp: setWidth(1) stores dp2px(1), so a value read back from getWidth must not be
        // passed in again.
        this.width = TransparencyUtils.dp2px(width);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("HighLightParam:");
        sb.append("width=");
        sb.append(width);
        sb.append(", ");
        sb.append("color=");
        sb.append(AttributeUtils.toColorHexString(color));
        sb.append(", ");
        sb.append("enableGradient=");
        sb.append(enableGradient);

        // Positions are printed through Arrays.toString, which shows null as "null" when no
        // positions were set.
        if (enableGradient && gradientColors != null) {
            sb.append(", ");
            sb.append("gradientStartAngle=");
            sb.append(gradientStartAngle);
            sb.append(", ");

            sb.append("gradientColors=[");
            for (int i = 0; i < gradientColors.length; i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(AttributeUtils.toColorHexString(gradientColors[i]));
            }
            sb.append("]");
            sb.append(", ");

            sb.append("gradientPositions=");
            sb.append(Arrays.toString(gradientPositions));
        }
        return sb.toString();
    }
}
