/*
 * Stores animation parameters for glow, scaling, deformation, micro movement and noise light, and
 * returns one by effect type. The constructor saves the scene value and runs one empty init hook
 * per parameter, which subclasses can override to fill in values. Only glow has light and dark
 * variants, chosen from the scene at lookup time; the other parameters are shared across scenes.
 */
package com.hihonor.uikit.transparency.data.repo.highgrade.animator;

import com.hihonor.uikit.transparency.configuration.MachineType;
import com.hihonor.uikit.transparency.data.animator.HnDeformationParams;
import com.hihonor.uikit.transparency.data.animator.HnGlowParams;
import com.hihonor.uikit.transparency.data.animator.HnMicroMovementParams;
import com.hihonor.uikit.transparency.data.animator.HnNoiseLightParams;
import com.hihonor.uikit.transparency.data.animator.HnScalingParams;
import com.hihonor.uikit.transparency.data.animator.IAnimatorParams;
import com.hihonor.uikit.transparency.data.repo.IParamsRepo;
import com.hihonor.uikit.transparency.effect.SceneCombo;
import com.hihonor.uikit.transparency.effect.SceneType;
import com.hihonor.uikit.transparency.effect.ViewEffectType;

/**
 * 基础动画配置项库
 *
 */
public class BaseAnimatorParamsRepo implements IParamsRepo {
    /**
     * Read only during a GLOW lookup, so setScenes changes which glow variant is returned from the
     * next lookup on.
     */
    protected int scenes;
    /**
     * Defaults to 1, and in this class it is only stored and returned by its getter and setter.
     */
    protected float mAnimFactor = 1.0f;

    protected HnGlowParams lightHnGlowParams = new HnGlowParams();

    protected HnGlowParams darkHnGlowParams = new HnGlowParams();

    protected HnScalingParams hnScalingParams = new HnScalingParams();

    protected HnDeformationParams deformationParams = new HnDeformationParams(); //形变

    protected HnMicroMovementParams microMovementParams = new HnMicroMovementParams(); //微动

    protected HnNoiseLightParams noiseLightParams = new HnNoiseLightParams();

    /**
     * 构造Repo
     *
     * @param scenes 场景，场景组合值
     */
    public BaseAnimatorParamsRepo(int scenes) {
        // Set before the hooks run; the overrides are called from the constructor, so they execute
        // before the subclass's own field initializers.
        this.scenes = scenes;
        initLightHnGlowParams(lightHnGlowParams);
        initDarkHnGlowParams(darkHnGlowParams);
        initHnScalingParams(hnScalingParams);
        initHnDeformationParams(deformationParams);
        initHnMicroMovementParams(microMovementParams);
        initHnNoiseLightParams(noiseLightParams);
    }

    @Override
    public int repoScenes() {
        // Fixed combo value, independent of the scene passed to the constructor.
        return SceneCombo.SMALL_ON_HIGH_GENERAL;
    }

    protected void initLightHnGlowParams(HnGlowParams params) {

    }

    protected void initDarkHnGlowParams(HnGlowParams params) {

    }

    protected void initHnScalingParams(HnScalingParams params) {

    }

    protected void initHnDeformationParams(HnDeformationParams params) {

    }

    public void setScenes(int scenes) {
        this.scenes = scenes;
    }

    protected void initHnMicroMovementParams(HnMicroMovementParams params) {

    }

    protected void initHnNoiseLightParams(HnNoiseLightParams params) {

    }

    @Override
    public MachineType getMachineType() {
        return MachineType.HIGH;
    }

    public float getAnimFactor() {
        return mAnimFactor;
    }

    public void setAnimFactor(float mAnimFactor) {
        this.mAnimFactor = mAnimFactor;
    }

    /**
     * The cast to T is unchecked and the caller's expected type is not verified here, so asking
     * for the wrong type for an effect fails with a ClassCastException where the result is
     * assigned, not inside this method. Any effect type without a case returns null.
     */
    public <T extends IAnimatorParams> T getEffectParam(ViewEffectType effectType) {
        IAnimatorParams params = null;
        switch (effectType) {
            case GLOW:
                if (SceneType.isDark(scenes)) {
                    params = darkHnGlowParams;
                } else {
                    params = lightHnGlowParams;
                }
                break;
            case SCALING:
                params = hnScalingParams;
                break;
            case DEFORMATION:
                params = deformationParams;
                break;
            case MICRO_MOVEMENT:
                params = microMovementParams;
                break;
            case NOISE_LIGHT:
                params = noiseLightParams;
                break;
            default:
                params = null;
                break;
        }
        if (params != null) {
            return (T) params;
        } else {
            return null;
        }
    }
}
