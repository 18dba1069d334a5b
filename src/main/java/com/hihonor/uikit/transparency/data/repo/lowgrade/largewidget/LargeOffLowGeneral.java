/*
 * Configures shadow and stroke values for the BIG_OFF_LOW_GENERAL scene combination. Both
 * parameter sets receive identical numbers. The shadow color is set normally first and is then
 * replaced when HnLogger.isDebug() is true, so the debug check must stay after the normal
 * assignments.
 */
package com.hihonor.uikit.transparency.data.repo.lowgrade.largewidget;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.data.material.ShadowParam;
import com.hihonor.uikit.transparency.data.material.StrokeParam;
import com.hihonor.uikit.transparency.data.repo.lowgrade.BaseLowGradeMaterialRepo;
import com.hihonor.uikit.transparency.effect.SceneCombo;

import unnamed.StringFormatter;

/**
 * LargeOffLowGeneral
 */
public class LargeOffLowGeneral extends BaseLowGradeMaterialRepo {
    /**
     * the Constructor of LargeOffLowGeneral
     *
     * @param scenes scenes
     */
    public LargeOffLowGeneral(int scenes) {
        super(scenes);
    }

    @Override
    protected void initShadowParams(ShadowParam param1, ShadowParam param2) {
        // Large widgets pass 8.0f and 60.0f here and 38 as the color's second argument. The small
        // widget repos use 4.0f, 30.0f and 20.
        StringFormatter.applyShadowParam(param1, 0.0f, 8.0f, 60.0f);
        param1.setColor(0x00000000, 38);
        StringFormatter.applyShadowParam(param2, 0.0f, 8.0f, 60.0f);
        param2.setColor(0x00000000, 38);
        // In debug mode the shadow colors set above are overwritten with a different color and a
        // second argument of 100. Moving this block earlier would let the normal values win.
        if (HnLogger.isDebug()) {
            param1.setColor(0x0000ff00, 100);
            param2.setColor(0x0000ff00, 100);
        }
    }

    @Override
    protected void initStrokeParams(StrokeParam param1, StrokeParam param2) {
        // Both strokes get identical arguments, unlike LargeOnLowGeneral, which passes each set
        // its own color.
        StringFormatter.applyStrokeParam(param1, 1.50f, false, 0x00000000);
        StringFormatter.applyStrokeParam(param2, 1.50f, false, 0x00000000);
    }

    @Override
    public int repoScenes() {
        return SceneCombo.BIG_OFF_LOW_GENERAL;
    }
}
