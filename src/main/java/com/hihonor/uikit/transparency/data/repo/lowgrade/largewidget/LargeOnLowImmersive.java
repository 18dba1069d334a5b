/*
 * Configures shadow and stroke values for the BIG_ON_LOW_IMMERSIVE scene combination. Every value
 * is the same as in LargeOnLowGeneral, and only the returned scene constant differs. Shadows are
 * shared by both parameter sets, strokes use a separate color for each, and the debug branch
 * overrides the shadow colors last.
 */
package com.hihonor.uikit.transparency.data.repo.lowgrade.largewidget;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.data.material.ShadowParam;
import com.hihonor.uikit.transparency.data.material.StrokeParam;
import com.hihonor.uikit.transparency.data.repo.lowgrade.BaseLowGradeMaterialRepo;
import com.hihonor.uikit.transparency.effect.SceneCombo;

import unnamed.StringFormatter;

/**
 * LargeOnLowImmersive
 */
public class LargeOnLowImmersive extends BaseLowGradeMaterialRepo {
    /**
     * the Constructor of LargeOnLowImmersive
     *
     * @param scenes scenes
     */
    public LargeOnLowImmersive(int scenes) {
        super(scenes);
    }

    @Override
    protected void initShadowParams(ShadowParam param1, ShadowParam param2) {
        // Both shadows receive 0.0f, 8.0f and 60.0f, and then a color with 38 as its second
        // argument.
        StringFormatter.applyShadowParam(param1, 0.0f, 8.0f, 60.0f);
        param1.setColor(0x00000000, 38);
        StringFormatter.applyShadowParam(param2, 0.0f, 8.0f, 60.0f);
        param2.setColor(0x00000000, 38);
        // This must follow the normal setColor calls, because it overwrites them with a different
        // color and 100 when HnLogger.isDebug() is true.
        if (HnLogger.isDebug()) {
            param1.setColor(0x0000ff00, 100);
            param2.setColor(0x0000ff00, 100);
        }
    }

    @Override
    protected void initStrokeParams(StrokeParam param1, StrokeParam param2) {
        // Each set gets its own stroke color, as in LargeOnLowGeneral. Both share 1.50f and false.
        StringFormatter.applyStrokeParam(param1, 1.50f, false, 0x4DC1C1CC);
        StringFormatter.applyStrokeParam(param2, 1.50f, false, 0x33FFFFFF);
    }

    @Override
    public int repoScenes() {
        return SceneCombo.BIG_ON_LOW_IMMERSIVE;
    }
}
