/*
 * Mid-tier repo for the small-widget, switch-on, immersive combo. It replaces the whole base setup
 * with a three-stop gradient centred at 0.5, and the enable flag depends on the GradientBlur bit.
 */
package com.hihonor.uikit.transparency.data.repo.midgrade.gradientwidget;

import com.hihonor.uikit.transparency.data.material.GradientParam;
import com.hihonor.uikit.transparency.data.repo.midgrade.BaseMidGradientMaterialRepo;
import com.hihonor.uikit.transparency.effect.SceneCombo;
import com.hihonor.uikit.transparency.effect.SceneType;

/**
 * 中端沉浸开
 */
public class GradientOnMidImmersive extends BaseMidGradientMaterialRepo {

    /**
     * 构造函数
     *
     * @param scenes 场景
     */
    public GradientOnMidImmersive(int scenes) {
        super(scenes);
    }

    @Override
    protected void initGradientParams(GradientParam lightParam, GradientParam darkParam) {
        // Does not call super, so all four light and dark properties must be set here.
        boolean isGradient = SceneType.isGradientBlur(mScenes);
        lightParam.setEnableGradient(isGradient);
        lightParam.setUniformColor(0x4DFFFFFF);
        lightParam.setGradientColors(new int[]{0xCCF2F3F6, 0x99F2F3F6, 0x00F2F3F6});
        lightParam.setPositions(new float[]{0.0f, 0.5f, 1.0f});
        darkParam.setEnableGradient(isGradient);
        darkParam.setUniformColor(0x4DFFFFFF);
        darkParam.setGradientColors(new int[]{0xCC000000, 0x99000000, 0x00000000});
        // Light and dark use the same positions, so only the colors differ between them.
        darkParam.setPositions(new float[]{0.0f, 0.5f, 1.0f});
    }

    @Override
    public int repoScenes() {
        return SceneCombo.SMALL_ON_HIGH_IMMERSIVE;
    }
}
