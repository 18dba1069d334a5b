/*
 * Holds the light and dark fill, stroke and shadow parameters for low-grade machines, and hands
 * out the set that matches the current scene bits. The constructor stores the scenes and then runs
 * the init hooks, which subclasses override to set their values. While an animation runs,
 * getFloatParam returns a separate animator FillParam built from the current mode's fill, and
 * ending the animation rebuilds it. No gradient is offered.
 */
package com.hihonor.uikit.transparency.data.repo.lowgrade;

import com.hihonor.uikit.transparency.configuration.MachineType;
import com.hihonor.uikit.transparency.data.material.ColorUpdateParams;
import com.hihonor.uikit.transparency.data.material.FillParam;
import com.hihonor.uikit.transparency.data.material.GradientParam;
import com.hihonor.uikit.transparency.data.material.ShadowParam;
import com.hihonor.uikit.transparency.data.material.StrokeParam;
import com.hihonor.uikit.transparency.effect.SceneCombo;
import com.hihonor.uikit.transparency.effect.SceneType;

public class BaseLowGradeMaterialRepo implements ILowGradeMaterialRepo {
    protected ColorUpdateParams colorUpdateParams = new ColorUpdateParams();
    protected int mScenes;
    protected boolean isAnimating = false;

    protected FillParam lightFillParam = new FillParam();
    protected FillParam darkFillParam = new FillParam();
    protected StrokeParam lightStrokeParam = new StrokeParam();
    protected StrokeParam darkStrokeParam = new StrokeParam();
    protected ShadowParam lightShadowParam = new ShadowParam();
    protected ShadowParam darkShadowParam = new ShadowParam();

    /**
     * Built from the current mode's fill by resetAnimatorParams. It stays null until the first
     * reset or the first animated read.
     */
    protected FillParam animatorFillParam;

    @Override
    public FillParam getFloatParam() {
        // A missing animator param is built lazily, so an animated read never returns null. The
        // shadow and stroke getters ignore animation.
        if (isAnimating) {
            if (animatorFillParam == null) {
                resetAnimatorParams();
            }
            return animatorFillParam;
        }

        return SceneType.isDark(mScenes) ? darkFillParam : lightFillParam;
    }

    @Override
    public ShadowParam getShadowParam() {
        return SceneType.isDark(mScenes) ? darkShadowParam : lightShadowParam;
    }

    @Override
    public StrokeParam getHighLightParam() {
        return SceneType.isDark(mScenes) ? darkStrokeParam : lightStrokeParam;
    }

    @Override
    public MachineType getMachineType() {
        return MachineType.LOW;
    }

    @Override
    public int repoScenes() {
        return SceneCombo.SMALL_ON_LOW_GENERAL;
    }

    @Override
    public void updateAnimatorState(boolean isAnimating) {
        // Passing false rebuilds the animator fill from the current mode's base fill, so the next
        // animation starts from base values. Passing true keeps the existing one.
        this.isAnimating = isAnimating;
        if (!isAnimating) {
            resetAnimatorParams();
        }
    }

    @Override
    public void resetAnimatorParams() {
        if (SceneType.isDark(mScenes)) {
            animatorFillParam = new FillParam(darkFillParam);
        } else {
            animatorFillParam = new FillParam(lightFillParam);
        }
    }

    public boolean isAnimating() {
        return isAnimating;
    }

    public FillParam getFillParam(boolean isDarkMode) {
        return isDarkMode ? darkFillParam : lightFillParam;
    }

    public StrokeParam getStrokeParam(boolean isDarkMode) {
        return isDarkMode ? darkStrokeParam : lightStrokeParam;
    }

    public ShadowParam getShadowParam(boolean isDarkMode) {
        return isDarkMode ? darkShadowParam : lightShadowParam;
    }

    public FillParam getLightFillParam() {
        return lightFillParam;
    }

    public FillParam getDarkFillParam() {
        return darkFillParam;
    }

    public BaseLowGradeMaterialRepo(int mScenes) {
        this(mScenes, 0);
    }

    public BaseLowGradeMaterialRepo(int scenes, int requiredLevel) {
        // mScenes is assigned before the hooks so that overrides may read the mode. The overrides
        // run inside this constructor, before any subclass field initializers, so they must not
        // rely on subclass fields.
        this.mScenes = scenes;

        initFloatParams(lightFillParam, darkFillParam);
        initStrokeParams(lightStrokeParam, darkStrokeParam);
        initShadowParams(lightShadowParam, darkShadowParam);
    }

    /**
     * The defaults are opaque fills (alpha 0xff), one for each mode.
     */
    protected void initFloatParams(FillParam lightParams, FillParam darkParams) {
        // 背景填充颜色
        lightParams.setColor(0xfff7f7f7);
        darkParams.setColor(0xff262626);
    }

    protected void initStrokeParams(StrokeParam lightParams, StrokeParam darkParams) {
    }

    protected void initShadowParams(ShadowParam lightParams, ShadowParam darkParams) {
    }

    @Override
    public void setScenes(int scenes) {
        // This only changes which mode the getters pick. An existing animator fill is not rebuilt
        // until resetAnimatorParams or updateAnimatorState(false) runs.
        this.mScenes = scenes;
    }

    @Override
    public ColorUpdateParams getColorUpdateParams() {
        return colorUpdateParams;
    }

    @Override
    public GradientParam getGradientParam() {
        // This repo has no gradient, so callers get null here.
        return null;
    }
}
