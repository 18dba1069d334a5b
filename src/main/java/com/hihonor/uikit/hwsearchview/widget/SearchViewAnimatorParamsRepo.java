package com.hihonor.uikit.hwsearchview.widget;

import com.hihonor.uikit.transparency.data.animator.HnDeformationParams;
import com.hihonor.uikit.transparency.data.animator.HnGlowParams;
import com.hihonor.uikit.transparency.data.animator.HnMicroMovementParams;
import com.hihonor.uikit.transparency.data.animator.HnNoiseLightParams;
import com.hihonor.uikit.transparency.data.animator.HnScalingParams;
import com.hihonor.uikit.transparency.data.repo.highgrade.animator.BaseAnimatorParamsRepo;

/**
 * Animator params repo for high-grade builder
 */
public class SearchViewAnimatorParamsRepo extends BaseAnimatorParamsRepo {
    public SearchViewAnimatorParamsRepo(int machineType) {
        super(machineType);
    }

    /**
     * init hnNoiseLightParams default value
     * 初始化HnNoiseLightParams默认值
     *
     * @param defaultNoiseParams 默认的HnNoiseLightParams参数
     */
    @Override
    protected void initHnNoiseLightParams(HnNoiseLightParams defaultNoiseParams) {
        // override and set parameters here / 覆盖设置HnNoiseLightParams参数
    }

    /**
     * init hnGlowParamsLight default value
     * 初始化HnGlowParamsLight默认值
     *
     * @param hnGlowParamsLight 默认的HnGlowParamsLight参数
     */
    @Override
    protected void initLightHnGlowParams(HnGlowParams hnGlowParamsLight) {
        // The base defaults are applied first, then highlight avoidance is switched on over them.
        super.initLightHnGlowParams(hnGlowParamsLight);
        hnGlowParamsLight.setAvoidHighlight(true);
    }

    /**
     * init hnGlowParamsDark default value
     * 初始化HnGlowParamsDark默认值
     *
     * @param hnGlowParamsDark 默认的glow-dark params参数
     */
    @Override
    protected void initDarkHnGlowParams(HnGlowParams hnGlowParamsDark) {
        // The dark variant gets the same treatment, so light and dark glow differ only in what the
        // base sets per mode.
        super.initDarkHnGlowParams(hnGlowParamsDark);
        hnGlowParamsDark.setAvoidHighlight(true);
    }

    /**
     * init hnDeformationParams default value
     * 初始化HnDeformationParams默认值
     *
     * @param defaultDeformationParams 默认的HnDeformationParams参数
     */
    @Override
    protected void initHnDeformationParams(HnDeformationParams defaultDeformationParams) {
        // override and set parameters here / 覆盖设置HnDeformationParams参数
    }

    /**
     * init HnScalingParams default value
     * 初始化HnScalingParams默认值
     *
     * @param defaultScalingParams 默认的HnScalingParams参数
     */
    @Override
    protected void initHnScalingParams(HnScalingParams defaultScalingParams) {
        // The search plate uses MICRO scaling, and SearchButtonAnimatorParamsRepo replaces it with
        // BUTTON. super is not called, so only the scale type set here comes from this method.
        defaultScalingParams.setScaleType(HnScalingParams.ScaleType.MICRO);
    }

    /**
     * init hnMicroMovementParams default value
     * 初始化HnMicroMovementParams默认值
     *
     * @param defaultMicroMovementParams 默认的MicroMovementParams参数
     */
    @Override
    protected void initHnMicroMovementParams(HnMicroMovementParams defaultMicroMovementParams) {
        // override and set parameters here / 覆盖设置HnMicroMovementParams参数
    }
}
