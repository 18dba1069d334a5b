/*
 * Animator parameter repository for radio buttons, built on BaseAnimatorParamsRepo. Scaling is set
 * to the MICRO scale type. Deformation, noise-light and micro-movement parameters are left exactly
 * as they are passed in. Both glow variants, dark and light, are filled by the base class.
 */
package com.hihonor.uikit.hwradiobutton.widget;

import com.hihonor.uikit.transparency.data.animator.HnDeformationParams;
import com.hihonor.uikit.transparency.data.animator.HnGlowParams;
import com.hihonor.uikit.transparency.data.animator.HnMicroMovementParams;
import com.hihonor.uikit.transparency.data.animator.HnNoiseLightParams;
import com.hihonor.uikit.transparency.data.animator.HnScalingParams;
import com.hihonor.uikit.transparency.data.repo.highgrade.animator.BaseAnimatorParamsRepo;

public class RadioButtonAnimatorParamsRepo extends BaseAnimatorParamsRepo {

    /**
     * The type is passed to the base class unchanged.
     */
    public RadioButtonAnimatorParamsRepo(int type) {
        super(type);
    }

    @Override
    protected void initHnScalingParams(HnScalingParams params) {
        // Only the scale type is set here; every other scaling field keeps whatever value the
        // parameters object already holds.
        params.setScaleType(HnScalingParams.ScaleType.MICRO);
    }

    @Override
    protected void initHnDeformationParams(HnDeformationParams params) {
    }

    @Override
    protected void initHnNoiseLightParams(HnNoiseLightParams params) {
    }

    @Override
    protected void initHnMicroMovementParams(HnMicroMovementParams params) {
    }

    @Override
    protected void initDarkHnGlowParams(HnGlowParams params) {
        super.initDarkHnGlowParams(params);
    }

    @Override
    protected void initLightHnGlowParams(HnGlowParams params) {
        super.initLightHnGlowParams(params);
    }
}
