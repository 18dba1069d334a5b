/*
 * Gradient style for low-grade materials. It uses LowGradientContainerAnimatorAlgorithm. When
 * GRADIENT_BLUR is supported and a low-grade repo exists, doColorMode writes progressDirection
 * into the low-grade gradient param and initializes only GRADIENT_BLUR. onInitParams replaces the
 * parent version without calling it, so high- and mid-grade params and the pattern radius rule are
 * skipped.
 */
package com.hihonor.uikit.transparency.style;

import android.view.View;

import com.hihonor.uikit.transparency.data.algorithm.colormode.LowGradientContainerAnimatorAlgorithm;
import com.hihonor.uikit.transparency.data.material.GradientParam;
import com.hihonor.uikit.transparency.data.repo.IGradeParamsRepo;
import com.hihonor.uikit.transparency.data.repo.lowgrade.ILowGradeMaterialRepo;
import com.hihonor.uikit.transparency.effect.ViewEffectType;

import java.util.ArrayList;
import java.util.List;

public class HnLowGradeGradientStyle extends HnGradientBlurStyle {

    public HnLowGradeGradientStyle(
        View targetView, int direction, StyleType styleType, StyleConfig styleConfig, int mRelativeScene
    ) {
        super(targetView, direction, styleType, styleConfig, mRelativeScene);
    }

    @Override
    protected void initColorModeAlgorithm() {
        this.colorModeAnimatorAlgorithm = new LowGradientContainerAnimatorAlgorithm();
    }

    @Override
    protected void doColorMode() {
        ArrayList<ViewEffectType> supportTypes = supportEffects();

        if (!supportTypes.contains(ViewEffectType.GRADIENT_BLUR)) {
            return;
        }
        ILowGradeMaterialRepo lowRepo = currentStyleParams.getLowGradeMaterialRepo();
        if (lowRepo == null) {
            return;
        }
        // The direction must be applied before the strategy reads the params in initEffects.
        onInitParams(currentStyleParams);
        effectStrategy.initEffects(
            targetView, List.of(ViewEffectType.GRADIENT_BLUR), sharedArgs, currentStyleParams);
    }

    @Override
    protected void onInitParams(IGradeParamsRepo mParams) {
        // Null params or a missing low-grade repo leave the gradient param unchanged.
        if (mParams == null) {
            return;
        }
        ILowGradeMaterialRepo lowRepo = mParams.getLowGradeMaterialRepo();
        if (lowRepo == null) {
            return;
        }
        GradientParam gradientParamGradientParam = lowRepo.getGradientParam();
        // A repo without a gradient param is tolerated, and the direction is then not applied.
        if (gradientParamGradientParam != null) {
            gradientParamGradientParam.setDirection(progressDirection);
        }
    }
}
