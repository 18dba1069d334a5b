/*
 * Configures fill, shadow and stroke values for the SMALL_ON_LOW_GENERAL scene combination. The
 * fill and shadow values match SmallOffLowGeneral. Strokes differ: each parameter set gets its own
 * stroke color. The debug check runs after the normal shadow colors and replaces them when
 * enabled.
 */
package com.hihonor.uikit.transparency.data.repo.lowgrade.smallwidget;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.data.material.FillParam;
import com.hihonor.uikit.transparency.data.material.ShadowParam;
import com.hihonor.uikit.transparency.data.material.StrokeParam;
import com.hihonor.uikit.transparency.data.repo.lowgrade.BaseLowGradeMaterialRepo;
import com.hihonor.uikit.transparency.effect.SceneCombo;

import unnamed.StringFormatter;

/**
 * SmallOnLowGeneral for small widget
 */
public class SmallOnLowGeneral extends BaseLowGradeMaterialRepo {
    /**
     * the Constructor of SmallOnLowGeneral
     *
     * @param scenes scenes
     */
    public SmallOnLowGeneral(int scenes) {
        super(scenes);
    }

    @Override
    protected void initFloatParams(FillParam param1, FillParam param2) {
        // These are the same fill colors as SmallOffLowGeneral, with a different color for each
        // set.
        param1.setColor(0xF2FFFFFF);
        param2.setColor(0xF2262626);
    }

    @Override
    protected void initShadowParams(ShadowParam param1, ShadowParam param2) {
        // The shadow arguments are shared by both sets: 4.0f, 30.0f and then 20 with the color.
        StringFormatter.applyShadowParam(param1, 0.0f, 4.0f, 30.0f);
        param1.setColor(0x00000000, 20);
        StringFormatter.applyShadowParam(param2, 0.0f, 4.0f, 30.0f);
        param2.setColor(0x00000000, 20);
        // With HnLogger.isDebug() true, both shadow colors set above are overwritten with a
        // different color and 100. The order matters.
        if (HnLogger.isDebug()) {
            param1.setColor(0x0000ff00, 100);
            param2.setColor(0x0000ff00, 100);
        }
    }

    @Override
    protected void initStrokeParams(StrokeParam param1, StrokeParam param2) {
        // The On variants pass a separate stroke color to each set. The Off variants give both
        // sets the same color.
        StringFormatter.applyStrokeParam(param1, 1.50f, false, 0x4DC1C1CC);
        StringFormatter.applyStrokeParam(param2, 1.50f, false, 0x33FFFFFF);
    }

    @Override
    public int repoScenes() {
        return SceneCombo.SMALL_ON_LOW_GENERAL;
    }
}
