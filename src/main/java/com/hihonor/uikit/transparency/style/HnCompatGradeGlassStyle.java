/*
 * Glass style for compat-grade materials. It replaces the parent's blur check: doColorMode
 * requires FILL support and a float param in the compat repo, then initializes every supported
 * effect through the strategy. The color-mode algorithm and color update listener hooks are empty,
 * so no animator algorithm is created here.
 */
package com.hihonor.uikit.transparency.style;

import android.view.View;

import com.hihonor.uikit.transparency.data.repo.compat.ICompatMaterialRepo;
import com.hihonor.uikit.transparency.effect.ViewEffectType;
import com.hihonor.uikit.transparency.effect.listeners.AbsColorUpdateListener;

public class HnCompatGradeGlassStyle extends HnBaseGlassStyle {
    public HnCompatGradeGlassStyle(View targetView, StyleType styleType, StyleConfig styleConfig, int mRelativeScene) {
        super(targetView, styleType, styleConfig, mRelativeScene);
    }

    @Override
    protected void initColorModeAlgorithm() {

    }

    @Override
    protected void doColorMode() {
        if (!supportEffects().contains(ViewEffectType.FILL)) {
            return;
        }
        ICompatMaterialRepo compatRepo = currentStyleParams.getCompatGradeMaterialRepo();
        // Both the repo and its float param must exist, otherwise the strategy would receive
        // incomplete params.
        if (compatRepo == null || compatRepo.getFloatParam() == null) {
            return;
        }
        effectStrategy.initEffects(targetView, supportEffects(), sharedArgs, currentStyleParams);
    }

    @Override
    public void bindColorUpdateListener(AbsColorUpdateListener listener) {

    }
}
