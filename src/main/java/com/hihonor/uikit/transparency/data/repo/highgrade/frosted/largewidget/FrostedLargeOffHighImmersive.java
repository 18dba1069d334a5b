/*
 * Fills blur, highlight and shadow params with fixed numbers for
 * SceneCombo.BIG_OFF_HIGH_IMMERSIVE. Each override runs the base version of its hook first and
 * then applies literals, mostly through StringFormatter helpers. No state is kept in the class.
 */
package com.hihonor.uikit.transparency.data.repo.highgrade.frosted.largewidget;

import com.hihonor.uikit.transparency.data.material.BlurParam;
import com.hihonor.uikit.transparency.data.material.HighLightParam;
import com.hihonor.uikit.transparency.data.material.ShadowParam;
import com.hihonor.uikit.transparency.data.repo.highgrade.BaseHighGradeMaterialRepo;
import com.hihonor.uikit.transparency.effect.SceneCombo;

import unnamed.StringFormatter;

public class FrostedLargeOffHighImmersive extends BaseHighGradeMaterialRepo {
    public FrostedLargeOffHighImmersive(int scene) {
        super(scene);
    }

    @Override
    protected void initBlurParams(BlurParam blurParam0, BlurParam blurParam1) {
        // The base setup must come first so that the literals below are written after it on the
        // same params.
        super.initBlurParams(blurParam0, blurParam1);
        // Hex and decimal are mixed here: 0x1A is 26 and 0x4D below is 77. Both layers use 60f,
        // against 40f in the general large off repo.
        StringFormatter.applyBlurParam(blurParam0,
                new int[]{0xF7F7F7, 0xFFFFFF},
                new int[]{230, 0x1A},
                60f,
                1.2f);
        // The dark layer's first color is pure black with 102, while the general variant uses
        // 0x404040 with 204.
        StringFormatter.applyBlurParam(blurParam1,
                new int[]{0x000000, 0x737373},
                new int[]{102, 0x4D},
                60f,
                1f);
    }

    @Override
    protected void initHighLightParams(HighLightParam highLightParamToBack,
        HighLightParam highLightParamToFront) {
        super.initHighLightParams(highLightParamToBack, highLightParamToFront);
        StringFormatter.applyHighLightParam(highLightParamToBack, 235, 6f,
            0xFFFFFF, 0);
        // Only angle and color are set on the front highlight. The 6f passed for the back
        // highlight has no counterpart here, so that field is left to whatever the base setup gave
        // it.
        highLightParamToFront.setAngle(235);
        highLightParamToFront.setColor(0xFFFFFF, 0);
    }

    @Override
    protected void initShadowParams(ShadowParam shadowParamToBack,
        ShadowParam shadowParamToFront) {
        super.initShadowParams(shadowParamToBack, shadowParamToFront);
        // Shadow numbers match the general large off repo: 60f, 8f, 0, 38 on both params.
        StringFormatter.applyShadowParam(shadowParamToBack, 60f, 8f, 0, 38);
        StringFormatter.applyShadowParam(shadowParamToFront, 60f, 8f, 0, 38);
    }

    @Override
    public int repoScenes() {
        return SceneCombo.BIG_OFF_HIGH_IMMERSIVE;
    }
}
