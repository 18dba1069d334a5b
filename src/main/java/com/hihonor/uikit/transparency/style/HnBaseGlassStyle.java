/*
 * Applies blur glass effects to a view only when its style supports BLUR and the high-grade
 * material repo supplies blur parameters. supportEffects asks the effect strategy for the
 * materials of this style type. doColorMode hands that same list, the shared args and the current
 * params back to the strategy.
 */
package com.hihonor.uikit.transparency.style;

import android.view.View;

import com.hihonor.uikit.transparency.data.algorithm.colormode.ViewAnimatorAlgorithm;
import com.hihonor.uikit.transparency.data.repo.highgrade.IHighGradeMaterialRepo;
import com.hihonor.uikit.transparency.effect.ViewEffectType;

import java.util.ArrayList;

public class HnBaseGlassStyle extends AbsViewStyle {
    public HnBaseGlassStyle(View targetView, StyleType styleType, StyleConfig styleConfig, int mRelativeScene) {
        super(targetView, styleType, styleConfig, mRelativeScene);
    }

    @Override
    protected void doColorMode() {
        // Styles whose strategy lists no BLUR never initialize effects here.
        if (!supportEffects().contains(ViewEffectType.BLUR)) {
            return;
        }
        IHighGradeMaterialRepo highRepo = currentStyleParams.getHighGradeMaterialRepo();
        // Without blur parameters the strategy has nothing to render, so initialization is
        // skipped.
        if (highRepo == null || highRepo.getBlurParam() == null) {
            return;
        }
        effectStrategy.initEffects(targetView, supportEffects(), sharedArgs, currentStyleParams);
    }

    @Override
    protected boolean handleTransSwitchChanged() {
        return false;
    }

    @Override
    protected void forceDispatchColorModeChanged(boolean isDarkMode) {
    }

    @Override
    protected void initColorModeAlgorithm() {
        this.colorModeAnimatorAlgorithm = new ViewAnimatorAlgorithm();
    }

    @Override
    public ArrayList<ViewEffectType> supportEffects() {
        return effectStrategy.getMaterials(mStyleType);
    }
}
