/*
 * Material values for the large liquid-glass widget under BIG_ON_HIGH_GENERAL. Each override runs
 * the base version first, then writes the dark and light params. Blur, highlight and shadow go
 * through the StringFormatter helpers, and glass gets a semi-transparent black mask plus
 * refraction, thickness, depth and dispersion values. Unlike the "off" repos, it sets neither
 * opacity nor bitmap use, so those keep whatever the base call left. Dark and light also get
 * different highlight final values, 230 and 102.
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
 * 大面积液态玻璃_开_高_通用下的材料参数
 */
public class LiquidLargeOnHighGeneral extends BaseHighGradeMaterialRepo {
    public LiquidLargeOnHighGeneral(int sceneCode) {
        super(sceneCode);
    }

    @Override
    protected void initBlurParams(BlurParam darkBlurParam, BlurParam lightBlurParam) {
        // The base defaults come first and are then replaced by the two helper calls.
        super.initBlurParams(darkBlurParam, lightBlurParam);
        // Both blur calls use 8f, far below the 40f of the "off" repos. The dark call ends with
        // 1.5f and the light call with 1f.
        StringFormatter.applyBlurParam(darkBlurParam, new int[] {0xf2f2f2, 0xfcfcfc}, new int[] {191, 102}, 8f,
                1.5f);
        StringFormatter.applyBlurParam(lightBlurParam, new int[] {0x000000, 0x737373}, new int[] {191, 77},
                8f, 1f);
    }

    @Override
    protected void initGlassParams(GlassParam darkGlassParam, GlassParam lightGlassParam) {
        super.initGlassParams(darkGlassParam, lightGlassParam);
        // parseColor reads the string as ARGB, so this mask is black at alpha 0x80; the dark mask
        // below uses 0x40. The other four glass values match between the two themes.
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
        // Only the last argument differs between the themes: 230 for dark and 102 for light.
        StringFormatter.applyHighLightParam(darkHighLightParam, 235, 5f, 0xffffff, 230);
        StringFormatter.applyHighLightParam(lightHighLightParam, 235, 5f, 0xffffff, 102);
    }

    @Override
    protected void initShadowParams(ShadowParam darkShadowParam, ShadowParam lightShadowParam) {
        super.initShadowParams(darkShadowParam, lightShadowParam);
        // Shadow is the same for both themes: 60f, 8f, black, 38.
        StringFormatter.applyShadowParam(darkShadowParam, 60f, 8f, 0x000000, 38);
        StringFormatter.applyShadowParam(lightShadowParam, 60f, 8f, 0x000000, 38);
    }

    @Override
    public int repoScenes() {
        return SceneCombo.BIG_ON_HIGH_GENERAL;
    }
}
