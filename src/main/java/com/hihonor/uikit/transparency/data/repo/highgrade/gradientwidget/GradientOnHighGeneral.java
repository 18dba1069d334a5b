/*
 * Gradient-blur values for the SMALL_ON_HIGH_GENERAL scene code. After the base defaults, both
 * params get a 2f radius and stops at 0, 0.68 and 1. Black takes the alphas 204, 153, 0 and
 * 0xf2f3f6 takes 230, 179, 0.
 */
package com.hihonor.uikit.transparency.data.repo.highgrade.gradientwidget;

import com.hihonor.uikit.transparency.data.repo.highgrade.BaseHighGradientMaterialRepo;
import com.hihonor.uikit.transparency.effect.SceneCombo;

/**
 * 渐进模糊_开_高_通用下的材料参数
 */
public class GradientOnHighGeneral extends BaseHighGradientMaterialRepo {
    public GradientOnHighGeneral(int sceneCode) {
        super(sceneCode);
    }

    @Override
    protected void initGradientBlurParams() {
        // Running the base method first means the three setter calls on each param below overwrite
        // any defaults it set.
        super.initGradientBlurParams();
        darkGradientBlurParam.setRadiusParam(2f);
        darkGradientBlurParam.setColors(
                new int[]{0x000000, 0x000000, 0x000000}, new int[]{204, 153, 0});
        darkGradientBlurParam.setGradientPositionsParam(new float[]{0f, 0.68f, 1f});

        lightGradientBlurParam.setRadiusParam(2f);
        // One colour fills all three stops, so only the alpha entries shape this ramp.
        lightGradientBlurParam.setColors(
                new int[]{0xf2f3f6, 0xf2f3f6, 0xf2f3f6}, new int[]{230, 179, 0});
        lightGradientBlurParam.setGradientPositionsParam(new float[]{0f, 0.68f, 1f});
    }

    @Override
    public int repoScenes() {
        return SceneCombo.SMALL_ON_HIGH_GENERAL;
    }
}
