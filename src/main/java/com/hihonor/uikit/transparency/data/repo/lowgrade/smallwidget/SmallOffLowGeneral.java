/*
 * Configures fill, shadow and stroke values for the SMALL_OFF_LOW_GENERAL scene combination. The
 * fill colors differ between the two parameter sets. Shadow and stroke values are shared. Shadows
 * use smaller numbers than the large-widget repos, and a trailing debug check replaces the shadow
 * colors.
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
 * SmallOffLowGeneral for small widget
 */
public class SmallOffLowGeneral extends BaseLowGradeMaterialRepo {
    /**
     * the Constructor of SmallOffLowGeneral
     *
     * @param scenes scenes
     */
    public SmallOffLowGeneral(int scenes) {
        super(scenes);
    }

    @Override
    protected void initFloatParams(FillParam param1, FillParam param2) {
        // param1 and param2 get different fill colors. The Immersive variants use different fill
        // values from these General ones.
        param1.setColor(0xF2FFFFFF);
        param2.setColor(0xF2262626);
    }

    @Override
    protected void initShadowParams(ShadowParam param1, ShadowParam param2) {
        // Small widgets pass 4.0f and 30.0f here and 20 as the color's second argument, against
        // 8.0f, 60.0f and 38 for large widgets.
        StringFormatter.applyShadowParam(param1, 0.0f, 4.0f, 30.0f);
        param1.setColor(0x00000000, 20);
        StringFormatter.applyShadowParam(param2, 0.0f, 4.0f, 30.0f);
        param2.setColor(0x00000000, 20);
        // When HnLogger.isDebug() is true, both shadow colors set above are replaced by a
        // different color with 100. This block has to come after them.
        if (HnLogger.isDebug()) {
            param1.setColor(0x0000ff00, 100);
            param2.setColor(0x0000ff00, 100);
        }
    }

    @Override
    protected void initStrokeParams(StrokeParam param1, StrokeParam param2) {
        // In the Off variants both strokes receive identical arguments.
        StringFormatter.applyStrokeParam(param1, 1.50f, false, 0x00000000);
        StringFormatter.applyStrokeParam(param2, 1.50f, false, 0x00000000);
    }

    @Override
    public int repoScenes() {
        // GradientOffLowGeneral returns this same constant.
        return SceneCombo.SMALL_OFF_LOW_GENERAL;
    }
}
