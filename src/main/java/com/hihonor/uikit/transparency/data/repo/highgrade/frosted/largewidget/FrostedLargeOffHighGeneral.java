/*
 * Fills two blur, two highlight and two shadow params with fixed numbers for the
 * SceneCombo.BIG_OFF_HIGH_GENERAL combo. Each of the three init overrides calls its
 * BaseHighGradeMaterialRepo version first, then passes literals through StringFormatter helpers.
 * The class keeps no state of its own.
 */
package com.hihonor.uikit.transparency.data.repo.highgrade.frosted.largewidget;

import com.hihonor.uikit.transparency.data.material.BlurParam;
import com.hihonor.uikit.transparency.data.material.HighLightParam;
import com.hihonor.uikit.transparency.data.material.ShadowParam;
import com.hihonor.uikit.transparency.data.repo.highgrade.BaseHighGradeMaterialRepo;
import com.hihonor.uikit.transparency.effect.SceneCombo;

import unnamed.StringFormatter;

public class FrostedLargeOffHighGeneral extends BaseHighGradeMaterialRepo {
    public FrostedLargeOffHighGeneral(int scene) {
        super(scene);
    }

    @Override
    protected void initBlurParams(BlurParam blurParam0, BlurParam blurParam1) {
        // The base setup runs first, so every value passed below is written after the base class
        // has finished with the same two params.
        super.initBlurParams(blurParam0, blurParam1);
        // The first param gets the light pair 0xF7F7F7/0xFCFCFC with 230 and 102. The second gets
        // the dark pair with 204 and 77, and 1f in place of 1.2f. Both share 40f.
        StringFormatter.applyBlurParam(blurParam0,
                new int[]{0xF7F7F7, 0xFCFCFC},
                new int[]{230, 102},
                40f,
                1.2f);
        StringFormatter.applyBlurParam(blurParam1,
                new int[]{0x404040, 0x737373},
                new int[]{204, 77},
                40f,
                1f);
    }

    @Override
    protected void initHighLightParams(HighLightParam highLightParamToBack,
        HighLightParam highLightParamToFront) {
        super.initHighLightParams(highLightParamToBack, highLightParamToFront);
        // Both highlight params receive identical arguments: angle 235, 6f and color 0xFFFFFF with
        // 0.
        StringFormatter.applyHighLightParam(highLightParamToBack, 235, 6f,
            0xFFFFFF, 0);
        StringFormatter.applyHighLightParam(highLightParamToFront, 235, 6f,
            0xFFFFFF, 0);
    }

    @Override
    protected void initShadowParams(ShadowParam shadowParamToBack,
        ShadowParam shadowParamToFront) {
        super.initShadowParams(shadowParamToBack, shadowParamToFront);
        // Both shadow params get 60f, 8f, 0 and 38, so the two stay identical.
        StringFormatter.applyShadowParam(shadowParamToBack, 60f, 8f, 0, 38);
        StringFormatter.applyShadowParam(shadowParamToFront, 60f, 8f, 0, 38);
    }

    @Override
    public int repoScenes() {
        // This constant pairs the values above with their scene combo.
        return SceneCombo.BIG_OFF_HIGH_GENERAL;
    }
}
