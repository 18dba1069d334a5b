/*
 * Fills blur, highlight and shadow params with fixed numbers for
 * SceneCombo.SMALL_OFF_HIGH_IMMERSIVE. All values go through StringFormatter helpers, each after
 * the matching base hook has run. The class holds no state.
 */
package com.hihonor.uikit.transparency.data.repo.highgrade.frosted.smallwidget;

import com.hihonor.uikit.transparency.data.material.BlurParam;
import com.hihonor.uikit.transparency.data.material.HighLightParam;
import com.hihonor.uikit.transparency.data.material.ShadowParam;
import com.hihonor.uikit.transparency.data.repo.highgrade.BaseHighGradeMaterialRepo;
import com.hihonor.uikit.transparency.effect.SceneCombo;

import unnamed.StringFormatter;

public class FrostedSmallOffHighImmersive extends BaseHighGradeMaterialRepo {
    public FrostedSmallOffHighImmersive(int scene) {
        super(scene);
    }

    @Override
    protected void initBlurParams(BlurParam blurParam0, BlurParam blurParam1) {
        // Calling super first means every literal below is written after the base class has
        // finished with these params.
        super.initBlurParams(blurParam0, blurParam1);
        // 12f is half the 24f of the small off general repo. 0xA6 is 166 and 0x1A is 26.
        StringFormatter.applyBlurParam(blurParam0,
                new int[]{0xF7F7F7, 0xFFFFFF},
                new int[]{0xA6, 0x1A},
                12f,
                1.5f);
        // The dark layer has 128 and 0x4D (77) with saturation 1.1f, against 1.5f on the light
        // layer.
        StringFormatter.applyBlurParam(blurParam1,
                new int[]{0x000000, 0x4D4D4D},
                new int[]{128, 0x4D},
                12f,
                1.1f);
    }

    @Override
    protected void initHighLightParams(HighLightParam highLightParamToBack,
        HighLightParam highLightParamToFront) {
        super.initHighLightParams(highLightParamToBack, highLightParamToFront);
        StringFormatter.applyHighLightParam(highLightParamToBack, 235, 6f,
            0xFFFFFF, 0);
        // Unlike some sibling repos, the front highlight here goes through the same helper with
        // the same arguments as the back one.
        StringFormatter.applyHighLightParam(highLightParamToFront, 235, 6f,
            0xFFFFFF, 0);
    }

    @Override
    protected void initShadowParams(ShadowParam shadowParamToBack,
        ShadowParam shadowParamToFront) {
        super.initShadowParams(shadowParamToBack, shadowParamToFront);
        // The offset-like 2f is half the 4f in the small off general repo. The 30f, 0 and 20 are
        // unchanged.
        StringFormatter.applyShadowParam(shadowParamToBack, 30f, 2f, 0, 20);
        StringFormatter.applyShadowParam(shadowParamToFront, 30f, 2f, 0, 20);
    }

    @Override
    public int repoScenes() {
        return SceneCombo.SMALL_OFF_HIGH_IMMERSIVE;
    }
}
