/*
 * Holds the light and dark gradient-blur parameter sets and the color-pick parameters for the mid
 * machine tier, and returns the one that matches the current scene bit mask. The constructor
 * creates the objects and then calls the overridable initGradientParams, so subclasses restyle
 * both sets before any getter runs. getGradientBlurParam chooses among the animator parameter, the
 * dark set and the light set, using isAnimating and the Dark bit of mScenes. updateAnimatorState
 * and resetAnimatorParams rebuild the animator parameter from whichever set the current scene
 * selects.
 */
package com.hihonor.uikit.transparency.data.repo.midgrade;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.configuration.MachineType;
import com.hihonor.uikit.transparency.data.material.AnimatorGradientParam;
import com.hihonor.uikit.transparency.data.material.ColorUpdateParams;
import com.hihonor.uikit.transparency.data.material.GradientParam;
import com.hihonor.uikit.transparency.data.material.IGradientParam;
import com.hihonor.uikit.transparency.data.material.IMaterialParams;
import com.hihonor.uikit.transparency.data.repo.highgrade.IHighGradeMaterialRepo;
import com.hihonor.uikit.transparency.effect.SceneCombo;
import com.hihonor.uikit.transparency.effect.SceneType;
import com.hihonor.uikit.transparency.effect.ViewEffectType;

/**
 * 中端基类
 */
public class BaseMidGradientMaterialRepo implements IHighGradeMaterialRepo {
    private final String TAG = "Trans_Repo";

    /**
     * While true, getGradientBlurParam returns the animator parameter instead of the light or dark
     * set.
     */
    protected boolean isAnimating = false;

    /**
     * 取色参数
     */
    protected ColorUpdateParams colorUpdateParams;

    /**
     * 暗色参数
     */
    protected GradientParam darkGradientParam;

    /**
     * 亮色参数
     */
    protected GradientParam lightGradientParam;

    /**
     * 渐变参数
     */
    private AnimatorGradientParam animatorGradientParam;

    /**
     * Scene bit mask built from SceneType modes. It is read by initGradientParams during
     * construction, and only setScenes changes it later.
     */
    protected int mScenes;

    /**
     * 构造函数
     *
     * @param scenes 场景
     */
    public BaseMidGradientMaterialRepo(int scenes) {
        colorUpdateParams = new ColorUpdateParams();
        lightGradientParam = new GradientParam();
        darkGradientParam = new GradientParam();
        mScenes = scenes;
        // Runs last, after mScenes is assigned, because every override reads mScenes to decide
        // whether the gradient is enabled.
        initGradientParams(lightGradientParam, darkGradientParam);
    }

    @Override
    public ColorUpdateParams getColorUpdateParams() {
        return colorUpdateParams;
    }

    public GradientParam getDarkGradientParam() {
        return darkGradientParam;
    }

    @Override
    public IMaterialParams getEffectParams(ViewEffectType viewEffectParams) {
        // Only GRADIENT_BLUR and COLOR_PICK are mapped, and every other effect type returns null.
        // A null argument throws NullPointerException from the switch itself.
        switch (viewEffectParams) {
            case GRADIENT_BLUR:
                return getGradientBlurParam();
            case COLOR_PICK:
                return getColorUpdateParams();
            default:
        }
        return null;
    }

    @Override
    public IGradientParam getGradientBlurParam() {
        if (isAnimating) {
            // Created lazily the first time it is needed while animating, from the set that
            // matches the scene at that moment.
            if (animatorGradientParam == null) {
                resetAnimatorParams();
            }
            return animatorGradientParam;
        } else if (SceneType.isDark(mScenes)) {
            return darkGradientParam;
        }
        return lightGradientParam;
    }

    /**
     * Ignores both mScenes and the animation state.
     */
    public GradientParam getGradientParam(boolean isDark) {
        if (isDark) {
            return darkGradientParam;
        }
        return lightGradientParam;
    }

    public GradientParam getLightGradientParam() {
        return lightGradientParam;
    }

    @Override
    public MachineType getMachineType() {
        return MachineType.MID;
    }

    /**
     * 初始化渐变色参数
     *
     * @param lightParam 亮色渐变色参数
     * @param darkParam 暗色渐变色参数
     */
    protected void initGradientParams(GradientParam lightParam, GradientParam darkParam) {
        // The gradient is enabled only when the GradientBlur bit (0x40) is in mScenes at
        // construction time.
        boolean isGradient = SceneType.isGradientBlur(mScenes);
        lightParam.setEnableGradient(isGradient);
        lightParam.setUniformColor(0x4DFFFFFF);
        // The three colors pair one-to-one with the three positions. The first two colors are
        // equal, so the color stays flat from 0.0 to 0.68 and changes only over the last stretch.
        lightParam.setGradientColors(new int[] {0xFFF2F3F6, 0xFFF2F3F6, 0x00F2F3F6});
        lightParam.setPositions(new float[] {0.0f, 0.68f, 1.0f});
        darkParam.setEnableGradient(isGradient);
        darkParam.setUniformColor(0x4DFFFFFF);
        darkParam.setGradientColors(new int[] {0xFF000000, 0xFF000000, 0x00000000});
        darkParam.setPositions(new float[] {0.0f, 0.68f, 1.0f});
    }

    @Override
    public int repoScenes() {
        return SceneCombo.SMALL_ON_HIGH_GENERAL;
    }

    @Override
    public void resetAnimatorParams() {
        HnLogger.debug(TAG, "resetAnimatorParams isDark=" + SceneType.isDark(mScenes));
        // Built from the set chosen by the Dark bit at call time, so it must be called after
        // setScenes for a theme change to take effect.
        animatorGradientParam = new AnimatorGradientParam(SceneType.isDark(mScenes) ? darkGradientParam : lightGradientParam);
    }

    @Override
    public void setScenes(int scenes) {
        // Does not rerun initGradientParams or rebuild the animator parameter, so the enable flag
        // keeps the value computed from the constructor's scenes.
        mScenes = scenes;
    }

    @Override
    public void updateAnimatorState(boolean isAnimating) {
        this.isAnimating = isAnimating;
        // Ending an animation rebuilds the animator parameter, so the next animation starts from
        // the current static set. Starting one keeps the existing parameter.
        if (!isAnimating) {
            resetAnimatorParams();
        }
    }
}
