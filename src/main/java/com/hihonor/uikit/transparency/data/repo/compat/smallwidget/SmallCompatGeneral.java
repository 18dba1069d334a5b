/*
 * Configures fill and stroke for the SMALL_COMPAT_GENERAL scene by writing fixed values into the
 * light and dark parameter objects passed to each override. The stroke values match those of the
 * large-widget repositories. Only the fill colors differ, and they also differ from those of
 * SmallCompatImmersive. repoScenes returns the same constant as GradientCompatGeneral.
 */
package com.hihonor.uikit.transparency.data.repo.compat.smallwidget;

import com.hihonor.uikit.transparency.data.material.FillParam;
import com.hihonor.uikit.transparency.data.material.StrokeParam;
import com.hihonor.uikit.transparency.data.repo.compat.BaseCompatGradeMaterialRepo;
import com.hihonor.uikit.transparency.effect.SceneCombo;

/**
 * small app Widget compat General Scene
 *
 */
public class SmallCompatGeneral extends BaseCompatGradeMaterialRepo {
    public SmallCompatGeneral(int scenes) {
        super(scenes);
    }

    @Override
    protected void initFillParams(FillParam lightFillParam, FillParam darkFillParam) {
        lightFillParam.setColor(0xF2FFFFFF);
        darkFillParam.setColor(0xF2262626);
    }

    @Override
    protected void initStrokeParam(StrokeParam lightStrokeParam, StrokeParam darkStrokeParam) {
        lightStrokeParam.setWidth(1.5f);
        lightStrokeParam.setColor(0x4DC1C1CC);
        // The gradient is disabled here, but colors, positions and a start angle of 90.0 are still
        // set for both modes.
        lightStrokeParam.setEnableGradient(false);
        lightStrokeParam.setGradientColors(new int[] {
            0x33C1C1CC, 0xCCC1C1CC, 0xFFFFFFFF, 0x99FFFFFF, 0xCCC1C1CC, 0x33C1C1CC
        });
        // Six stops, one for each of the six colors above.
        lightStrokeParam.setGradientPositions(new float[] {
            0.0f, 0.12f, 0.34f, 0.5f, 0.64f, 0.84f
        });
        lightStrokeParam.setGradientStartAngle(90.0f);
        darkStrokeParam.setWidth(1.5f);
        darkStrokeParam.setColor(0x33FFFFFF);
        darkStrokeParam.setEnableGradient(false);
        darkStrokeParam.setGradientColors(new int[] {
            0x4DFFFFFF, 0xFFFFFF, 0x80FFFFFF, 0x4DFFFFFF, 0xFFFFFF, 0x80FFFFFF
        });
        darkStrokeParam.setGradientPositions(new float[] {
            0.0f, 0.12f, 0.34f, 0.5f, 0.64f, 0.84f
        });
        darkStrokeParam.setGradientStartAngle(90.0f);
    }

    @Override
    public int repoScenes() {
        return SceneCombo.SMALL_COMPAT_GENERAL;
    }
}
