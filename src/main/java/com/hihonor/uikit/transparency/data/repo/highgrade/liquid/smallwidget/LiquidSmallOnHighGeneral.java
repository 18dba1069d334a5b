/*
 * Supplies light and dark material parameters for the small-widget liquid case whose scene combo
 * is SMALL_ON_HIGH_GENERAL, by overriding the BaseHighGradeMaterialRepo hooks for blur, glass,
 * highlight and shadow. Each hook calls super first and then writes fields on both objects. Any
 * field not set here keeps the value that super gave it. The glass here has nonzero refraction and
 * a tinted mask.
 */
package com.hihonor.uikit.transparency.data.repo.highgrade.liquid.smallwidget;

import android.graphics.BlendMode;
import android.graphics.Color;

import com.hihonor.uikit.transparency.data.material.BlurParam;
import com.hihonor.uikit.transparency.data.material.GlassParam;
import com.hihonor.uikit.transparency.data.material.HighLightParam;
import com.hihonor.uikit.transparency.data.material.ShadowParam;
import com.hihonor.uikit.transparency.data.repo.highgrade.BaseHighGradeMaterialRepo;
import com.hihonor.uikit.transparency.effect.SceneCombo;

import unnamed.StringFormatter;

/**
 * 小部件液态 高算力 开启模式 深浅色：流体高级通用材质
 *
 */
public class LiquidSmallOnHighGeneral extends BaseHighGradeMaterialRepo {

    public LiquidSmallOnHighGeneral(int scenes) {
        super(scenes);
    }

    @Override
    protected void initBlurParams(BlurParam lightParams, BlurParam darkParams) {
        // Both modes use radius 2f, sigma 2f, blur mode 2 and the alphas {0x99, 0x66}. They differ
        // in saturation (1.1f for dark, 1.5f for light), in colours, and in the second blend mode,
        // which is LUMINOSITY for dark and LIGHTEN for light.
        super.initBlurParams(lightParams, darkParams);
        // 深色模式：小部件开启-流体高级通用 模糊参数
        darkParams.setRadius(2f);
        darkParams.setSaturation(1.1f);
        darkParams.setSigma(2f);
        darkParams.setBlurMode(2);
        darkParams.setColors(new int[]{0x000000, 0x4D4D4D}, new int[]{0x99, 0x66});
        darkParams.setBlendModeArray(
                new BlendMode[]{BlendMode.SRC_OVER, BlendMode.LUMINOSITY});
        // 浅色模式：小部件开启-流体高级通用 模糊参数
        lightParams.setRadius(2f);
        lightParams.setSaturation(1.5f);
        lightParams.setSigma(2f);
        lightParams.setBlurMode(2);
        lightParams.setColors(new int[]{0xFFFFFF, 0xFCFCFC}, new int[]{0x99, 0x66});
        lightParams.setBlendModeArray(
                new BlendMode[]{BlendMode.SRC_OVER, BlendMode.LIGHTEN});
    }

    @Override
    protected void initGlassParams(GlassParam lightParams, GlassParam darkParams) {
        // Color.parseColor reads #AARRGGBB, so the dark mask is black at alpha 0x80 (128 of 255)
        // and the light mask is black at alpha 0x40 (64). The other four glass values match
        // between the modes, and opacity is not set here.
        super.initGlassParams(lightParams, darkParams);

        // 深色模式：小部件开启-流体高级通用 折射相关参数
        darkParams.setMaskColor(Color.parseColor("#80000000"));
        darkParams.setRefraction(0.3f);
        darkParams.setThickness(0.54f);
        darkParams.setDepth(0.52f);
        darkParams.setDisperation(0.1f);
        // 浅色模式：小部件开启-流体高级通用 折射相关参数
        lightParams.setMaskColor(Color.parseColor("#40000000"));
        lightParams.setRefraction(0.3f);
        lightParams.setThickness(0.54f);
        lightParams.setDepth(0.52f);
        lightParams.setDisperation(0.1f);
    }

    @Override
    protected void initHighLightParams(HighLightParam lightParams, HighLightParam darkParams) {
        // The two modes differ only in the last argument: 0x66 for dark and 0xE6 for light.
        super.initHighLightParams(lightParams, darkParams);
        // 深色模式：小部件开启-流体高级通用 高光参数
        StringFormatter.applyHighLightParam(darkParams, 235, 5f, 0xFFFFFF, 0x66);
        // 浅色模式：小部件开启-流体高级通用 高光参数
        StringFormatter.applyHighLightParam(lightParams, 235, 5f, 0xFFFFFF, 0xE6);
    }

    @Override
    protected void initShadowParams(ShadowParam lightParams, ShadowParam darkParams) {
        // Dark uses the offsets helper with (0, 4, 30f), while light sets dx 0, dy 4 and radius
        // 30f one by one. Both then set colour (0, 20) and type 2.
        super.initShadowParams(lightParams, darkParams);
        // 深色模式：小部件开启-流体高级通用 阴影参数
        StringFormatter.applyShadowOffsets(darkParams, 0, 4, 30f);
        darkParams.setColor(0x0, 20);
        darkParams.setType(2);
        // 浅色模式：小部件开启-流体高级通用 投影参数
        lightParams.setDx(0);
        lightParams.setDy(4);
        lightParams.setRadius(30f);
        lightParams.setColor(0, 20);
        lightParams.setType(2);
    }

    @Override
    public int repoScenes() {
        return SceneCombo.SMALL_ON_HIGH_GENERAL;
    }
}
