/*
 * Gradient-blur values for the SMALL_OFF_HIGH_IMMERSIVE scene code, built the same way as the
 * other gradient repos. The dark alphas are 153, 77, 0 and the light alphas are 230, 102, 0, with
 * the middle stop at 0.6.
 */
package com.hihonor.uikit.transparency.data.repo.highgrade.gradientwidget;

import com.hihonor.uikit.transparency.data.repo.highgrade.BaseHighGradientMaterialRepo;
import com.hihonor.uikit.transparency.effect.SceneCombo;

/**
 * 渐进模糊_关_高_沉浸式下的材料参数
 */
public class GradientOffHighImmersive extends BaseHighGradientMaterialRepo {
    public GradientOffHighImmersive(int sceneCode) {
        super(sceneCode);
    }

    @Override
    protected void initGradientBlurParams() {
        super.initGradientBlurParams();
        darkGradientBlurParam.setRadiusParam(2f);
        // The same black sits at every stop, so across the ramp only the alpha entries change.
        darkGradientBlurParam.setColors(
                new int[]{0x000000, 0x000000, 0x000000}, new int[]{153, 77, 0});
        darkGradientBlurParam.setGradientPositionsParam(new float[]{0f, 0.6f, 1f});

        lightGradientBlurParam.setRadiusParam(2f);
        // The light ramp starts more opaque than the dark one (230 against 153), but it still ends
        // at alpha 0.
        lightGradientBlurParam.setColors(
                new int[]{0xf2f3f6, 0xf2f3f6, 0xf2f3f6}, new int[]{230, 102, 0});
        lightGradientBlurParam.setGradientPositionsParam(new float[]{0f, 0.6f, 1f});
    }

    @Override
    public int repoScenes() {
        return SceneCombo.SMALL_OFF_HIGH_IMMERSIVE;
    }
}
