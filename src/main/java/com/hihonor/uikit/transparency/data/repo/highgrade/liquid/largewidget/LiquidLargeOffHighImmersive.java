/*
 * Material values for the large liquid-glass widget under BIG_OFF_HIGH_IMMERSIVE. Each override
 * keeps the base defaults and then writes the dark and light params. Blur, highlight and shadow go
 * through the StringFormatter helpers, and the glass fields are set directly to a transparent
 * mask, zero opacity, refraction and dispersion, thickness and depth of 1, and no bitmap. It
 * differs from the general variant in its blur colours and alphas and in a highlight value of 5f
 * instead of 6f.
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
 * 大面积液态玻璃_关_高_沉浸式下的材料参数
 */
public class LiquidLargeOffHighImmersive extends BaseHighGradeMaterialRepo {
    public LiquidLargeOffHighImmersive(int sceneCode) {
        super(sceneCode);
    }

    @Override
    protected void initBlurParams(BlurParam darkBlurParam, BlurParam lightBlurParam) {
        // The base call comes first, so these two helper calls decide the final blur values.
        super.initBlurParams(darkBlurParam, lightBlurParam);
        // The light alphas are 204 and 102; the dark call below uses 230 and 26, with 1.2f in
        // place of 1f.
        StringFormatter.applyBlurParam(lightBlurParam, new int[] {0x000000, 0x737373},
                new int[] {204, 102}, 40f, 1f);
        StringFormatter.applyBlurParam(darkBlurParam, new int[] {0xf7f7f7, 0xffffff},
                new int[] {230, 26}, 40f, 1.2f);
    }

    @Override
    protected void initGlassParams(GlassParam darkGlassParam, GlassParam lightGlassParam) {
        super.initGlassParams(darkGlassParam, lightGlassParam);
        // The light and dark glass blocks hold identical values, and neither has a non-zero mask
        // alpha, opacity, refraction or dispersion.
        lightGlassParam.setMaskColor(Color.argb(0, 0, 0, 0));
        lightGlassParam.setOpacity(0);
        lightGlassParam.setRefraction(0f);
        lightGlassParam.setThickness(1f);
        lightGlassParam.setDepth(1f);
        lightGlassParam.setDisperation(0f);
        lightGlassParam.setUseBitmap(false);

        darkGlassParam.setMaskColor(Color.argb(0, 0, 0, 0));
        darkGlassParam.setOpacity(0);
        darkGlassParam.setRefraction(0f);
        darkGlassParam.setThickness(1f);
        darkGlassParam.setDepth(1f);
        darkGlassParam.setDisperation(0f);
        darkGlassParam.setUseBitmap(false);
    }

    @Override
    protected void initHighLightParams(HighLightParam darkHighLightParam, HighLightParam lightHighLightParam) {
        super.initHighLightParams(darkHighLightParam, lightHighLightParam);
        // Dark and light highlight get the same arguments; 5f is the one value that differs from
        // the general "off" repo.
        StringFormatter.applyHighLightParam(darkHighLightParam, 235, 5f, 0xffffff, 0);
        StringFormatter.applyHighLightParam(lightHighLightParam, 235, 5f, 0xffffff, 0);
    }

    @Override
    protected void initShadowParams(ShadowParam darkShadowParam, ShadowParam lightShadowParam) {
        super.initShadowParams(darkShadowParam, lightShadowParam);
        // Here the light shadow is applied before the dark one. Their arguments are identical:
        // 60f, 8f, black, 38.
        StringFormatter.applyShadowParam(lightShadowParam, 60f, 8f, 0x000000, 38);
        StringFormatter.applyShadowParam(darkShadowParam, 60f, 8f, 0x000000, 38);
    }

    @Override
    public int repoScenes() {
        return SceneCombo.BIG_OFF_HIGH_IMMERSIVE;
    }
}
