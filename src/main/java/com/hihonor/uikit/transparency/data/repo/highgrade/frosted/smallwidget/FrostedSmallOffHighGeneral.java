/*
 * Applies fixed blur, highlight and shadow numbers for SceneCombo.SMALL_OFF_HIGH_GENERAL. Each
 * override runs its base hook first. Blur params pass through a StringFormatter helper and then
 * receive a blend-mode array set directly.
 */
package com.hihonor.uikit.transparency.data.repo.highgrade.frosted.smallwidget;

import android.graphics.BlendMode;

import com.hihonor.uikit.transparency.data.material.BlurParam;
import com.hihonor.uikit.transparency.data.material.HighLightParam;
import com.hihonor.uikit.transparency.data.material.ShadowParam;
import com.hihonor.uikit.transparency.data.repo.highgrade.BaseHighGradeMaterialRepo;
import com.hihonor.uikit.transparency.effect.SceneCombo;

import unnamed.StringFormatter;

public class FrostedSmallOffHighGeneral extends BaseHighGradeMaterialRepo {
    public FrostedSmallOffHighGeneral(int scene) {
        super(scene);
    }

    @Override
    protected void initBlurParams(BlurParam blurParam0, BlurParam blurParam1) {
        super.initBlurParams(blurParam0, blurParam1);
        // 0xA6 is 166, shared by both layers with 102. The radius is 24f, and saturation is 1.5f
        // here against 1.1f on the dark layer.
        StringFormatter.applyBlurParam(blurParam0,
                new int[]{0xFFFFFF, 0xFCFCFC},
                new int[]{0xA6, 102},
                24f,
                1.5f);
        // The blend array is set after the helper call. LIGHTEN goes with the light layer and
        // LUMINOSITY with the dark one, the same pairing the on repos use.
        blurParam0.setBlendModeArray(new BlendMode[]{BlendMode.SRC_OVER, BlendMode.LIGHTEN});
        StringFormatter.applyBlurParam(blurParam1,
                new int[]{0x000000, 0x4D4D4D},
                new int[]{0xA6, 102},
                24f,
                1.1f);
        blurParam1.setBlendModeArray(new BlendMode[]{BlendMode.SRC_OVER, BlendMode.LUMINOSITY});
    }

    @Override
    protected void initHighLightParams(HighLightParam highLightParamToBack,
        HighLightParam highLightParamToFront) {
        super.initHighLightParams(highLightParamToBack, highLightParamToFront);
        StringFormatter.applyHighLightParam(highLightParamToBack, 235, 6f,
            0xFFFFFF, 0);
        // The front highlight gets only angle and color. The 6f given to the back highlight is not
        // passed here.
        highLightParamToFront.setAngle(235);
        highLightParamToFront.setColor(0xFFFFFF, 0);
    }

    @Override
    protected void initShadowParams(ShadowParam shadowParamToBack,
        ShadowParam shadowParamToFront) {
        super.initShadowParams(shadowParamToBack, shadowParamToFront);
        // The 30f and 4f are half of the 60f and 8f used for the large widget shadows. Color
        // arguments 0 and 20 are the same for both params.
        StringFormatter.applyShadowParam(shadowParamToBack, 30f, 4f, 0, 20);
        StringFormatter.applyShadowParam(shadowParamToFront, 30f, 4f, 0, 20);
    }

    @Override
    public int repoScenes() {
        // This constant ties these values to their scene combo.
        return SceneCombo.SMALL_OFF_HIGH_GENERAL;
    }
}
