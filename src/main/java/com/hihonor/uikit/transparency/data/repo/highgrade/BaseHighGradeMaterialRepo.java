/*
 * Holds light and dark variants of blur, glass, highlight and shadow material parameters, plus one
 * shared color-update parameter and one shared shape parameter, and returns the variant that
 * matches the current scene. The constructor stores the scene value and then runs the protected
 * init hooks once; in this class only the blur hook fills values, and subclasses can override the
 * others. Getters without an argument pick dark or light from mScenes through SceneType.isDark,
 * while the boolean overloads let callers choose the variant directly. While animation mode is on,
 * blur requests are served by a separate animator parameter built from the current base blur, and
 * leaving animation mode rebuilds it.
 */
package com.hihonor.uikit.transparency.data.repo.highgrade;

import android.graphics.BlendMode;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.configuration.MachineType;
import com.hihonor.uikit.transparency.data.material.AnimatorBlurParam;
import com.hihonor.uikit.transparency.data.material.BlurParam;
import com.hihonor.uikit.transparency.data.material.ColorUpdateParams;
import com.hihonor.uikit.transparency.data.material.GlassParam;
import com.hihonor.uikit.transparency.data.material.HighLightParam;
import com.hihonor.uikit.transparency.data.material.IMaterialParams;
import com.hihonor.uikit.transparency.data.material.ShadowParam;
import com.hihonor.uikit.transparency.data.material.ShapeParam;
import com.hihonor.uikit.transparency.effect.SceneCombo;
import com.hihonor.uikit.transparency.effect.SceneType;
import com.hihonor.uikit.transparency.effect.ViewEffectType;

/**
 * 基础材质配置项库
 *
 */
public class BaseHighGradeMaterialRepo implements IHighGradeMaterialRepo {
    private static final String TAG = "Trans_Repo";
    /**
     * 动画参数
     */
    protected AnimatorBlurParam animatorBlurParam;
    /**
     * 是否动画模式
     */
    private boolean isAnimating = false;
    /**
     * 模糊配置项
     */
    protected BlurParam lightBlurParam = new BlurParam();
    /**
     * 模糊配置项
     */
    protected BlurParam darkBlurParam = new BlurParam();

    protected HighLightParam lightHighLightParam = new HighLightParam();

    protected HighLightParam darkHighLightParam = new HighLightParam();

    protected ShadowParam lightShadowParam = new ShadowParam();

    protected ShadowParam darkShadowParam = new ShadowParam();

    protected GlassParam lightGlassParam = new GlassParam();

    protected GlassParam darkGlassParam = new GlassParam();

    protected ColorUpdateParams colorUpdateParams = new ColorUpdateParams();

    protected ShapeParam shapeParam = new ShapeParam();

    /**
     * Scene combination value, read on every no-argument getter call, so a setScenes change takes
     * effect on the next call without rebuilding any parameter object.
     */
    protected int mScenes;

    public ShapeParam getShapeParam() {
        return shapeParam;
    }

    public GlassParam getGlassParam(boolean isDarkMode) {
        if (isDarkMode) {
            return darkGlassParam;
        } else {
            return lightGlassParam;
        }
    }

    public HighLightParam getHighLightParam(boolean isDarkMode) {
        if (isDarkMode) {
            return darkHighLightParam;
        } else {
            return lightHighLightParam;
        }
    }

    @Override
    public GlassParam getGlassParam() {
        if (SceneType.isDark(mScenes)) {
            return darkGlassParam;
        } else {
            return lightGlassParam;
        }
    }

    @Override
    public HighLightParam getHighLightParam() {
        if (SceneType.isDark(mScenes)) {
            return darkHighLightParam;
        } else {
            return lightHighLightParam;
        }
    }

    @Override
    public ShadowParam getShadowParam() {
        if (SceneType.isDark(mScenes)) {
            return darkShadowParam;
        } else {
            return lightShadowParam;
        }
    }

    @Override
    public ColorUpdateParams getColorUpdateParams() {
        return colorUpdateParams;
    }

    /**
     * 当前材质动画是否处于动画中
     *
     * @return ture: 动画中
     */
    public boolean isAnimating() {
        return isAnimating;
    }

    /**
     * Selects between both shadow variants by the flag, returning dark when true, just like the
     * other boolean getters.
     */
    public ShadowParam getLightShadowParam(boolean isDarkMode) {
        if (isDarkMode) {
            return darkShadowParam;
        } else {
            return lightShadowParam;
        }
    }

    /**
     * 构造Repo
     *
     * @param scenes 场景，场景组合值
     */
    public BaseHighGradeMaterialRepo(int scenes) {
        // Assigned before the init hooks run, so overrides that read mScenes see the constructor
        // value.
        mScenes = scenes;
        // The hooks run from the constructor, so a subclass override executes before that
        // subclass's own field initializers and constructor body, and it can rely only on fields
        // declared in this class.
        initBlurParams(lightBlurParam, darkBlurParam);
        initGlassParams(lightGlassParam, darkGlassParam);
        initHighLightParams(lightHighLightParam, darkHighLightParam);
        initShadowParams(lightShadowParam, darkShadowParam);
        initColorUpdateParams(colorUpdateParams);
        HnLogger.debug(TAG, getClass().getSimpleName() + ", initBlurParams: mScenes=" + mScenes);
    }

    @Override
    public int repoScenes() {
        // Fixed combo value; the scenes passed to the constructor do not change it.
        return SceneCombo.SMALL_ON_HIGH_GENERAL;
    }

    /**
     * 设置色彩提取材质配置项
     *
     * @param params 色彩提取配置项
     */
    protected void initColorUpdateParams(ColorUpdateParams params) {

    }

    /**
     * 设置模糊材质配置项
     *
     * @param lightParams 浅色模式模糊配置项
     * @param darkParams 深色模式模糊配置项
     */
    protected void initBlurParams(BlurParam lightParams, BlurParam darkParams) {
        // Each setColors call passes two arrays of the same length, with the second paired by
        // index with the first, and the blend mode array for the same variant also has two
        // entries; dark uses saturation 1.5 and light uses 2.
        darkParams.setColors(new int[]{0xFFFFFF, 0xC8C8C8}, new int[]{48, 77});
        darkParams.setSaturation(1.5f);
        // Two arrays are built even though their contents match, so the light and dark params
        // never share one array instance.
        BlendMode[] darkMode = new BlendMode[]{BlendMode.SRC_OVER, BlendMode.LUMINOSITY};
        BlendMode[] lightMode = new BlendMode[]{BlendMode.SRC_OVER, BlendMode.LUMINOSITY};
        darkParams.setBlendModeArray(darkMode);
        lightParams.setColors(new int[]{0xFFFFFF, 0x4C4C4C}, new int[]{179, 13});
        lightParams.setSaturation(2f);
        lightParams.setBlendModeArray(lightMode);
    }

    public BlurParam getBlurParam(boolean isDarkMode) {
        if (isDarkMode) {
            return darkBlurParam;
        } else {
            return lightBlurParam;
        }
    }

    /**
     * 设置液态玻璃材质配置项
     *
     * @param lightGlassParam 浅色模式配置项
     * @param darkGlassParam  深色模式配置项
     */
    protected void initGlassParams(GlassParam lightGlassParam, GlassParam darkGlassParam) {

    }

    @Override
    public MachineType getMachineType() {
        return MachineType.HIGH;
    }

    public BlurParam getDarkBlurParam() {
        return darkBlurParam;
    }

    public BlurParam getLightBlurParam() {
        return lightBlurParam;
    }

    @Override
    public IMaterialParams getEffectParams(ViewEffectType effectType) {
        // Stays null for any effect type without a case, so callers must check for null; for
        // example, GRADIENT_BLUR yields null from this repo.
        IMaterialParams params = null;
        switch (effectType) {
            case BLUR:
                // The cases go through the no-argument getters, so BLUR honours animation mode and
                // the four scene-dependent cases follow mScenes, while COLOR_PICK and FLOATING
                // always return the single shared object.
                params = getBlurParam();
                break;
            case OUTER_SHADOW:
                params = getShadowParam();
                break;
            case LIQUID:
                params = getGlassParam();
                break;
            case HIGH_LIGHT:
                params = getHighLightParam();
                break;
            case COLOR_PICK:
                params = getColorUpdateParams();
                break;
            case FLOATING:
                params = shapeParam;
                break;
            default:
                break;
        }
        return params;
    }

    @Override
    public BlurParam getBlurParam() {
        // Example: after updateAnimatorState(true) in a dark scene with no earlier reset, the
        // first call builds an AnimatorBlurParam from darkBlurParam, and later calls return that
        // same object until the next reset.
        if (isAnimating) {
            if (animatorBlurParam == null) {
                resetAnimatorParams();
            }
            return animatorBlurParam;
        }
        if (SceneType.isDark(mScenes)) {
            return darkBlurParam;
        } else {
            return lightBlurParam;
        }
    }

    @Override
    public void setScenes(int scenes) {
        // Does not rebuild animatorBlurParam, so during animation the blur keeps the variant
        // chosen at the last reset until resetAnimatorParams runs again.
        mScenes = scenes;
    }

    /**
     * 设置高亮效果描边
     *
     * @param lightHighLightParams 浅色模式描边参数
     * @param darkHighLightParams  深色模式描边参数
     */

    protected void initHighLightParams(HighLightParam lightHighLightParams,
                                       HighLightParam darkHighLightParams) {

    }

    /**
     * 设置阴影
     *
     * @param lightShadowParams 浅色模式阴影参数
     * @param darkShadowParams  深色模式阴影参数
     */
    protected void initShadowParams(ShadowParam lightShadowParams, ShadowParam darkShadowParams) {

    }

    @Override
    public void updateAnimatorState(boolean isAnimatorMode) {
        isAnimating = isAnimatorMode;
        // Leaving animation mode builds a fresh animator parameter from the current scene's base
        // blur, so the next animation does not reuse the previous object; entering animation mode
        // keeps the existing one.
        if (!isAnimating) {
            resetAnimatorParams();
        }
    }

    @Override
    public void resetAnimatorParams() {
        // The dark or light choice is made from mScenes at the moment of the call.
        animatorBlurParam = new AnimatorBlurParam(SceneType.isDark(mScenes) ? darkBlurParam : lightBlurParam);
    }
}
