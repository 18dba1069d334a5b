/*
 * Fills the light and dark gradient parameters for the SMALL_COMPAT_IMMERSIVE scene. One blur
 * flag, read from the scene bits, turns gradients on or off for both modes alike. Each mode then
 * gets a uniform color and a three-stop gradient.
 */
package com.hihonor.uikit.transparency.data.repo.compat.gradientwidget;

import com.hihonor.uikit.transparency.data.repo.compat.BaseCompatGradientMaterialRepo;
import com.hihonor.uikit.transparency.effect.SceneCombo;
import com.hihonor.uikit.transparency.effect.SceneType;

/**
 * small gradient Widget compat Immersive Scene
 *
 */
public class GradientCompatImmersive extends BaseCompatGradientMaterialRepo {
    public GradientCompatImmersive(int scenes) {
        super(scenes);
    }

    @Override
    protected void initGradientParams() {
        // Derived from mScenes, the base-class scene field, and applied to both the light and dark
        // parameters.
        boolean isGradientBlur = SceneType.isGradientBlur(mScenes);

        lightGradientParam.setEnableGradient(isGradientBlur);
        lightGradientParam.setUniformColor(0x4DFFFFFF);
        lightGradientParam.setGradientColors(new int[] {
            0xCCF2F3F6, 0x99F2F3F6,
            0x00F2F3F6
        });
        // The three positions pair one-to-one with the three colors above, running 0.0, 0.5, 1.0.
        lightGradientParam.setPositions(new float[] {0.0f, 0.5f, 1.0f});

        darkGradientParam.setEnableGradient(isGradientBlur);
        darkGradientParam.setUniformColor(0x4DFFFFFF);
        darkGradientParam.setGradientColors(new int[] {
            0xCC000000, 0x99000000,
            0x00000000
        });
        darkGradientParam.setPositions(new float[] {0.0f, 0.5f, 1.0f});
    }

    @Override
    public int repoScenes() {
        return SceneCombo.SMALL_COMPAT_IMMERSIVE;
    }
}
