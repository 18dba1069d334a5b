/*
 * Supplies animator parameters for the expand button: it runs the base repository's scaling setup
 * for the given scenes mask and then sets the scaling type to button.
 */
package com.hihonor.uikit.hwbottomnavigationview.widget.transparent;

import com.hihonor.uikit.transparency.data.animator.HnScalingParams;
import com.hihonor.uikit.transparency.data.repo.highgrade.animator.BaseAnimatorParamsRepo;

/**
 * <p>展开自定义参数
 */
public class ExpandButtonAnimatorParamsRepo extends BaseAnimatorParamsRepo {
    public ExpandButtonAnimatorParamsRepo(int scenes) {
        super(scenes);
    }

    @Override
    protected void initHnScalingParams(HnScalingParams hnScalingParamsConstructor) {
        // The base setup runs first so that hnScalingParams is filled in before its scale type is
        // overridden.
        super.initHnScalingParams(hnScalingParamsConstructor);
        hnScalingParams.setScaleType(HnScalingParams.ScaleType.BUTTON);
    }

}
