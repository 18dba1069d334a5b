/*
 * Material values for the large liquid-glass widget under BIG_OFF_HIGH_GENERAL. Each init method
 * first calls its base version and then overwrites the dark and light params it receives. Blur,
 * highlight and shadow go through the StringFormatter helpers, and the glass fields are set
 * directly. The glass params get a fully transparent mask, zero opacity, refraction and
 * dispersion, thickness and depth of 1, and no bitmap. Dark and light end up with the same glass,
 * highlight and shadow values; only the blur arguments differ between them.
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
 * 大面积液态玻璃_关_高_通用下的材料参数
 */
public class LiquidLargeOffHighGeneral extends BaseHighGradeMaterialRepo {
    public LiquidLargeOffHighGeneral(int sceneCode) {
        super(sceneCode);
    }

    @Override
    protected void initBlurParams(BlurParam darkBlurParam, BlurParam lightBlurParam) {
        // The base call runs first, so the helper calls below are the last to write these params.
        super.initBlurParams(darkBlurParam, lightBlurParam);
        StringFormatter.applyBlurParam(darkBlurParam, new int[] {0xf7f7f7, 0xfcfcfc}, new int[] {230, 102},
                40f, 1.2f);
        StringFormatter.applyBlurParam(lightBlurParam, new int[] {0x404040, 0x737373}, new int[] {204, 77}, 40f,
                1f);
    }

    @Override
    protected void initGlassParams(GlassParam darkGlassParam, GlassParam lightGlassParam) {
        super.initGlassParams(darkGlassParam, lightGlassParam);
        // argb(0, 0, 0, 0) gives a mask with zero alpha. The dark block below repeats every value
        // set here, so edit both blocks together if the two themes should stay alike.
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
        // The final argument is 0 in both calls, where the "on" large-widget repos pass 230 for
        // dark and 102 for light.
        StringFormatter.applyHighLightParam(darkHighLightParam, 235, 6f, 0xffffff, 0);
        StringFormatter.applyHighLightParam(lightHighLightParam, 235, 6f, 0xffffff, 0);
    }

    @Override
    protected void initShadowParams(ShadowParam darkShadowParam, ShadowParam lightShadowParam) {
        super.initShadowParams(darkShadowParam, lightShadowParam);
        // Shadow arguments are the same for dark and light: 60f, 8f, black, 38.
        StringFormatter.applyShadowParam(darkShadowParam, 60f, 8f, 0x000000, 38);
        StringFormatter.applyShadowParam(lightShadowParam, 60f, 8f, 0x000000, 38);
    }

    @Override
    public int repoScenes() {
        return SceneCombo.BIG_OFF_HIGH_GENERAL;
    }
}
