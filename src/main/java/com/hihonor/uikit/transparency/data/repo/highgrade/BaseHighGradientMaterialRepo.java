/*
 * Holds light and dark gradient blur parameters plus a shared color-update parameter and returns
 * the one matching the current scene; while animation mode is on, an animator gradient parameter
 * takes over. The constructor builds both gradient parameters from the scene value, gives each one
 * uniform colors, and then calls initGradientBlurParams, which sets the layer colors and can be
 * overridden. Only GRADIENT_BLUR and COLOR_PICK resolve through getEffectParams; every other
 * effect type yields null.
 */
package com.hihonor.uikit.transparency.data.repo.highgrade;

import android.graphics.Color;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.configuration.MachineType;
import com.hihonor.uikit.transparency.data.material.AnimatorGradientBlurParam;
import com.hihonor.uikit.transparency.data.material.ColorUpdateParams;
import com.hihonor.uikit.transparency.data.material.GradientBlurParam;
import com.hihonor.uikit.transparency.data.material.IGradientParam;
import com.hihonor.uikit.transparency.data.material.IMaterialParams;
import com.hihonor.uikit.transparency.effect.SceneCombo;
import com.hihonor.uikit.transparency.effect.SceneType;
import com.hihonor.uikit.transparency.effect.ViewEffectType;

/**
 * 基础材质配置项库
 *
 */
public class BaseHighGradientMaterialRepo implements IHighGradeMaterialRepo {
    private final String TAG = "Trans_Repo";
    /**
     * Protected here, so subclasses can read or set it directly, which bypasses
     * updateAnimatorState and the reset it performs.
     */
    protected boolean isAnimating = false;
    protected ColorUpdateParams colorUpdateParams = new ColorUpdateParams();
    protected int mScenes;
    protected GradientBlurParam lightGradientBlurParam;
    protected GradientBlurParam darkGradientBlurParam;
    /**
     * Public, and replaced by each resetAnimatorParams call; null until the first reset or the
     * first gradient request made while animating.
     */
    public AnimatorGradientBlurParam animatorBlurParam;

    @Override
    public ColorUpdateParams getColorUpdateParams() {
        return colorUpdateParams;
    }

    public GradientBlurParam getGradientBlurParam(boolean isDarkMode) {
        if (isDarkMode) {
            return darkGradientBlurParam;
        } else {
            return lightGradientBlurParam;
        }
    }

    /**
     * 构造Repo
     *
     * @param scenes 场景，场景组合值
     */
    public BaseHighGradientMaterialRepo(int scenes) {
        mScenes = scenes;
        // Both parameters receive the constructor's scene value; a later setScenes updates only
        // mScenes, not the value passed here.
        lightGradientBlurParam = new GradientBlurParam(mScenes);
        darkGradientBlurParam = new GradientBlurParam(mScenes);
        // Uniform colors are set before initGradientBlurParams, so an override of that hook always
        // runs after them.
        darkGradientBlurParam.setUniformColors(new int[]{Color.parseColor("#4d000000"), Color.parseColor("#4d000000")});
        lightGradientBlurParam.setUniformColors(new int[]{Color.parseColor("#4dFFFFFF"),Color.parseColor("#4dFFFFFF")});
        initGradientBlurParams();
    }

    @Override
    public int repoScenes() {
        return SceneCombo.SMALL_ON_HIGH_GENERAL;
    }

    protected void initGradientBlurParams() {
        // Both variants use three-entry color and value arrays paired by index, with the values
        // 102, 51 and 0 in the same order for dark and light.
        darkGradientBlurParam.setColors(new int[]{0x000000, 0, 0}, new int[]{102, 51, 0});
        lightGradientBlurParam.setColors(new int[]{15922166, 15922166, 15922166}, new int[]{102, 51, 0});
    }

    @Override
    public MachineType getMachineType() {
        return MachineType.HIGH;
    }

    public GradientBlurParam getDarkGradientBlurParam() {
        return darkGradientBlurParam;
    }

    public GradientBlurParam getLightGradientBlurParam() {
        return lightGradientBlurParam;
    }

    @Override
    public IMaterialParams getEffectParams(ViewEffectType effectType) {
        IMaterialParams params = null;
        switch (effectType) {
            case GRADIENT_BLUR:
                params = getGradientBlurParam();
                break;
            case COLOR_PICK:
                params = getColorUpdateParams();
                break;
            default:
                break;
        }
        return params;
    }

    @Override
    public IGradientParam getGradientBlurParam() {
        // Uses the same lazy creation as the solid repo: the first request while animating builds
        // the animator parameter from the current scene's variant, and later requests reuse it
        // until a reset.
        if (isAnimating) {
            if (animatorBlurParam == null) {
                resetAnimatorParams();
            }
            return animatorBlurParam;
        }
        if (SceneType.isDark(mScenes)) {
            return darkGradientBlurParam;
        } else {
            return lightGradientBlurParam;
        }
    }

    @Override
    public void setScenes(int scenes) {
        mScenes = scenes;
    }

    @Override
    public void updateAnimatorState(boolean isAnimatorMode) {
        isAnimating = isAnimatorMode;
        // Turning animation off rebuilds the animator parameter, so the next animation starts from
        // the current base variant.
        if (!isAnimating) {
            resetAnimatorParams();
        }
    }

    @Override
    public void resetAnimatorParams() {
        // Logged at error level on every reset, including each time animation mode is turned off.
        HnLogger.error(TAG, "resetAnimatorParams isDark="+SceneType.isDark(mScenes));
        animatorBlurParam = new AnimatorGradientBlurParam(SceneType.isDark(mScenes) ? darkGradientBlurParam : lightGradientBlurParam);
    }

}
