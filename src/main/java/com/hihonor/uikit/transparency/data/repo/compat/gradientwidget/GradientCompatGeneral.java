/*
 * Supplies the SMALL_COMPAT_GENERAL scene code for a gradient material repository and inherits all
 * other behaviour, including gradient parameter setup, from BaseCompatGradientMaterialRepo.
 */
package com.hihonor.uikit.transparency.data.repo.compat.gradientwidget;

import com.hihonor.uikit.transparency.data.repo.compat.BaseCompatGradientMaterialRepo;
import com.hihonor.uikit.transparency.effect.SceneCombo;

/**
 * small gradient Widget compat General Scene
 *
 */
public class GradientCompatGeneral extends BaseCompatGradientMaterialRepo {
    public GradientCompatGeneral(int scenes) {
        super(scenes);
    }

    @Override
    public int repoScenes() {
        // SmallCompatGeneral returns this same constant.
        return SceneCombo.SMALL_COMPAT_GENERAL;
    }
}
