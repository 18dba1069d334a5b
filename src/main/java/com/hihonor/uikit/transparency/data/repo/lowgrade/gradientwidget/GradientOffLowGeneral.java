/*
 * Supplies gradient parameters for the SMALL_OFF_LOW_GENERAL scene combination. It keeps the base
 * class setup and then replaces the colors and stop positions of both parameter sets.
 */
package com.hihonor.uikit.transparency.data.repo.lowgrade.gradientwidget;

import com.hihonor.uikit.transparency.data.material.GradientParam;
import com.hihonor.uikit.transparency.data.repo.lowgrade.BaseLowGradientMaterialRepo;
import com.hihonor.uikit.transparency.effect.SceneCombo;

/**
 * GradientOffLowGeneral for gradient widget
 */
public class GradientOffLowGeneral extends BaseLowGradientMaterialRepo {
    /**
     * the Constructor of GradientOffLowGeneral
     *
     * @param scenes scenes
     */
    public GradientOffLowGeneral(int scenes) {
        super(scenes);
    }

    @Override
    protected void initGradientParams(GradientParam param1, GradientParam param2) {
        // Runs the base setup first, so the lines below overwrite only colors and positions and
        // leave anything else it set in place.
        super.initGradientParams(param1, param2);
        param1.setGradientColors(new int[] {0xFFF2F3F6, 0xF2F2F3F6, 0x00F2F3F6});
        // Three stops match the three colors, with the middle color placed at 0.68.
        param1.setPositions(new float[] {0.0f, 0.68f, 1.0f});
        param2.setGradientColors(new int[] {0xFF000000, 0xF2000000, 0x00000000});
        param2.setPositions(new float[] {0.0f, 0.68f, 1.0f});
    }

    @Override
    public int repoScenes() {
        // SmallOffLowGeneral returns this same scene constant.
        return SceneCombo.SMALL_OFF_LOW_GENERAL;
    }
}
