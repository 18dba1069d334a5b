/*
 * Sets every blur field one by one for SceneCombo.BIG_ON_HIGH_GENERAL, and applies highlight and
 * shadow literals. Each override calls its base hook first. Blend modes pair SRC_OVER with
 * LUMINOSITY on the dark layer and with LIGHTEN on the light layer.
 */
package com.hihonor.uikit.transparency.data.repo.highgrade.frosted.largewidget;

import android.graphics.BlendMode;

import com.hihonor.uikit.transparency.data.material.BlurParam;
import com.hihonor.uikit.transparency.data.material.HighLightParam;
import com.hihonor.uikit.transparency.data.material.ShadowParam;
import com.hihonor.uikit.transparency.data.repo.highgrade.BaseHighGradeMaterialRepo;
import com.hihonor.uikit.transparency.effect.SceneCombo;

import unnamed.StringFormatter;

public class FrostedLargeOnHighGeneral extends BaseHighGradeMaterialRepo {
    public FrostedLargeOnHighGeneral(int scene) {
        super(scene);
    }

    @Override
    protected void initBlurParams(BlurParam paramTwo, BlurParam paramOne) {
        super.initBlurParams(paramTwo, paramOne);
        // The dark layer is set field by field: radius 24f, saturation 1f, sigma 2f and blur mode
        // 2. Its color, value and blend-mode arrays each hold two entries in the same order.
        paramOne.setRadius(24f);
        paramOne.setSaturation(1f);
        paramOne.setSigma(2f);
        paramOne.setBlurMode(2);
        // 0xBF is 191, the same first value paramTwo gets below. 0x4D is 77, against paramTwo's
        // 102.
        paramOne.setColors(new int[]{0, 0x737373}, new int[]{0xBF, 0x4D});
        paramOne.setBlendModeArray(new BlendMode[]{BlendMode.SRC_OVER, BlendMode.LUMINOSITY});

        // The light layer differs from paramOne only in saturation (1.2f against 1f), colors,
        // values and the second blend mode.
        paramTwo.setRadius(24f);
        paramTwo.setSaturation(1.2f);
        paramTwo.setSigma(2f);
        paramTwo.setBlurMode(2);
        paramTwo.setColors(new int[]{0xF2F2F2, 0xFCFCFC}, new int[]{191, 102});
        paramTwo.setBlendModeArray(new BlendMode[]{BlendMode.SRC_OVER, BlendMode.LIGHTEN});
    }

    @Override
    protected void initHighLightParams(HighLightParam highLightParamOne,
        HighLightParam highLightParamTwo) {
        super.initHighLightParams(highLightParamOne, highLightParamTwo);
        // 0xF8 is 248 for the first highlight and 0x66 is 102 for the second. Angle, 6f and color
        // are the same for both.
        StringFormatter.applyHighLightParam(highLightParamOne, 235, 6f,
            0xFFFFFF, 0xF8);
        StringFormatter.applyHighLightParam(highLightParamTwo, 235, 6f,
            0xFFFFFF, 0x66);
    }

    @Override
    protected void initShadowParams(ShadowParam shadowParamTwo,
        ShadowParam shadowParamOne) {
        super.initShadowParams(shadowParamTwo, shadowParamOne);
        // The numbers 0f, 8f and 60f match those given to shadowParamTwo through setDx, setDy and
        // setRadius below. Color (0, 20) and type 2 are also shared.
        StringFormatter.applyShadowGeometry(shadowParamOne, 0f, 8f, 60f);
        shadowParamOne.setColor(0, 20);
        shadowParamOne.setType(2);

        shadowParamTwo.setDx(0f);
        shadowParamTwo.setDy(8f);
        shadowParamTwo.setRadius(60f);
        shadowParamTwo.setColor(0, 20);
        shadowParamTwo.setType(2);
    }

    @Override
    public int repoScenes() {
        return SceneCombo.BIG_ON_HIGH_GENERAL;
    }
}
