/*
 * Mid-tier repo for the small-widget, switch-off, general combo. It reuses the base setup and
 * replaces only the gradient colors, so the middle stop no longer repeats the first color.
 */
package com.hihonor.uikit.transparency.data.repo.midgrade.gradientwidget;

import com.hihonor.uikit.transparency.data.material.GradientParam;
import com.hihonor.uikit.transparency.data.repo.midgrade.BaseMidGradientMaterialRepo;
import com.hihonor.uikit.transparency.effect.SceneCombo;

/**
 * 中端整体关
 */
public class GradientOffMidGeneral extends BaseMidGradientMaterialRepo {

    /**
     * 构造函数
     *
     * @param scenes 场景
     */
    public GradientOffMidGeneral(int scenes) {
        super(scenes);
    }

    @Override
    protected void initGradientParams(GradientParam lightParam, GradientParam darkParam) {
        // Calling super first keeps the base enable flag and uniform color. Only the colors are
        // changed afterwards, and the positions are reset to the same values the base uses.
        super.initGradientParams(lightParam, darkParam);
        lightParam.setGradientColors(new int[]{0xFFF2F3F6, 0xF2F2F3F6, 0x00F2F3F6});
        lightParam.setPositions(new float[]{0.0f, 0.68f, 1.0f});
        darkParam.setGradientColors(new int[]{0xFF000000, 0xF2000000, 0x00000000});
        darkParam.setPositions(new float[]{0.0f, 0.68f, 1.0f});
    }

    @Override
    public int repoScenes() {
        return SceneCombo.SMALL_OFF_HIGH_GENERAL;
    }
}
