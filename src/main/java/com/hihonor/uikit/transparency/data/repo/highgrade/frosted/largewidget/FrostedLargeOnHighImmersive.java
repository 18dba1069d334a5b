/*
 * Gives fixed material numbers for SceneCombo.BIG_ON_HIGH_IMMERSIVE. Blur params first go through
 * a StringFormatter helper and then get sigma, blur mode and blend modes set directly. Every
 * override calls its base hook before writing.
 */
package com.hihonor.uikit.transparency.data.repo.highgrade.frosted.largewidget;

import android.graphics.BlendMode;

import com.hihonor.uikit.transparency.data.material.BlurParam;
import com.hihonor.uikit.transparency.data.material.HighLightParam;
import com.hihonor.uikit.transparency.data.material.ShadowParam;
import com.hihonor.uikit.transparency.data.repo.highgrade.BaseHighGradeMaterialRepo;
import com.hihonor.uikit.transparency.effect.SceneCombo;

import unnamed.StringFormatter;

public class FrostedLargeOnHighImmersive extends BaseHighGradeMaterialRepo {
    public FrostedLargeOnHighImmersive(int scene) {
        super(scene);
    }

    @Override
    protected void initBlurParams(BlurParam paramTwo, BlurParam paramOne) {
        super.initBlurParams(paramTwo, paramOne);
        // Dark layer: black with 38, then 0x737373 with 102, at 60f and 1f.
        StringFormatter.applyBlurParam(paramOne,
                new int[]{0x000000, 0x737373},
                new int[]{38, 102},
                60f,
                1f);
        // Sigma, blur mode and blend modes are written after the helper call, so they are the last
        // values set on this param by this method.
        paramOne.setSigma(2f);
        paramOne.setBlurMode(2);
        // OVERLAY replaces the SRC_OVER that the other on repos put first on this layer.
        paramOne.setBlendModeArray(new BlendMode[]{BlendMode.OVERLAY, BlendMode.LUMINOSITY});

        // Light layer: 115 and 0x1A (26), at 60f and saturation 1.2f.
        StringFormatter.applyBlurParam(paramTwo,
                new int[]{0xF7F7F7, 0xFFFFFF},
                new int[]{115, 0x1A},
                60f,
                1.2f);
        paramTwo.setSigma(2f);
        paramTwo.setBlurMode(2);
        paramTwo.setBlendModeArray(new BlendMode[]{BlendMode.SRC_OVER, BlendMode.LIGHTEN});
    }

    @Override
    protected void initHighLightParams(HighLightParam highLightParamOne,
        HighLightParam highLightParamTwo) {
        super.initHighLightParams(highLightParamOne, highLightParamTwo);
        // 0xE6 is 230 and 0x66 is 102. These two highlights differ only in that last argument.
        StringFormatter.applyHighLightParam(highLightParamOne, 235, 6f,
            0xFFFFFF, 0xE6);
        StringFormatter.applyHighLightParam(highLightParamTwo, 235, 6f,
                0xFFFFFF, 0x66);
    }

    @Override
    protected void initShadowParams(ShadowParam shadowParamTwo,
        ShadowParam shadowParamOne) {
        super.initShadowParams(shadowParamTwo, shadowParamOne);
        // Both shadows get radius 60f, offset (0f, 8f), color (0, 20) and type 2, set in the same
        // order for each.
        shadowParamOne.setRadius(60f);
        shadowParamOne.setDx(0f);
        shadowParamOne.setDy(8f);
        shadowParamOne.setColor(0, 20);
        shadowParamOne.setType(2);

        shadowParamTwo.setRadius(60f);
        shadowParamTwo.setDx(0f);
        shadowParamTwo.setDy(8f);
        shadowParamTwo.setColor(0, 20);
        shadowParamTwo.setType(2);
    }

    @Override
    public int repoScenes() {
        return SceneCombo.BIG_ON_HIGH_IMMERSIVE;
    }
}
