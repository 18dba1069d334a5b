/*
 * Configures shadow and stroke values for the BIG_ON_LOW_GENERAL scene combination. Shadows are
 * identical for both parameter sets and match the Off variants. Strokes differ: each set receives
 * its own stroke color. In debug mode the shadow colors are replaced after the normal assignment.
 */
package com.hihonor.uikit.transparency.data.repo.lowgrade.largewidget;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.data.material.ShadowParam;
import com.hihonor.uikit.transparency.data.material.StrokeParam;
import com.hihonor.uikit.transparency.data.repo.lowgrade.BaseLowGradeMaterialRepo;
import com.hihonor.uikit.transparency.effect.SceneCombo;

import unnamed.StringFormatter;

/**
 * LargeOnLowGeneral
 */
public class LargeOnLowGeneral extends BaseLowGradeMaterialRepo {
    /**
     * the Constructor of LargeOnLowGeneral
     *
     * @param scenes scenes
     */
    public LargeOnLowGeneral(int scenes) {
        super(scenes);
    }

    @Override
    protected void initShadowParams(ShadowParam param1, ShadowParam param2) {
        // Shadow arguments are the same as in every large-widget repo here: 0.0f, 8.0f and 60.0f,
        // with 38 passed alongside the color.
        StringFormatter.applyShadowParam(param1, 0.0f, 8.0f, 60.0f);
        param1.setColor(0x00000000, 38);
        StringFormatter.applyShadowParam(param2, 0.0f, 8.0f, 60.0f);
        param2.setColor(0x00000000, 38);
        // Placed after the normal color calls so that, when HnLogger.isDebug() is true, its color
        // and 100 override them.
        if (HnLogger.isDebug()) {
            param1.setColor(0x0000ff00, 100);
            param2.setColor(0x0000ff00, 100);
        }
    }

    @Override
    protected void initStrokeParams(StrokeParam param1, StrokeParam param2) {
        // Unlike the Off variants, the On variants give param1 and param2 different stroke colors,
        // while the other arguments stay the same.
        StringFormatter.applyStrokeParam(param1, 1.50f, false, 0x4DC1C1CC);
        StringFormatter.applyStrokeParam(param2, 1.50f, false, 0x33FFFFFF);
    }

    @Override
    public int repoScenes() {
        return SceneCombo.BIG_ON_LOW_GENERAL;
    }
}
