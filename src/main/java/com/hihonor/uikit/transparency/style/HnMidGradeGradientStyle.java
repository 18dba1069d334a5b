/*
 * Gradient style for mid-grade materials. It uses GradientContainerAnimatorAlgorithm. When
 * GRADIENT_BLUR is supported and a mid-grade repo exists, doColorMode writes progressDirection
 * into the mid-grade gradient param and initializes only GRADIENT_BLUR. onInitParams replaces the
 * parent version, so high-grade blur params, including the radius-zeroing rule for patterns, are
 * not touched.
 */
package com.hihonor.uikit.transparency.style;

import android.view.View;

import com.hihonor.uikit.transparency.data.algorithm.colormode.GradientContainerAnimatorAlgorithm;
import com.hihonor.uikit.transparency.data.material.GradientParam;
import com.hihonor.uikit.transparency.data.repo.IGradeParamsRepo;
import com.hihonor.uikit.transparency.data.repo.highgrade.IHighGradeMaterialRepo;
import com.hihonor.uikit.transparency.effect.ViewEffectType;

import java.util.ArrayList;
import java.util.List;

public class HnMidGradeGradientStyle extends HnGradientBlurStyle {

    public HnMidGradeGradientStyle(
        View targetView, int direction, StyleType styleType, StyleConfig styleConfig, int mRelativeScene
    ) {
        super(targetView, direction, styleType, styleConfig, mRelativeScene);
    }

    @Override
    protected void doColorMode() {
        ArrayList<ViewEffectType> supportTypes = supportEffects();

        if (!supportTypes.contains(ViewEffectType.GRADIENT_BLUR)) {
            return;
        }
        IHighGradeMaterialRepo midRepo = currentStyleParams.getMidGradeMaterialRepo();
        if (midRepo == null) {
            return;
        }
        // The direction is written first so that the strategy reads it during initEffects.
        onInitParams(currentStyleParams);
        effectStrategy.initEffects(
            targetView, List.of(ViewEffectType.GRADIENT_BLUR), sharedArgs, currentStyleParams);
    }

    @Override
    protected void initColorModeAlgorithm() {
        this.colorModeAnimatorAlgorithm = new GradientContainerAnimatorAlgorithm();
    }

    /**
     * Does not call super, so only the mid-grade param is updated.
     */
    @Override
    protected void onInitParams(IGradeParamsRepo midParams) {
        if (midParams == null) {
            return;
        }
        IHighGradeMaterialRepo midRepo = midParams.getMidGradeMaterialRepo();
        if (midRepo == null) {
            return;
        }
        // The instanceof test also rejects null, so a repo without a gradient param is skipped
        // without error.
        if (midRepo.getGradientBlurParam() instanceof GradientParam) {
            GradientParam mLGradientParam = (GradientParam) midRepo.getGradientBlurParam();
            mLGradientParam.setDirection(progressDirection);
        }
    }
}
