package com.hihonor.uikit.transparency.data.material;

import android.graphics.BlendMode;

import com.hihonor.uikit.hnmagicsystem.utils.AttributeUtils;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.utils.ArrayUtil;
import com.hihonor.uikit.transparency.utils.ColorHelper;
import com.hihonor.uikit.transparency.utils.TransparencyUtils;

import java.util.Arrays;

/**
 * 模糊参数父类
 */
public class BlurParam implements IMaterialParams {
    private static final String TAG = "BlurParam";

    // 模糊半径
    private float radius;

    // 饱和度
    private float saturation;

    // sigma
    private float sigma;

    // 模糊模式
    private int blurMode;

    // 比例，半径越大比例越小，半径乘以此比例进行计算
    private float scale;

    // rgb 数组
    private int[] RGBs;

    // alpha 数组
    private int[] alphas;

    // 蒙层颜色数组
    private int[] maskColors;

    // 混合模式
    private BlendMode[] blendModeArray;

    /**
     * 构造函数，初始化默认参数
     */
    public BlurParam() {
        // The 8dp default goes through convertRadius, which also sets scale. No other initializer
        // sets scale, so this call is what gives it a value.
        radius = 8.0f;
        radius = convertRadius(radius);
        saturation = 0;
        sigma = 2.0f;
        blurMode = 2;
        RGBs = null;
        alphas = null;
        maskColors = null;
        blendModeArray = null;
    }

    /**
     * 构造函数,拷贝构造
     *
     * @param param 拷贝blurParam参数
     */
    public BlurParam(BlurParam param) {
        // this() runs first to set the null arrays. radius and scale are then copied as a pair,
        // not re-derived, so the source's conversion is kept.
        this();
        radius = param.radius;
        scale = param.scale;

        sigma = param.getSigma();
        saturation = param.getSaturation();
        blurMode = param.getBlurMode();
        // RGBs and blendModeArray are shared with the source. alphas and maskColors are copied when
        // non-null, and stay null otherwise.
        RGBs = param.getRGBs();
        alphas = param.getAlphas() == null ? null : Arrays.copyOf(param.getAlphas(), param.getAlphas().length);
        maskColors = param.getMaskColors() == null ? null
                : Arrays.copyOf(param.getMaskColors(), param.getMaskColors().length);
        blendModeArray = param.getBlendModeArray();
    }

    /**
     * 设置RGBs，alphas，maskColors
     *
     * @param rgbs rgb数组
     * @param a a数组
     */
    public void setColors(int[] rgbs, int[] a) {
        RGBs = rgbs;
        alphas = a;
        // Both arrays are kept by reference, and maskColors is rebuilt from them.
        maskColors = ColorHelper.composeColors(rgbs, a);
    }

    /**
     * 设置maskColors，RGBs，alphas
     *
     * @param maskColors 颜色数组
     */
    public void setColors(int[] maskColors){
        // update maskColors;
        this.maskColors = maskColors;

        // maskColors is stored without a copy. RGBs and alphas are reused in place when the length
        // matches, so arrays passed to setColors(rgbs, a) or returned by getRGBs/getAlphas are
        // overwritten. An empty input leaves both empty.
        final int colorCount = maskColors.length;
        if (RGBs == null || RGBs.length != colorCount) {
            RGBs = new int[colorCount];
            alphas = new int[colorCount];
        }

        // update RGBs, Alphas;
        for (int i = 0; i < colorCount; i++) {
            RGBs[i] = ColorHelper.getRGB(maskColors[i]);
            alphas[i] = ColorHelper.getAlpha(maskColors[i]);
        }
    }

    /**
     * 将传入的模糊半径数值转换为适合自定义模糊的模糊半径
     *
     * @param dpRadius 传入的模糊半径(单位:dp)
     * @return 转换后适合自定义模糊的模糊半径(单位:px)
     */
    private float convertRadius(float dpRadius) {
        // scale is chosen from the px size and stored as a side effect, so radius and scale always
        // change together. A zero dp radius keeps scale 1 and returns 0. If dp2px gave 60px, scale
        // would be 0.2 and the result 12px.
        float pxRadius = TransparencyUtils.dp2px(dpRadius);
        if (Float.compare(dpRadius, 0f) == 0) {
            scale = 1.0f;
        } else if (pxRadius < 25.0f) {
            scale = 0.5f;
        } else if (pxRadius < 80.0f) {
            scale = 0.2f;
        } else {
            scale = 0.1f;
        }
        return pxRadius * scale;
    }

    /**
     * 判断 两个BlurParam 是否相同
     *
     * @param param1 参数1
     * @param param2 参数2
     * @return 判断结果
     */
    public static boolean isSame(BlurParam param1, BlurParam param2) {
        // Both null counts as same, and so does any param1 with a null param2. Only a null param1
        // against a non-null param2 differs.
        if (param1 == null && param2 != null) {
            return false;
        }
        if (param2 == null) {
            return true;
        }
        // Colors are compared through maskColors only. Sigma, scale and blend modes are not
        // compared.
        if (!ArrayUtil.isSameIntArray(param1.maskColors, param2.maskColors)) {
            return false;
        } else if (param1.blurMode != param2.blurMode) {
            return false;
        } else if (Float.compare(param1.radius, param2.radius) != 0) {
            return false;
        } else {
            return Float.compare(param1.getSaturation(), param2.getSaturation()) == 0;
        }
    }

    public int[] getMaskColors() {
        return maskColors;
    }

    public int[] getRGBs() {
        return RGBs;
    }

    public int[] getAlphas() {
        return alphas;
    }

    /**
     * 获取混合模式
     *
     * @return 混合模式
     */
    public BlendMode[] getBlendModeArray(){
        return blendModeArray;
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
     * 获取比例数，半径乘以此比例进行计算
     *
     * @return 比例数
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
     * 设置alphas， maskColors
     *
     * @param as 透明数组
     */
    public void setAlphas(int[] as){
        // Needs RGBs already set with the same length. Otherwise it logs and leaves alphas and
        // maskColors unchanged.
        if (as == null || RGBs == null || as.length != RGBs.length) {
            HnLogger.error(TAG, "setAlphas error input, " + as);
            return;
        }

        alphas = as;
        maskColors = ColorHelper.composeColors(RGBs, alphas);
    }

    /**
     * 设置混合模式
     *
     * @param bs 设置混合模式
     */
    public void setBlendModeArray(BlendMode[] bs){
        blendModeArray = bs;
    }

    /**
     * 设置模糊方式
     *
     * @param mode 模糊方式
     */
    public void setBlurMode(int mode) {
        blurMode = mode;
    }

    /**
     * 设置模糊半径
     *
     * @param r 模糊半径
     */
    public void setRadius(float r) {
        // Takes dp and also resets scale, keeping getRadius and getScale consistent.
        radius = convertRadius(r);
    }

    /**
     * 设置饱和度
     *
     * @param s 饱和度
     */
    public void setSaturation(float s) {
        saturation = s;
    }

    /**
     * 设置sigma
     *
     * @param sigma sigma
     */
    public void setSigma(float sigma) {
        this.sigma = sigma;
    }

    /**
     * 在打印日志时使用
     */
    @Override
    public String toString() {
        return "BlurParam:radius=" + radius + ", saturation=" + getSaturation() + ", maskColor="
                + AttributeUtils.toColorHexString(getMaskColors());
    }
}
