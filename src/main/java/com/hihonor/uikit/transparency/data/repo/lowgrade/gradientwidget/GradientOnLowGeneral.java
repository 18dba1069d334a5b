/*
 * Serves the SMALL_ON_LOW_GENERAL scene combination. It does not override initGradientParams, so
 * it uses the base gradient setup unchanged, and its constructor only hands the scene flags on.
 */
package com.hihonor.uikit.transparency.data.repo.lowgrade.gradientwidget;

import com.hihonor.uikit.transparency.data.repo.lowgrade.BaseLowGradientMaterialRepo;
import com.hihonor.uikit.transparency.effect.SceneCombo;

/**
 * GradientOnLowGeneral for gradient widget
 */
public class GradientOnLowGeneral extends BaseLowGradientMaterialRepo {
    /**
     * the Constructor of GradientOnLowGeneral
     *
     * @param scenes scenes
     */
    public GradientOnLowGeneral(int scenes) {
        super(scenes);
    }

    @Override
    public int repoScenes() {
        return SceneCombo.SMALL_ON_LOW_GENERAL;
    }
}
