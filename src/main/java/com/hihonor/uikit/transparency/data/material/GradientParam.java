/*
 * Holds a fill that is either one solid color or a multi-color gradient, and enableGradient
 * chooses which of the two is live. setColors picks the mode from the array it receives: an array
 * whose colors are all equal collapses to the uniform color, and any other array is kept as the
 * gradient. getColors then returns either the gradient array or a one-element array that mirrors
 * uniformColor. The copy constructor duplicates both arrays, while the setters and getters store
 * and return arrays by reference. isValid and toString use isGradient and isSolidColor to decide
 * what the data means.
 */
package com.hihonor.uikit.transparency.data.material;

import com.hihonor.uikit.hnmagicsystem.utils.AttributeUtils;
import com.hihonor.uikit.transparency.utils.ArrayUtil;

import java.util.Arrays;

/**
 * 渐变色
 *
 */
public class GradientParam implements IGradientParam {
    private int[] gradientColors;
    private float[] positions;
    private int direction = 0;
    private int uniformColor;
    /**
     * One-element array that the copy constructor, setColors and setUniformColor keep in step with
     * uniformColor, so getColors can hand out the solid color as an array without allocating.
     */
    private final int[] uniformColors = new int[1];
    private boolean enableGradient = false;

    public GradientParam() {
    }

    public GradientParam(GradientParam gradient) {
        this.enableGradient = gradient.isEnableGradient();
        this.direction = gradient.getDirection();
        // The arrays are copied, so later edits to the source's arrays do not reach this copy.
        this.gradientColors = gradient.getGradientColors()  == null
                ? null
                : Arrays.copyOf(gradient.getGradientColors(), gradient.getGradientColors().length);
        this.positions = gradient.getPositions() == null
                ? null
                : Arrays.copyOf(gradient.getPositions(), gradient.getPositions().length);
        this.uniformColor = gradient.getUniformColor();
        // uniformColors is final and starts at 0, so its slot must be filled here or getColors
        // would return 0 in solid mode.
        this.uniformColors[0] = uniformColor;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GradientParam that = (GradientParam) o;
        // Compares all five stored fields, including the inactive branch, so two params showing
        // the same solid color still differ if their leftover gradientColors differ; hashCode uses
        // the same five fields.
        return !(enableGradient != that.isEnableGradient()
                || direction != that.getDirection()
                || uniformColor != that.getUniformColor()
                || !Arrays.equals(gradientColors, that.getGradientColors())
                || !Arrays.equals(positions, that.getPositions()));
    }

    @Override
    public int[] getColors() {
        // Returns the internal array itself, so writing into it changes this object.
        return enableGradient ? gradientColors : uniformColors;
    }

    public int getDirection() {
        return direction;
    }

    public int[] getGradientColors() {
        return gradientColors;
    }

    public float[] getPositions() {
        return positions;
    }

    public int getUniformColor() {
        return uniformColor;
    }

    @Override
    public int hashCode() {
        int result = enableGradient ? 1 : 0;
        result = 31 * result + direction;
        result = 31 * result + uniformColor;
        result = 31 * result + Arrays.hashCode(gradientColors);
        result = 31 * result + Arrays.hashCode(positions);
        return result;
    }

    public boolean isEnableGradient() {
        return enableGradient;
    }

    /**
     * 是否为渐变色（开启渐变且至少有两个颜色）
     */
    public boolean isGradient() {
        // Example: enableGradient true with a single color gives false here, and isSolidColor is
        // false too, so isValid reports the data as invalid.
        return enableGradient && gradientColors != null && gradientColors.length >= 2;
    }

    /**
     * 是否为单色
     */
    public boolean isSolidColor() {
        // A uniform color whose int value is 0 never counts as solid.
        return !enableGradient && uniformColor != 0;
    }

    /**
     * 是否为合法数据
     */
    public boolean isValid() {
        return isGradient() || isSolidColor();
    }

    @Override
    public void setColors(int[] colors) {
        // Null input leaves every field as it was.
        if (colors == null) {
            return;
        }
        // Example: {0xFF0000FF, 0xFF0000FF} becomes solid 0xFF0000FF and leaves gradientColors
        // untouched; an array with differing colors is stored as given, not copied, and
        // uniformColor keeps its old value.
        if (ArrayUtil.areAllEqual(colors)) {
            uniformColor = colors[0];
            uniformColors[0] = uniformColor;
            enableGradient = false;
        } else {
            gradientColors = colors;
            enableGradient = true;
        }
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setEnableGradient(boolean enableGradient) {
        this.enableGradient = enableGradient;
    }

    public void setGradientColors(int[] gradientColors) {
        this.gradientColors = gradientColors;
    }

    public void setPositions(float[] positions) {
        this.positions = positions;
    }

    public void setUniformColor(int uniformColor) {
        this.uniformColor = uniformColor;
        uniformColors[0] = uniformColor;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("GradientParam:");
        sb.append("enableGradient=");
        sb.append(enableGradient);
        // Invalid data prints only the enableGradient flag.
        if (!isValid()) {
            return sb.toString();
        }

        if (isGradient()) {
            sb.append(", direction=");
            sb.append(direction);
            sb.append(", colors=[");
            for (int i = 0; i < gradientColors.length; i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(AttributeUtils.toColorHexString(gradientColors[i]));
            }
            sb.append("]");
            // Positions are printed only in gradient mode and only when set.
            if (positions != null) {
                sb.append(", positions=");
                sb.append(Arrays.toString(positions));
            }
        } else if (isSolidColor()) {
            sb.append(", color=");
            sb.append(AttributeUtils.toColorHexString(getUniformColor()));
        }
        return sb.toString();
    }
}
