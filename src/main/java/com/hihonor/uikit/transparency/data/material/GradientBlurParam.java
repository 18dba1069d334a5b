/*
 * Holds one gradient blur setup: blur settings (a radius converted from dp together with a scale
 * factor, plus saturation, sigma and mode) and gradient settings (colors, positions, direction and
 * type). It also keeps a second, uniform color and position set that getColors and getPositions
 * return instead once isUniform is on. Colors are kept both as ARGB gradientColors and as split
 * RGBs and alphas, and the two setColors overloads keep these in step. Setters mostly come in
 * pairs: the plain ones store the argument as given, while the "Param" ones copy it or resync the
 * derived arrays. isSame and isSameGradientParams compare two instances.
 */
package com.hihonor.uikit.transparency.data.material;

import android.graphics.Color;

import com.hihonor.uikit.hnmagicsystem.utils.AttributeUtils;
import com.hihonor.uikit.transparency.effect.SceneType;
import com.hihonor.uikit.transparency.utils.ArrayUtil;
import com.hihonor.uikit.transparency.utils.ColorHelper;
import com.hihonor.uikit.transparency.utils.TransparencyUtils;

import java.util.Arrays;

/**
 * 渐变背景模糊参数
 */
public class GradientBlurParam implements IGradientParam {
    // 位置数组
    private float[] gradientPositions;

    // 渐变方向
    private int gradientDirection;

    // 渐变类型
    private int gradientType;

    // 统一的positions
    private float[] uniformPositions;

    // 渐变场景
    private int mScenes;

    // 半径
    private float radius;

    // 饱和度
    private float saturation;

    // sigma
    private float sigma;

    // 模糊模式
    private int blurMode;

    // 是否是统一的color
    private boolean isUniform;

    // 比例因子，半径大，基于此比例计算
    private float scale;

    // rgb 数组
    private int[] RGBs;

    // 透明数组
    private int[] alphas;

    // 渐变颜色数组
    private int[] gradientColors;

    // 统一的color
    private int[] uniformColors;

    /**
     * 构造函数,设置默认参数
     */
    public GradientBlurParam() {
        mScenes = 0;
        isUniform = false;
        // The radius default is in dp, and convertRadius turns it into px and sets scale as a side
        // effect. No other line in this constructor assigns scale.
        radius = 4.0f;
        radius = convertRadius(radius);
        saturation = 1.0f;
        sigma = 2.0f;
        blurMode = 2;
        // RGBs and alphas stay null until a setColors call, because the default gradientColors
        // below are not split into them here.
        RGBs = null;
        alphas = null;
        // Three stops whose count matches the three default positions on the next line.
        gradientColors = new int[] {
                Color.parseColor("#80000000"),
                Color.parseColor("#4d000000"),
                Color.parseColor("#00000000")
        };
        gradientPositions = new float[] { 0f, 0.4f, 1f };
        // Two stops of the same color, so a uniform scene draws a flat tint across positions 0 and
        // 1.
        uniformColors = new int[] { Color.parseColor("#4d000000"), Color.parseColor("#4d000000") };
        uniformPositions = new float[] { 0f, 1f };
        gradientDirection = 0;
        gradientType = 0;
    }

    /**
     * 构造函数,设置参数
     *
     * @param scene 渐变场景
     */
    public GradientBlurParam(int scene) {
        // this() has to run first, so the uniform copies made below start from the default uniform
        // arrays.
        this();
        mScenes = scene;
        // For uniform scenes, gradientColors and gradientPositions get copies of the uniform
        // arrays, and getColors/getPositions return the uniform arrays.
        isUniform = SceneType.isUniform(mScenes);
        // Non-uniform scenes keep the default three-stop gradient.
        if (isUniform) {
            gradientColors = Arrays.copyOf(uniformColors, uniformColors.length);
            gradientPositions = Arrays.copyOf(uniformPositions, uniformPositions.length);
        }
    }

    /**
     * 构造函数,拷贝构造
     *
     * @param param GradientBlurParam 拷贝GradientBlurParam 参数
     */
    public GradientBlurParam(GradientBlurParam param) {
        // this() runs first for the defaults.
        this();
        // The radius is copied as already converted rather than passed through convertRadius
        // again, which is why scale is copied by hand further down.
        radius = param.radius;
        sigma = param.getSigma();
        saturation = param.getSaturation();
        blurMode = param.getBlurMode();

        // this() left RGBs null, so setColors copies the source colors and builds fresh RGBs and
        // alphas arrays from them. A null source color array throws here.
        setColors(param.getGradientColors());

        // The positions and uniform arrays are copied, so later edits to the source do not reach
        // this object. Each of them must be non-null.
        gradientPositions = Arrays.copyOf(param.getGradientPositions(), param.getGradientPositions().length);
        gradientDirection = param.getGradientDirection();
        gradientType = param.getGradientType();
        scale = param.scale;
        uniformPositions = Arrays.copyOf(param.getUniformPositions(), param.getUniformPositions().length);
        uniformColors = Arrays.copyOf(param.getUniformColors(), param.getUniformColors().length);

        // The scene and uniform flag are taken as they are, without asking SceneType again, and
        // the gradient arrays copied above are not reset to the uniform ones.
        mScenes = param.mScenes;
        isUniform = param.isUniform;
    }

    /**
     * 设置RGBs，alphas ，gradientColors
     *
     * @param RGBs rgb数组
     * @param alphas 透明度数组
     */
    public void setColors(int[] RGBs, int[] alphas) {
        // Both arrays are stored by reference, and only gradientColors is newly derived. A later
        // setColors(int[]) with the same color count writes into these same arrays, which changes
        // the caller's arrays too.
        this.RGBs = RGBs;
        this.alphas = alphas;
        gradientColors = ColorHelper.composeColors(RGBs, alphas);
    }

    /**
     * 设置模糊前景颜色
     *
     * @param colors 模糊前景颜色数组
     */
    public void setColors(int[] colors) {
        // update gradientColors;
        this.gradientColors = Arrays.copyOf(colors, colors.length);
        // colors must be non-null, and the copy above already throws otherwise.
        final int colorCount = colors.length;
        // New arrays are made only when the color count changes, for example going from 3 colors
        // to 2. When the count is the same, the existing arrays are overwritten in place.
        if (RGBs == null || RGBs.length != colorCount) {
            RGBs = new int[colorCount];
            alphas = new int[colorCount];
        }

        // update RGBs, Alphas;
        for (int i = 0; i < colorCount; i++) {
            // Each ARGB value is split by ColorHelper into its RGB part and its alpha part at the
            // same index.
            RGBs[i] = ColorHelper.getRGB(colors[i]);
            alphas[i] = ColorHelper.getAlpha(colors[i]);
        }
    }

    /**
     * 将传入的模糊半径数值转换为适合自定义模糊的模糊半径(单位:px)
     *
     * @param dpRadius 传入的模糊半径(单位:dp)
     * @return 转换后适合自定义模糊的模糊半径(单位:px)
     */
    private float convertRadius(float dpRadius) {
        float pxRadius = TransparencyUtils.dp2px(dpRadius);
        // The zero check uses the dp input. A zero radius gets scale 1, so the result is the px
        // value unchanged.
        if (Float.compare(dpRadius, 0f) == 0) {
            scale = 1.0f;
        } else if (pxRadius < 25.0f) {
            // For example, a pxRadius of 30 fails the under-25 test, falls in the under-80 band
            // and gets scale 0.2, so the radius returned is 6.
            scale = 0.5f;
        } else if (pxRadius < 80.0f) {
            scale = 0.2f;
        } else {
            scale = 0.1f;
        }
        // Larger blur radii get smaller scales, so the returned value grows more slowly than
        // pxRadius.
        return pxRadius * scale;
    }

    /**
     * 两个GradientBlurParam 是否相同
     *
     * @param param1 第一个参数
     * @param param2 第二个参数
     * @return 是否相同
     */
    public static boolean isSame(GradientBlurParam param1, GradientBlurParam param2) {
        // Both null counts as same. A non-null param1 with a null param2 also counts as same.
        if (param1 == null && param2 != null) {
            return false;
        }
        if (param2 == null) {
            return true;
        }
        // Only the blur mode, the converted radius and the saturation are compared. Sigma, scale
        // and all colors are ignored.
        if (param1.getBlurMode() != param2.getBlurMode()) {
            return false;
        } else if (Float.compare(param1.radius, param2.radius) != 0) {
            return false;
        } else {
            return Float.compare(param1.getSaturation(), param2.getSaturation()) == 0;
        }
    }

    /**
     * 两个GradientBlurParam 是否相同
     *
     * @param param1 第一个参数
     * @param param2 第二个参数
     * @return 是否相同
     */
    public static boolean isSameGradientParams(GradientBlurParam param1, GradientBlurParam param2) {
        // Same null rule as isSame, checked here before isSame is called.
        if (param1 == null && param2 != null) {
            return false;
        }
        if (param2 == null) {
            return true;
        }

        // Blur Parameters
        if (!isSame(param1, param2)) {
            return false;
        }

        // Gradient Parameters
        if (param1.getGradientType() != param2.getGradientType()) {
            return false;
        } else if (param1.getGradientDirection() != param2.getGradientDirection()) {
            return false;
        } else if (!ArrayUtil.isSameIntArray(param1.getGradientColors(), param2.getGradientColors())) {
            return false;
        } else {
            return ArrayUtil.isSameFloatArray(param1.getGradientPositions(), param2.getGradientPositions());
        }
    }

    /**
     * 获取透明度数组
     *
     * @return 透明度数组
     */
    public int[] getAlphas() {
        return alphas;
    }

    /**
     * 获取模糊方式
     *
     * @return 模糊方式
     */
    public int getBlurMode() {
        return blurMode;
    }

    /**
     * 获取模糊前景颜色
     *
     * @return 模糊前景颜色数组
     */
    public int[] getColors() {
        int[] colors = gradientColors;
        // When uniform, the uniform array itself is returned, not gradientColors.
        if (isUniform) {
            colors = uniformColors;
        }
        return colors;
    }

    /**
     * 获取模糊前景颜色
     *
     * @return 渐变颜色
     */
    public int[] getGradientColors() {
        // Returns the internal array, so writing to it changes this object.
        return gradientColors;
    }

    /**
     * 获取渐变方向
     *
     * @return 渐变方向
     */
    public int getGradientDirection() {
        return gradientDirection;
    }

    /**
     * 获取渐变位置
     *
     * @return 渐变位置
     */
    public float[] getGradientPositions() {
        return gradientPositions;
    }

    /**
     * 获取渐变类型
     *
     * @return 渐变类型
     */
    public int getGradientType() {
        return gradientType;
    }

    /**
     * 获取positions
     *
     * @return positions 渐变位置数组
     */
    public float[] getPositions() {
        float[] positions = gradientPositions;
        // When uniform, uniformPositions is returned instead of gradientPositions.
        if (isUniform) {
            positions = uniformPositions;
        }
        return positions;
    }

    /**
     * 获取RGBs
     *
     * @return rgb数组
     */
    public int[] getRGBs() {
        return RGBs;
    }

    /**
     * 获取模糊半径
     *
     * @return 模糊半径
     */
    public float getRadius() {
        return radius;
    }

    /**
     * 获取饱和度
     *
     * @return 饱和度
     */
    public float getSaturation() {
        return saturation;
    }

    /**
     * 获取放缩比例
     *
     * @return 放缩比例
     */
    public float getScale() {
        return scale;
    }

    /**
     * 获取sigma值
     *
     * @return sigma值
     */
    public float getSigma() {
        return sigma;
    }

    /**
     * 获取统一前景颜色
     *
     * @return 统一前景颜色数组
     */
    public int[] getUniformColors() {
        return uniformColors;
    }

    /**
     * 获取统一位置
     *
     * @return 统一位置数组
     */
    public float[] getUniformPositions() {
        return uniformPositions;
    }

    /**
     * 模糊方式
     *
     * @param blurMode 模糊方式
     */
    public void setBlurMode(int blurMode) {
        this.blurMode = blurMode;
    }

    /**
     * 设置模糊方式
     *
     * @param blurMode 模糊方式
     */
    public void setBlurModeParam(int blurMode) {
        this.blurMode = blurMode;
    }

    /**
     * 设置颜色
     *
     * @param gradientColors 颜色 ARGB数组
     */
    public void setGradientColors(int[] gradientColors) {
        // Stores the reference without copying it and leaves RGBs and alphas untouched, so they
        // can fall out of step with these colors.
        this.gradientColors = gradientColors;
    }

    /**
     * 设置颜色
     *
     * @param gradientColors 模糊前景颜色数组
     */
    public void setGradientColorsParam(int[] gradientColors) {
        // Goes through setColors, so the colors are copied and RGBs and alphas are rebuilt from
        // them.
        setColors(gradientColors);
    }

    /**
     * 设置渐变方向
     *
     * @param direction 渐变方向
     */
    public void setGradientDirection(int direction) {
        this.gradientDirection = direction;
    }

    /**
     * 设置渐变方向
     *
     * @param direction 渐变方向
     */
    public void setGradientDirectionParam(int direction) {
        this.gradientDirection = direction;
    }

    /**
     * 设置渐变位置
     *
     * @param positions 渐变位置
     */
    public void setGradientPositions(float[] positions) {
        // Stored by reference. The Param variant below makes a copy instead.
        this.gradientPositions = positions;
    }

    /**
     * 设置渐变位置
     *
     * @param positions 渐变位置数组
     */
    public void setGradientPositionsParam(float[] positions) {
        gradientPositions = Arrays.copyOf(positions, positions.length);
    }

    /**
     * 设置渐变类型
     *
     * @param gradientType 渐变类型
     */
    public void setGradientType(int gradientType) {
        this.gradientType = gradientType;
    }

    /**
     * 设置渐变类型
     *
     * @param gradientType 渐变类型
     */
    public void setGradientTypeParam(int gradientType) {
        this.gradientType = gradientType;
    }

    /**
     * 设置模糊半径
     *
     * @param radius 模糊半径
     */
    public void setRadius(float radius) {
        // The radius is converted from dp and scale is updated along with it.
        this.radius = convertRadius(radius);
    }

    /**
     * 设置模糊半径
     *
     * @param radius 模糊半径
     */
    public void setRadiusParam(float radius) {
        setRadius(radius);
    }

    /**
     * 设置饱和度
     *
     * @param saturation 饱和度
     */
    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    /**
     * 设置饱和度
     *
     * @param saturationParam 饱和度
     */
    public void setSaturationParam(float saturationParam) {
        this.saturation = saturationParam;
    }

    /**
     * 设置sigma
     *
     * @param sigma sigma值
     */
    public void setSigma(float sigma) {
        this.sigma = sigma;
    }

    /**
     * 设置sigma
     *
     * @param sigmaParam sigma值
     */
    public void setSigmaParam(float sigmaParam) {
        this.sigma = sigmaParam;
    }

    /**
     * 设置是否统一
     *
     * @param uniform 是否统一颜色
     */
    public void setUniform(int uniform) {
        // Only the value 1 turns uniform mode on. Any other value turns it off but leaves the
        // gradient arrays as they are. Turning it on overwrites them with copies of the current
        // uniform arrays.
        this.isUniform = (uniform == 1);
        if (isUniform) {
            gradientColors = Arrays.copyOf(uniformColors, uniformColors.length);
            gradientPositions = Arrays.copyOf(uniformPositions, uniformPositions.length);
        }
    }

    /**
     * 设置统一前景颜色
     *
     * @param uniformColors 统一前景颜色数组
     */
    public void setUniformColors(int[] uniformColors) {
        // Stored by reference and not copied into gradientColors, even when uniform mode is on.
        this.uniformColors = uniformColors;
    }

    /**
     * 设置统一前景颜色
     *
     * @param uniformColors 统一前景颜色数组
     */
    public void setUniformColorsParam(int[] uniformColors) {
        // The array is copied, and when uniform mode is on setColors copies it again into
        // gradientColors and refreshes RGBs and alphas.
        this.uniformColors = Arrays.copyOf(uniformColors, uniformColors.length);
        if (isUniform) {
            setColors(uniformColors);
        }
    }

    /**
     * 设置统一位置
     *
     * @param uniformPositions 统一位置
     */
    public void setUniformPositions(float[] uniformPositions) {
        // Stored by reference, with no change to gradientPositions.
        this.uniformPositions = uniformPositions;
    }

    /**
     * 设置统一位置
     *
     * @param uniformPositions 统一位置
     */
    public void setUniformPositionsParam(float[] uniformPositions) {
        this.uniformPositions = Arrays.copyOf(uniformPositions, uniformPositions.length);
        if (isUniform) {
            // When uniform mode is on, gradientPositions gets its own separate copy.
            this.gradientPositions = Arrays.copyOf(uniformPositions, uniformPositions.length);
        }
    }

    /**
     * 获取文本形式的参数值
     *
     * @return 文本形式的参数值
     */
    public String toString() {
        // Prints only the radius, the gradient type and the gradient arrays. Uniform arrays,
        // saturation and sigma are left out.
        return "GradientBlurParam:radius=" + this.radius + ", gradientType=" + this.gradientType + "\n, gradientColors="
                + AttributeUtils.toColorHexString(this.gradientColors) + ", gradientPositions="
                + AttributeUtils.toValues(this.gradientPositions);
    }
}
