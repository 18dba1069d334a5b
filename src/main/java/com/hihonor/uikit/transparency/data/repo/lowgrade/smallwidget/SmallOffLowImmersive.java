/*
 * Configures fill, shadow and stroke values for the SMALL_OFF_LOW_IMMERSIVE scene combination. It
 * matches SmallOffLowGeneral except for the fill colors and the returned scene constant. Shadows
 * and strokes are identical for both parameter sets, and the debug check runs last to override the
 * shadow colors.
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
 * SmallOffLowImmersive
 */
public class SmallOffLowImmersive extends BaseLowGradeMaterialRepo {
    /**
     * the Constructor of SmallOffLowImmersive
     *
     * @param scenes scenes
     */
    public SmallOffLowImmersive(int scenes) {
        super(scenes);
    }

    @Override
    protected void initFloatParams(FillParam param1, FillParam param2) {
        // These fill colors differ from the General variants, which use 0xF2FFFFFF and 0xF2262626.
        // Each set gets its own color.
        param1.setColor(0xE6FFFFFF);
        param2.setColor(0xE6262626);
    }

    @Override
    protected void initShadowParams(ShadowParam param1, ShadowParam param2) {
        // The small-widget shadow numbers are 4.0f and 30.0f, with 20 alongside the color, and
        // they are identical for both sets.
        StringFormatter.applyShadowParam(param1, 0.0f, 4.0f, 30.0f);
        param1.setColor(0x00000000, 20);
        StringFormatter.applyShadowParam(param2, 0.0f, 4.0f, 30.0f);
        param2.setColor(0x00000000, 20);
        // Overrides the shadow colors above when HnLogger.isDebug() is true, so it must stay below
        // the normal assignments.
        if (HnLogger.isDebug()) {
            param1.setColor(0x0000ff00, 100);
            param2.setColor(0x0000ff00, 100);
        }
    }

    @Override
    protected void initStrokeParams(StrokeParam param1, StrokeParam param2) {
        // As in SmallOffLowGeneral, both strokes share every argument.
        StringFormatter.applyStrokeParam(param1, 1.50f, false, 0x00000000);
        StringFormatter.applyStrokeParam(param2, 1.50f, false, 0x00000000);
    }

    @Override
    public int repoScenes() {
        return SceneCombo.SMALL_OFF_LOW_IMMERSIVE;
    }
}
