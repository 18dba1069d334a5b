/*
 * Gradient-blur values for the SMALL_ON_HIGH_IMMERSIVE scene code. Dark and light share a 2f
 * radius, the alphas 128, 51, 0 and the stops 0, 0.4, 1; only their colour differs.
 */
package com.hihonor.uikit.transparency.data.repo.highgrade.gradientwidget;

import com.hihonor.uikit.transparency.data.repo.highgrade.BaseHighGradientMaterialRepo;
import com.hihonor.uikit.transparency.effect.SceneCombo;

/**
 * 渐进模糊_开_高_沉浸式下的材料参数
 */
public class GradientOnHighImmersive extends BaseHighGradientMaterialRepo {
    public GradientOnHighImmersive(int sceneCode) {
        super(sceneCode);
    }

    @Override
    protected void initGradientBlurParams() {
        // The base defaults come first, and the overrides below then replace them.
        super.initGradientBlurParams();
        darkGradientBlurParam.setRadiusParam(2f);
        darkGradientBlurParam.setColors(
                new int[]{0x000000, 0x000000, 0x000000}, new int[]{128, 51, 0});
        // The middle stop is 0.4 here, against 0.6 or 0.68 in the other gradient repos, so the
        // drop from 51 to 0 covers the wider span from 0.4 to 1.
        darkGradientBlurParam.setGradientPositionsParam(new float[]{0f, 0.4f, 1f});

        lightGradientBlurParam.setRadiusParam(2f);
        lightGradientBlurParam.setColors(
                new int[]{0xf2f3f6, 0xf2f3f6, 0xf2f3f6}, new int[]{128, 51, 0});
        lightGradientBlurParam.setGradientPositionsParam(new float[]{0f, 0.4f, 1f});
    }

    @Override
    public int repoScenes() {
        return SceneCombo.SMALL_ON_HIGH_IMMERSIVE;
    }
}
