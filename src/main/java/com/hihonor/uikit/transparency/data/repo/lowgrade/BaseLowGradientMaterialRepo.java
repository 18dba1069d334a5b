/*
 * A low-grade repo that serves a light or dark GradientParam chosen from the scene bits, and
 * returns null for fill, shadow and highlight. The constructor stores the scenes and then calls
 * initGradientParams, which reads those scenes to decide whether the gradient is enabled. During
 * an animation, getGradientParam hands out a separate AnimatorGradientParam built from the current
 * mode's gradient, and that param is rebuilt when the animation ends.
 */
package com.hihonor.uikit.transparency.data.repo.lowgrade;

import com.hihonor.uikit.transparency.configuration.MachineType;
import com.hihonor.uikit.transparency.data.material.AnimatorGradientParam;
import com.hihonor.uikit.transparency.data.material.ColorUpdateParams;
import com.hihonor.uikit.transparency.data.material.FillParam;
import com.hihonor.uikit.transparency.data.material.GradientParam;
import com.hihonor.uikit.transparency.data.material.ShadowParam;
import com.hihonor.uikit.transparency.data.material.StrokeParam;
import com.hihonor.uikit.transparency.effect.SceneCombo;
import com.hihonor.uikit.transparency.effect.SceneType;

public class BaseLowGradientMaterialRepo implements ILowGradeMaterialRepo {
    protected ColorUpdateParams colorUpdateParams = new ColorUpdateParams();
    protected int mScenes;
    protected boolean isAnimating = false;

    protected GradientParam lightGradientParam = new GradientParam();
    protected GradientParam darkGradientParam = new GradientParam();

    private AnimatorGradientParam animatorGradientParam;


    @Override
    public GradientParam getGradientParam() {
        // The animator param is created lazily, so an animated read never returns null.
        if (isAnimating) {
            if (animatorGradientParam == null) {
                resetAnimatorParams();
            }
            return animatorGradientParam;
        }

        return SceneType.isDark(mScenes) ? darkGradientParam : lightGradientParam;
    }

    @Override
    public FillParam getFloatParam() {
        return null;
    }

    @Override
    public ShadowParam getShadowParam() {
        return null;
    }

    @Override
    public StrokeParam getHighLightParam() {
        return null;
    }

    @Override
    public MachineType getMachineType() {
        return MachineType.LOW;
    }

    /**
     * 获取场景
     *
     * @return 仓库场景集合
     */
    @Override
    public int repoScenes() {
        return SceneCombo.SMALL_ON_LOW_GENERAL;
    }

    /**
     * 动画状态更新时的回调
     */
    @Override
    public void updateAnimatorState(boolean isAnimating) {
        this.isAnimating = isAnimating;
        // Ending an animation rebuilds the animator gradient from the current mode's base
        // gradient, ready for the next run.
        if (!isAnimating) {
            resetAnimatorParams();
        }
    }

    @Override
    public void resetAnimatorParams() {
        if (SceneType.isDark(mScenes)) {
            animatorGradientParam = new AnimatorGradientParam(darkGradientParam);
        } else {
            animatorGradientParam = new AnimatorGradientParam(lightGradientParam);
        }
    }

    public boolean isAnimating() {
        return isAnimating;
    }

    public GradientParam getGradientParam(boolean isDarkMode) {
        return isDarkMode ? darkGradientParam : lightGradientParam;
    }

    public GradientParam getLightGradientParam() {
        return lightGradientParam;
    }

    public GradientParam getDarkGradientParam() {
        return darkGradientParam;
    }

    public BaseLowGradientMaterialRepo(int mScenes) {
        this.mScenes = mScenes;
        initGradientParams(lightGradientParam, darkGradientParam);
    }

    protected void initGradientParams(GradientParam lightParams, GradientParam darkParams) {
        // This is read once, at construction. A later setScenes does not update enableGradient on
        // either param.
        boolean enableGradient = SceneType.isGradientBlur(mScenes);
        lightParams.setEnableGradient(enableGradient);
        lightParams.setUniformColor(0x4DFFFFFF); // 30% 白色
        // There are three colours and one position for each. The colour is opaque (alpha 0xFF) at
        // 0 and at 0.68 and has alpha 0x00 at 1. The uniform colour is the same in both modes.
        lightParams.setGradientColors(new int[]{0xFFF2F3F6, 0xFFF2F3F6, 0x00F2F3F6});
        lightParams.setPositions(new float[]{0, 0.68f, 1});

        darkParams.setEnableGradient(enableGradient);
        darkParams.setUniformColor(0x4DFFFFFF); // 30% 白色
        // Dark uses black with the same stops and the same alpha ramp.
        darkParams.setGradientColors(new int[]{0xFF000000, 0xFF000000, 0x00000000});
        darkParams.setPositions(new float[]{0, 0.68f, 1});
    }

    @Override
    public void setScenes(int scenes) {
        // This changes only which gradient the getters pick. The animator param is rebuilt only by
        // resetAnimatorParams or by updateAnimatorState(false).
        this.mScenes = scenes;
    }

    @Override
    public ColorUpdateParams getColorUpdateParams() {
        return colorUpdateParams;
    }
}
