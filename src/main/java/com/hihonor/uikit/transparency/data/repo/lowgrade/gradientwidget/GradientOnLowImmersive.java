/*
 * Supplies gradient parameters for the SMALL_ON_LOW_IMMERSIVE scene combination. Every value
 * matches GradientOffLowImmersive, and only the returned scene constant differs. Nothing is taken
 * from the base setup, because super.initGradientParams is not called.
 */
package com.hihonor.uikit.transparency.data.repo.lowgrade.gradientwidget;

import com.hihonor.uikit.transparency.data.material.GradientParam;
import com.hihonor.uikit.transparency.data.repo.lowgrade.BaseLowGradientMaterialRepo;
import com.hihonor.uikit.transparency.effect.SceneCombo;
import com.hihonor.uikit.transparency.effect.SceneType;

/**
 * GradientOnLowImmersive for gradient widget
 */
public class GradientOnLowImmersive extends BaseLowGradientMaterialRepo {
    /**
     * the Constructor of GradientOnLowImmersive
     *
     * @param scenes scenes
     */
    public GradientOnLowImmersive(int scenes) {
        super(scenes);
    }

    @Override
    protected void initGradientParams(GradientParam param1, GradientParam param2) {
        // Read once from the inherited mScenes flags, so param1 and param2 share one enable
        // decision.
        boolean enableGradientMaterial = SceneType.isGradientBlur(mScenes);
        param1.setEnableGradient(enableGradientMaterial);
        param1.setUniformColor(0x4DFFFFFF);
        param1.setGradientColors(new int[] {0xCCF2F3F6, 0x99F2F3F6, 0x00F2F3F6});
        // The three positions pair with the three colors above, with the middle stop at 0.5.
        param1.setPositions(new float[] {0.0f, 0.5f, 1.0f});
        param2.setEnableGradient(enableGradientMaterial);
        param2.setUniformColor(0x4DFFFFFF);
        param2.setGradientColors(new int[] {0xCC000000, 0x99000000, 0x00000000});
        // The stops are identical to param1, so the two sets differ only in color.
        param2.setPositions(new float[] {0.0f, 0.5f, 1.0f});
    }

    @Override
    public int repoScenes() {
        return SceneCombo.SMALL_ON_LOW_IMMERSIVE;
    }
}
