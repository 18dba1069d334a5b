/*
 * Sets every blur field one by one for SceneCombo.SMALL_ON_HIGH_IMMERSIVE, then applies highlight
 * and shadow literals. Each override calls its base hook before writing. The numbers match the
 * small on general repo except for blur radius, colors and values.
 */
package com.hihonor.uikit.transparency.data.repo.highgrade.frosted.smallwidget;

import android.graphics.BlendMode;

import com.hihonor.uikit.transparency.data.material.BlurParam;
import com.hihonor.uikit.transparency.data.material.HighLightParam;
import com.hihonor.uikit.transparency.data.material.ShadowParam;
import com.hihonor.uikit.transparency.data.repo.highgrade.BaseHighGradeMaterialRepo;
import com.hihonor.uikit.transparency.effect.SceneCombo;

import unnamed.StringFormatter;

public class FrostedSmallOnHighImmersive extends BaseHighGradeMaterialRepo {
    public FrostedSmallOnHighImmersive(int scene) {
        super(scene);
    }

    @Override
    protected void initBlurParams(BlurParam paramTwo, BlurParam paramOne) {
        super.initBlurParams(paramTwo, paramOne);
        // An 8f radius is the smallest blur radius set among these repos. Sigma 2f and blur mode 2
        // match the others.
        paramOne.setRadius(8f);
        paramOne.setSaturation(1.1f);
        paramOne.setSigma(2f);
        paramOne.setBlurMode(2);
        // Dark layer: black with 38, then 0x787878 with 0x4D (77).
        paramOne.setColors(new int[]{0, 0x787878}
                , new int[]{38, 0x4D});
        paramOne.setBlendModeArray(new BlendMode[]{BlendMode.SRC_OVER, BlendMode.LUMINOSITY});

        paramTwo.setRadius(8f);
        paramTwo.setSaturation(1.5f);
        paramTwo.setSigma(2f);
        paramTwo.setBlurMode(2);
        // Light layer: 102, then 0x1A (26). The blend array pairs SRC_OVER with LIGHTEN.
        paramTwo.setColors(new int[]{0xF7F7F7, 0xFFFFFF}
                , new int[]{102, 0x1A});
        paramTwo.setBlendModeArray(new BlendMode[]{BlendMode.SRC_OVER, BlendMode.LIGHTEN});
    }

    @Override
    protected void initHighLightParams(HighLightParam highLightParamOne,
        HighLightParam highLightParamTwo) {
        super.initHighLightParams(highLightParamOne, highLightParamTwo);
        // 0xE6 is 230 and 0x66 is 102, identical to the small on general repo.
        StringFormatter.applyHighLightParam(highLightParamOne, 235, 6f,
            0xFFFFFF, 0xE6);
        StringFormatter.applyHighLightParam(highLightParamTwo, 235, 6f,
            0xFFFFFF, 0x66);
    }

    @Override
    protected void initShadowParams(ShadowParam shadowParamTwo,
        ShadowParam shadowParamOne) {
        super.initShadowParams(shadowParamTwo, shadowParamOne);
        // The helper gets 0f, 4f and 30f, the same numbers set on shadowParamTwo through
        // individual setters below. Both params share color (0, 20) and type 2.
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
        return SceneCombo.SMALL_ON_HIGH_IMMERSIVE;
    }
}
