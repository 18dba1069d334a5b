/*
 * Supplies gradient parameters for the SMALL_OFF_LOW_IMMERSIVE scene combination. It sets every
 * value itself and does not call the base setup. Whether the gradient is enabled follows the scene
 * flags read from the inherited mScenes field.
 */
package com.hihonor.uikit.transparency.data.repo.lowgrade.gradientwidget;

import com.hihonor.uikit.transparency.data.material.GradientParam;
import com.hihonor.uikit.transparency.data.repo.lowgrade.BaseLowGradientMaterialRepo;
import com.hihonor.uikit.transparency.effect.SceneCombo;
import com.hihonor.uikit.transparency.effect.SceneType;

/**
 * GradientOffLowImmersive for gradient widget
 */
public class GradientOffLowImmersive extends BaseLowGradientMaterialRepo {
    /**
     * the Constructor of GradientOffLowImmersive
     *
     * @param scenes scenes
     */
    public GradientOffLowImmersive(int scenes) {
        super(scenes);
    }

    @Override
    protected void initGradientParams(GradientParam param1, GradientParam param2) {
        // The gradient is switched on only when SceneType.isGradientBlur accepts these flags. The
        // result is computed once and applied to both parameter sets, so they always agree.
        boolean enableGradientMaterial = SceneType.isGradientBlur(mScenes);
        param1.setEnableGradient(enableGradientMaterial);
        param1.setUniformColor(0x4DFFFFFF);
        param1.setGradientColors(new int[] {0xCCF2F3F6, 0x99F2F3F6, 0x00F2F3F6});
        // The middle stop sits at 0.5, not the 0.68 used by GradientOffLowGeneral.
        param1.setPositions(new float[] {0.0f, 0.5f, 1.0f});
        param2.setEnableGradient(enableGradientMaterial);
        param2.setUniformColor(0x4DFFFFFF);
        param2.setGradientColors(new int[] {0xCC000000, 0x99000000, 0x00000000});
        // The same three stops as param1, so only the colors differ between the sets.
        param2.setPositions(new float[] {0.0f, 0.5f, 1.0f});
    }

    @Override
    public int repoScenes() {
        return SceneCombo.SMALL_OFF_LOW_IMMERSIVE;
    }
}
