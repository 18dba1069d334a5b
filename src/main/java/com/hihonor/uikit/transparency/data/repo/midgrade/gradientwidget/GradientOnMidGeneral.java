/*
 * Keeps the base parameters unchanged and only reports the small, on, general combo, which is also
 * the value the base class returns.
 */
package com.hihonor.uikit.transparency.data.repo.midgrade.gradientwidget;

import com.hihonor.uikit.transparency.data.repo.midgrade.BaseMidGradientMaterialRepo;
import com.hihonor.uikit.transparency.effect.SceneCombo;

/**
 * 中端整体开
 */
public class GradientOnMidGeneral extends BaseMidGradientMaterialRepo {

    /**
     * 构造函数
     *
     * @param scenes 场景
     */
    public GradientOnMidGeneral(int scenes) {
        super(scenes);
    }

    @Override
    public int repoScenes() {
        return SceneCombo.SMALL_ON_HIGH_GENERAL;
    }
}
