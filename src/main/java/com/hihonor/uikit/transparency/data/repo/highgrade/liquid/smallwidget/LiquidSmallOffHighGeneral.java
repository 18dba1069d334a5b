/*
 * Supplies light and dark material parameters for the small-widget liquid case whose scene combo
 * is SMALL_OFF_HIGH_GENERAL, by overriding the blur, glass, highlight and shadow init hooks of
 * BaseHighGradeMaterialRepo. Each hook calls super first and then overwrites the light and dark
 * objects it is handed, so the values set here take precedence over the base defaults for any
 * field that both set. The glass settings leave the refracting layer invisible in both modes.
 */
package com.hihonor.uikit.transparency.data.repo.highgrade.liquid.smallwidget;

import android.graphics.Color;

import com.hihonor.uikit.transparency.data.material.BlurParam;
import com.hihonor.uikit.transparency.data.material.GlassParam;
import com.hihonor.uikit.transparency.data.material.HighLightParam;
import com.hihonor.uikit.transparency.data.material.ShadowParam;
import com.hihonor.uikit.transparency.data.repo.highgrade.BaseHighGradeMaterialRepo;
import com.hihonor.uikit.transparency.effect.SceneCombo;

import unnamed.StringFormatter;

/**
 * 小部件液态 高算力 关闭模式 深浅色：不显示透明材质
 *
 */
public class LiquidSmallOffHighGeneral extends BaseHighGradeMaterialRepo {

    public LiquidSmallOffHighGeneral(int scenes) {
        super(scenes);
    }

    @Override
    protected void initBlurParams(BlurParam lightParams, BlurParam darkParams) {
        // Both modes pass the same int pair {166, 102} and the same 24. They differ in the colour
        // pair and in the last argument, which is 1.5f for light and 1.1f for dark.
        super.initBlurParams(lightParams, darkParams);
        // 浅色：小部件关闭-流体高级通用 模糊参数
        StringFormatter.applyBlurParam(lightParams, new int[]{0xFFFFFF, 0xFCFCFC},
                new int[]{166, 102}, 24, 1.5f);
        // 深色：小部件关闭-流体高级通用 模糊参数
        StringFormatter.applyBlurParam(darkParams, new int[]{0x000000, 0x4D4D4D},
                new int[]{166, 102}, 24, 1.1f);
    }

    @Override
    protected void initGlassParams(GlassParam lightParams, GlassParam darkParams) {
        super.initGlassParams(lightParams, darkParams);

        // 深色：小部件关闭-流体高级通用 折射相关参数
        darkParams.setMaskColor(Color.argb(0, 0, 0, 0));
        // Zero opacity and refraction, together with a mask whose alpha is 0, leave no visible
        // glass. The light block below repeats these values exactly.
        darkParams.setOpacity(0.00f);
        darkParams.setRefraction(0.00f);
        darkParams.setThickness(1.00f);
        darkParams.setDepth(1.00f);
        darkParams.setDisperation(0.00f);
        // 无图无视频
        darkParams.setUseBitmap(false);

        // 浅色：小部件关闭-流体高级通用 折射相关参数
        lightParams.setMaskColor(Color.argb(0, 0, 0, 0));
        lightParams.setOpacity(0.00f);
        lightParams.setRefraction(0.00f);
        lightParams.setThickness(1.00f);
        lightParams.setDepth(1.00f);
        lightParams.setDisperation(0.00f);
        // 无图无视频
        lightParams.setUseBitmap(false);
    }

    @Override
    protected void initHighLightParams(HighLightParam lightParams, HighLightParam darkParams) {
        // Light goes through the helper with 6f. Dark only sets angle and colour, so its other
        // highlight fields keep whatever state they had after super.
        super.initHighLightParams(lightParams, darkParams);
        // 浅色：小部件关闭-流体高级通用 高光参数
        StringFormatter.applyHighLightParam(lightParams, 235, 6f, 0xFFFFFF, 0x0);
        // 深色：小部件关闭-流体高级通用 高光参数
        darkParams.setAngle(235);
        darkParams.setColor(0xFFFFFF, 0x0);
    }

    @Override
    protected void initShadowParams(ShadowParam lightParams, ShadowParam darkParams) {
        // Both modes get identical shadow arguments, so the shadow does not change with mode.
        super.initShadowParams(lightParams, darkParams);
        // 浅色：小部件关闭-流体高级通用 投影参数
        StringFormatter.applyShadowParam(lightParams, 30f, 4f, 0x0, 20);
        // 深色：小部件关闭-流体高级通用 阴影参数
        StringFormatter.applyShadowParam(darkParams, 30f, 4f, 0x0, 20);
    }

    @Override
    public int repoScenes() {
        return SceneCombo.SMALL_OFF_HIGH_GENERAL;
    }
}
