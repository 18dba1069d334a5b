/*
 * Sets every blur field one by one for SceneCombo.SMALL_ON_HIGH_GENERAL, then applies highlight
 * and shadow literals, each after its base hook. Light and dark layers share radius 12f, sigma 2f,
 * blur mode 2 and the values 153 and 0x66.
 */
package com.hihonor.uikit.transparency.data.repo.highgrade.frosted.smallwidget;

import android.graphics.BlendMode;

import com.hihonor.uikit.transparency.data.material.BlurParam;
import com.hihonor.uikit.transparency.data.material.HighLightParam;
import com.hihonor.uikit.transparency.data.material.ShadowParam;
import com.hihonor.uikit.transparency.data.repo.highgrade.BaseHighGradeMaterialRepo;
import com.hihonor.uikit.transparency.effect.SceneCombo;

import unnamed.StringFormatter;

public class FrostedSmallOnHighGeneral extends BaseHighGradeMaterialRepo {
    public FrostedSmallOnHighGeneral(int scene) {
        super(scene);
    }

    @Override
    protected void initBlurParams(BlurParam paramTwo, BlurParam paramOne) {
        super.initBlurParams(paramTwo, paramOne);
        // Dark layer: radius 12f, saturation 1.1f, sigma 2f and blur mode 2. Each of the three
        // arrays holds two entries in matching order.
        paramOne.setRadius(12f);
        paramOne.setSaturation(1.1f);
        paramOne.setSigma(2f);
        paramOne.setBlurMode(2);
        // 153 and 0x66 (102) are the same values paramTwo gets below. Only colors, saturation and
        // the second blend mode differ between the two layers.
        paramOne.setColors(new int[]{0, 0x4D4D4D}, new int[]{153, 0x66});
        paramOne.setBlendModeArray(new BlendMode[]{BlendMode.SRC_OVER, BlendMode.LUMINOSITY});

        paramTwo.setRadius(12f);
        // Saturation is 1.5f here against 1.1f on paramOne.
        paramTwo.setSaturation(1.5f);
        paramTwo.setSigma(2f);
        paramTwo.setBlurMode(2);
        paramTwo.setColors(new int[]{0xFFFFFF, 0xFCFCFC}, new int[]{153, 0x66});
        paramTwo.setBlendModeArray(new BlendMode[]{BlendMode.SRC_OVER, BlendMode.LIGHTEN});
    }

    @Override
    protected void initHighLightParams(HighLightParam highLightParamOne,
        HighLightParam highLightParamTwo) {
        super.initHighLightParams(highLightParamOne, highLightParamTwo);
        // 0xE6 is 230 on the first highlight and 0x66 is 102 on the second.
        StringFormatter.applyHighLightParam(highLightParamOne, 235, 6f,
            0xFFFFFF, 0xE6);
        StringFormatter.applyHighLightParam(highLightParamTwo, 235, 6f,
            0xFFFFFF, 0x66);
    }

    @Override
    protected void initShadowParams(ShadowParam shadowParamTwo,
        ShadowParam shadowParamOne) {
        super.initShadowParams(shadowParamTwo, shadowParamOne);
        // The 0f, 4f and 30f match the setDx, setDy and setRadius values set on shadowParamTwo
        // below. Both also get color (0, 20) and type 2.
        StringFormatter.applyShadowGeometry(shadowParamOne, 0f, 4f, 30f);
        shadowParamOne.setColor(0, 20);
        shadowParamOne.setType(2);

        shadowParamTwo.setDx(0f);
        shadowParamTwo.setDy(4f);
        shadowParamTwo.setRadius(30f);
        shadowParamTwo.setColor(0, 20);
        shadowParamTwo.setType(2);
    }

    @Override
    public int repoScenes() {
        return SceneCombo.SMALL_ON_HIGH_GENERAL;
    }
}
