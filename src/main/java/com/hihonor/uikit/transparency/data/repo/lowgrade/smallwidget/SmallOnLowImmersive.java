/*
 * Configures fill, shadow and stroke values for the SMALL_ON_LOW_IMMERSIVE scene combination. It
 * pairs the Immersive fill colors of SmallOffLowImmersive with the per-set stroke colors of
 * SmallOnLowGeneral. Shadow values are shared by both parameter sets, and a final debug check
 * replaces the shadow colors.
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
 * SmallOnLowImmersive
 */
public class SmallOnLowImmersive extends BaseLowGradeMaterialRepo {
    /**
     * the Constructor of SmallOnLowImmersive
     *
     * @param scenes scenes
     */
    public SmallOnLowImmersive(int scenes) {
        super(scenes);
    }

    @Override
    protected void initFloatParams(FillParam param1, FillParam param2) {
        // These are the same fill colors as SmallOffLowImmersive, and they differ from the General
        // variants.
        param1.setColor(0xE6FFFFFF);
        param2.setColor(0xE6262626);
    }

    @Override
    protected void initShadowParams(ShadowParam param1, ShadowParam param2) {
        // Both shadows get 4.0f, 30.0f and then 20 with the color, as in every small-widget repo
        // here.
        StringFormatter.applyShadowParam(param1, 0.0f, 4.0f, 30.0f);
        param1.setColor(0x00000000, 20);
        StringFormatter.applyShadowParam(param2, 0.0f, 4.0f, 30.0f);
        param2.setColor(0x00000000, 20);
        // Runs after the normal shadow colors so that, when HnLogger.isDebug() is true, the debug
        // color and 100 take precession over them.
        if (HnLogger.isDebug()) {
            param1.setColor(0x0000ff00, 100);
            param2.setColor(0x0000ff00, 100);
        }
    }

    @Override
    protected void initStrokeParams(StrokeParam param1, StrokeParam param2) {
        // Each set keeps its own stroke color, as in SmallOnLowGeneral, while 1.50f and false are
        // shared.
        StringFormatter.applyStrokeParam(param1, 1.50f, false, 0x4DC1C1CC);
        StringFormatter.applyStrokeParam(param2, 1.50f, false, 0x33FFFFFF);
    }

    @Override
    public int repoScenes() {
        return SceneCombo.SMALL_ON_LOW_IMMERSIVE;
    }
}
