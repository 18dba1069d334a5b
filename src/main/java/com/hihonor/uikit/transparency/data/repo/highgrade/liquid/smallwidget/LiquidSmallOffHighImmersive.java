/*
 * Supplies light and dark material parameters for the small-widget liquid case whose scene combo
 * is SMALL_OFF_HIGH_IMMERSIVE, by overriding the BaseHighGradeMaterialRepo init hooks for blur,
 * glass, highlight and shadow. Every hook runs super first and then overwrites both objects, so
 * the values here take precedence for any field that both set. The glass settings keep the
 * refracting layer invisible in both light and dark mode.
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
public class LiquidSmallOffHighImmersive extends BaseHighGradeMaterialRepo {

    public LiquidSmallOffHighImmersive(int scenes) {
        super(scenes);
    }

    @Override
    protected void initBlurParams(BlurParam lightParams, BlurParam darkParams) {
        // Light and dark share 12f. They differ in the colour pair, in the int pair ({166, 26} for
        // light, {128, 77} for dark) and in the last argument (1.5f for light, 1.1f for dark).
        super.initBlurParams(lightParams, darkParams);
        // 浅色：小部件关闭-流体高级沉浸 模糊参数
        StringFormatter.applyBlurParam(lightParams, new int[]{0xF7F7F7, 0xFFFFFF},
                new int[]{166, 26}, 12f, 1.5f);
        // 深色：小部件关闭-流体高级沉浸 模糊参数
        StringFormatter.applyBlurParam(darkParams, new int[]{0x000000, 0x4D4D4D},
                new int[]{128, 77}, 12f, 1.1f);
    }

    @Override
    protected void initGlassParams(GlassParam lightParams, GlassParam darkParams) {
        super.initGlassParams(lightParams, darkParams);

        // 深色：小部件关闭-流体高级沉浸 折射相关参数
        darkParams.setMaskColor(Color.argb(0, 0, 0, 0));
        // Opacity and refraction of 0, with a zero-alpha mask, mean the glass layer adds nothing
        // visible. The light settings below are the same.
        darkParams.setOpacity(0.00f);
        darkParams.setRefraction(0.00f);
        darkParams.setThickness(1.00f);
        darkParams.setDepth(1.00f);
        darkParams.setDisperation(0.00f);
        // 无图无视频
        darkParams.setUseBitmap(false);

        // 浅色：小部件关闭-流体高级沉浸 折射相关参数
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
        // Both modes pass identical arguments to the helper, so the highlight does not depend on
        // mode.
        super.initHighLightParams(lightParams, darkParams);
        // 浅色：小部件关闭-流体高级沉浸 高光参数
        StringFormatter.applyHighLightParam(lightParams, 235, 6f, 0xFFFFFF, 0x0);
        // 深色：小部件关闭-流体高级沉浸 高光参数
        StringFormatter.applyHighLightParam(darkParams, 235, 6f, 0xFFFFFF, 0x0);
    }

    @Override
    protected void initShadowParams(ShadowParam lightParams, ShadowParam darkParams) {
        // Both modes receive the same four arguments, with 2f as the second one, so the shadow
        // does not depend on mode.
        super.initShadowParams(lightParams, darkParams);
        // 浅色：小部件关闭-流体高级沉浸 投影参数
        StringFormatter.applyShadowParam(lightParams, 30f, 2f, 0x0, 20);
        // 深色：小部件关闭-流体高级沉浸 阴影参数
        StringFormatter.applyShadowParam(darkParams, 30f, 2f, 0x0, 20);
    }

    @Override
    public int repoScenes() {
        // This returns a fixed combo and ignores the scenes value that was given to the
        // constructor.
        return SceneCombo.SMALL_OFF_HIGH_IMMERSIVE;
    }
}
