/*
 * Gradient style for compat-grade materials. When GRADIENT_BLUR is supported and a compat repo
 * exists, doColorMode writes the style's progressDirection into the compat gradient param and then
 * initializes only GRADIENT_BLUR. onInitParams does not call super, so high- and mid-grade params
 * are left unchanged. The color-mode algorithm and listener binding are empty.
 */
package com.hihonor.uikit.transparency.style;

import android.view.View;

import com.hihonor.uikit.transparency.data.material.GradientParam;
import com.hihonor.uikit.transparency.data.repo.IGradeParamsRepo;
import com.hihonor.uikit.transparency.data.repo.compat.ICompatMaterialRepo;
import com.hihonor.uikit.transparency.effect.ViewEffectType;
import com.hihonor.uikit.transparency.effect.listeners.AbsColorUpdateListener;

import java.util.ArrayList;
import java.util.List;

public class HnCompatGradeGradientStyle extends HnGradientBlurStyle {

    public HnCompatGradeGradientStyle(
        View targetView, int direction, StyleType styleType,
        StyleConfig styleConfig, int mRelativeScene
    ) {
        super(targetView, direction, styleType, styleConfig, mRelativeScene);
    }

    @Override
    protected void doColorMode() {
        ArrayList<ViewEffectType> supportTypes = supportEffects();

        if (!supportTypes.contains(ViewEffectType.GRADIENT_BLUR)) {
            return;
        }
        ICompatMaterialRepo compatRepo = currentStyleParams.getCompatGradeMaterialRepo();
        if (compatRepo == null) {
            return;
        }
        // The direction must be written before initEffects so that the strategy reads the updated
        // gradient param.
        onInitParams(currentStyleParams);
        // Only GRADIENT_BLUR is initialized, even if the supported list has been extended with
        // other types.
        effectStrategy.initEffects(
            targetView, List.of(ViewEffectType.GRADIENT_BLUR), sharedArgs, currentStyleParams);
    }

    @Override
    protected void onInitParams(IGradeParamsRepo repo) {
        if (repo == null) {
            return;
        }
        ICompatMaterialRepo compatRepo = repo.getCompatGradeMaterialRepo();
        if (compatRepo == null) {
            return;
        }
        GradientParam gradientParamGradientParam = compatRepo.getGradientParam();
        // A compat repo without a gradient param is tolerated; the direction is then simply not
        // applied.
        if (gradientParamGradientParam != null) {
            gradientParamGradientParam.setDirection(progressDirection);
        }
    }

    @Override
    public void bindColorUpdateListener(AbsColorUpdateListener listener) {

    }

    @Override
    protected void initColorModeAlgorithm() {

    }
}
