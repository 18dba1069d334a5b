/*
 * Sets the gradient-blur material values for the scene code returned by repoScenes.
 * initGradientBlurParams keeps the base defaults, then gives both the dark and the light params a
 * 2f radius, an alpha ramp of 255, 242, 0 and stops at 0, 0.68 and 1.
 */
package com.hihonor.uikit.transparency.data.repo.highgrade.gradientwidget;

import com.hihonor.uikit.transparency.data.repo.highgrade.BaseHighGradientMaterialRepo;
import com.hihonor.uikit.transparency.effect.SceneCombo;

/**
 * 渐进模糊_关_高_通用下的材料参数
 */
public class GradientOffHighGeneral extends BaseHighGradientMaterialRepo {
    public GradientOffHighGeneral(int sceneCode) {
        super(sceneCode);
    }

    @Override
    protected void initGradientBlurParams() {
        // The base defaults are applied first, so wherever both write the same field, the values
        // set below are the ones that remain.
        super.initGradientBlurParams();
        darkGradientBlurParam.setRadiusParam(2f);
        darkGradientBlurParam.setColors(
                new int[]{0x000000, 0x000000, 0x000000}, new int[]{255, 242, 0});
        darkGradientBlurParam.setGradientPositionsParam(new float[]{0f, 0.68f, 1f});

        lightGradientBlurParam.setRadiusParam(2f);
        lightGradientBlurParam.setColors(
                new int[]{0xf2f3f6, 0xf2f3f6, 0xf2f3f6}, new int[]{255, 242, 0});
        lightGradientBlurParam.setGradientPositionsParam(new float[]{0f, 0.68f, 1f});
    }

    @Override
    public int repoScenes() {
        return SceneCombo.SMALL_OFF_HIGH_GENERAL;
    }
}
