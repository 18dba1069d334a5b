/*
 * Glass style for low-grade materials. It uses LowViewAnimatorAlgorithm for color-mode animation.
 * doColorMode requires FILL support and a float param in the low-grade repo, then initializes
 * every supported effect through the strategy.
 */
package com.hihonor.uikit.transparency.style;

import android.view.View;

import com.hihonor.uikit.transparency.data.algorithm.colormode.LowViewAnimatorAlgorithm;
import com.hihonor.uikit.transparency.data.repo.lowgrade.ILowGradeMaterialRepo;
import com.hihonor.uikit.transparency.effect.ViewEffectType;

public class HnLowGradeGlassStyle extends HnBaseGlassStyle {

    public HnLowGradeGlassStyle(View targetView, StyleType styleType, StyleConfig styleConfig, int mRelativeScene) {
        super(targetView, styleType, styleConfig, mRelativeScene);
    }

    @Override
    protected void initColorModeAlgorithm() {
        this.colorModeAnimatorAlgorithm = new LowViewAnimatorAlgorithm();
    }

    @Override
    protected void doColorMode() {
        if (!supportEffects().contains(ViewEffectType.FILL)) {
            return;
        }
        ILowGradeMaterialRepo lowRepo = currentStyleParams.getLowGradeMaterialRepo();
        // Without the low-grade repo or its float param there is nothing for the fill to use, so
        // initialization is skipped.
        if (lowRepo == null || lowRepo.getFloatParam() == null) {
            return;
        }
        effectStrategy.initEffects(targetView, supportEffects(), sharedArgs, currentStyleParams);
    }
}
