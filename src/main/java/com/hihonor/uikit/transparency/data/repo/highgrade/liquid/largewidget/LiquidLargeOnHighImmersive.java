/*
 * Material values for the large liquid-glass widget under BIG_ON_HIGH_IMMERSIVE. It follows the
 * same order as the other large repos: base defaults first, then overrides for dark and light. The
 * glass and highlight values match the general "on" variant. It differs in its blur alphas and
 * radius argument of 32f and in a shadow second argument of 10f. Opacity and bitmap use are not
 * set here, so the base values for them remain.
 */
package com.hihonor.uikit.transparency.data.repo.highgrade.liquid.largewidget;

import android.graphics.Color;

import com.hihonor.uikit.transparency.data.material.BlurParam;
import com.hihonor.uikit.transparency.data.material.GlassParam;
import com.hihonor.uikit.transparency.data.material.HighLightParam;
import com.hihonor.uikit.transparency.data.material.ShadowParam;
import com.hihonor.uikit.transparency.data.repo.highgrade.BaseHighGradeMaterialRepo;
import com.hihonor.uikit.transparency.effect.SceneCombo;

import unnamed.StringFormatter;

/**
 * 大面积液态玻璃_开_高_沉浸式下的材料参数
 */
public class LiquidLargeOnHighImmersive extends BaseHighGradeMaterialRepo {
    public LiquidLargeOnHighImmersive(int sceneCode) {
        super(sceneCode);
    }

    @Override
    protected void initBlurParams(BlurParam darkBlurParam, BlurParam lightBlurParam) {
        // The base call must come first so that the helper calls below overwrite its defaults.
        super.initBlurParams(darkBlurParam, lightBlurParam);
        // The light alphas are 38 and 102 and the dark alphas are 115 and 26. Both use 32f, with
        // 1.1f for light and 1.2f for dark.
        StringFormatter.applyBlurParam(lightBlurParam, new int[] {0x000000, 0x737373},
                new int[] {38, 102}, 32f, 1.1f);
        StringFormatter.applyBlurParam(darkBlurParam, new int[] {0xf7f7f7, 0xffffff},
                new int[] {115, 26}, 32f, 1.2f);
    }

    @Override
    protected void initGlassParams(GlassParam darkGlassParam, GlassParam lightGlassParam) {
        super.initGlassParams(darkGlassParam, lightGlassParam);
        // The light mask is black at alpha 0x80 and the dark mask at 0x40. Refraction 0.3,
        // thickness 0.62, depth 0.54 and dispersion 0.2 are shared.
        lightGlassParam.setMaskColor(Color.parseColor("#80000000"));
        lightGlassParam.setRefraction(0.3f);
        lightGlassParam.setThickness(0.62f);
        lightGlassParam.setDepth(0.54f);
        lightGlassParam.setDisperation(0.20f);

        darkGlassParam.setMaskColor(Color.parseColor("#40000000"));
        darkGlassParam.setRefraction(0.3f);
        darkGlassParam.setThickness(0.62f);
        darkGlassParam.setDepth(0.54f);
        darkGlassParam.setDisperation(0.2f);
    }

    @Override
    protected void initHighLightParams(HighLightParam darkHighLightParam, HighLightParam lightHighLightParam) {
        super.initHighLightParams(darkHighLightParam, lightHighLightParam);
        // The final highlight argument is 230 for dark and 102 for light, the same as in the
        // general "on" repo.
        StringFormatter.applyHighLightParam(darkHighLightParam, 235, 5f, 0xffffff, 230);
        StringFormatter.applyHighLightParam(lightHighLightParam, 235, 5f, 0xffffff, 102);
    }

    @Override
    protected void initShadowParams(ShadowParam darkShadowParam, ShadowParam lightShadowParam) {
        super.initShadowParams(darkShadowParam, lightShadowParam);
        // The second shadow argument is 10f here, against 8f in the other large-widget repos; all
        // other shadow arguments are unchanged.
        StringFormatter.applyShadowParam(lightShadowParam, 60f, 10f, 0x000000, 38);
        StringFormatter.applyShadowParam(darkShadowParam, 60f, 10f, 0x000000, 38);
    }

    @Override
    public int repoScenes() {
        return SceneCombo.BIG_ON_HIGH_IMMERSIVE;
    }
}
