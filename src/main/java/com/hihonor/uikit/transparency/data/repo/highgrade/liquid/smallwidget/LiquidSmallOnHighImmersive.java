/*
 * Supplies light and dark material parameters for the small-widget liquid case whose scene combo
 * is SMALL_ON_HIGH_IMMERSIVE, by overriding the BaseHighGradeMaterialRepo hooks for blur, glass,
 * highlight, shadow and colour update. Each hook calls super first and then writes fields on both
 * objects, so a field not set here keeps the value from super. The glass has nonzero refraction
 * and a tinted mask in both modes.
 */
package com.hihonor.uikit.transparency.data.repo.highgrade.liquid.smallwidget;

import android.graphics.BlendMode;
import android.graphics.Color;

import com.hihonor.uikit.transparency.data.material.BlurParam;
import com.hihonor.uikit.transparency.data.material.ColorUpdateParams;
import com.hihonor.uikit.transparency.data.material.GlassParam;
import com.hihonor.uikit.transparency.data.material.HighLightParam;
import com.hihonor.uikit.transparency.data.material.ShadowParam;
import com.hihonor.uikit.transparency.data.repo.highgrade.BaseHighGradeMaterialRepo;
import com.hihonor.uikit.transparency.effect.SceneCombo;

import unnamed.StringFormatter;

/**
 * 小部件液态 高算力 开启模式 深浅色：流体高级沉浸材质
 *
 */
public class LiquidSmallOnHighImmersive extends BaseHighGradeMaterialRepo {

    public LiquidSmallOnHighImmersive(int scenes) {
        super(scenes);
    }

    @Override
    protected void initBlurParams(BlurParam lightParams, BlurParam darkParams) {
        // Both modes use radius 1.5f, sigma 2f, blur mode 2 and SRC_OVER followed by LUMINOSITY.
        // Dark pairs {0x000000, 0x787878} with the alphas {0x26, 0x4D}, light pairs {0xF7F7F7,
        // 0xFFFFFF} with {0x66, 0x1A}, and saturation is 1.1f for dark against 1.5f for light.
        super.initBlurParams(lightParams, darkParams);
        // 深色模式：小部件开启-流体高级沉浸 模糊参数
        darkParams.setRadius(1.5f);
        darkParams.setSaturation(1.1f);
        darkParams.setSigma(2f);
        darkParams.setBlurMode(2);
        darkParams.setColors(new int[]{0x000000, 0x787878}, new int[]{0x26, 0x4D});
        darkParams.setBlendModeArray(
                new BlendMode[]{BlendMode.SRC_OVER, BlendMode.LUMINOSITY});
        // 浅色模式：小部件开启-流体高级沉浸 模糊参数
        lightParams.setRadius(1.5f);
        lightParams.setSaturation(1.5f);
        lightParams.setSigma(2f);
        lightParams.setBlurMode(2);
        lightParams.setColors(new int[]{0xF7F7F7, 0xFFFFFF}, new int[]{0x66, 0x1A});
        lightParams.setBlendModeArray(
                new BlendMode[]{BlendMode.SRC_OVER, BlendMode.LUMINOSITY});
    }

    @Override
    protected void initColorUpdateParams(ColorUpdateParams params) {
        // This only defers to super, so the colour-update parameters stay as the base repo sets
        // them.
        super.initColorUpdateParams(params);
    }

    @Override
    protected void initGlassParams(GlassParam lightParams, GlassParam darkParams) {
        // The mask is black at alpha 0x80 in dark and 0x40 in light (#AARRGGBB). Refraction,
        // thickness, depth and setDisperation get equal values in both modes.
        super.initGlassParams(lightParams, darkParams);

        // 深色模式：小部件开启-流体高级沉浸 折射相关参数
        darkParams.setMaskColor(Color.parseColor("#80000000"));
        darkParams.setRefraction(0.3f);
        darkParams.setThickness(0.54f);
        darkParams.setDepth(0.52f);
        darkParams.setDisperation(0.1f);
        // 浅色模式：小部件开启-流体高级沉浸 折射相关参数
        lightParams.setMaskColor(Color.parseColor("#40000000"));
        lightParams.setRefraction(0.3f);
        lightParams.setThickness(0.54f);
        lightParams.setDepth(0.52f);
        lightParams.setDisperation(0.1f);
    }

    @Override
    protected void initHighLightParams(HighLightParam lightParams, HighLightParam darkParams) {
        // Angle, 5f and colour are the same in both modes. Only the last argument differs: 0x66
        // for dark and 0xE6 for light.
        super.initHighLightParams(lightParams, darkParams);
        // 深色模式：小部件开启-流体高级沉浸 高光参数
        StringFormatter.applyHighLightParam(darkParams, 235, 5f, 0xFFFFFF, 0x66);
        // 浅色模式：小部件开启-流体高级沉浸 高光参数
        StringFormatter.applyHighLightParam(lightParams, 235, 5f, 0xFFFFFF, 0xE6);
    }

    @Override
    protected void initShadowParams(ShadowParam lightParams, ShadowParam darkParams) {
        // Dark uses the offsets helper and light uses the individual setters, both with the same
        // 0, 4 and 30f. Colour (0x0, 20) and type 2 follow in both modes.
        super.initShadowParams(lightParams, darkParams);
        // 深色模式：小部件开启-流体高级沉浸 流体阴影
        StringFormatter.applyShadowOffsets(darkParams, 0, 4, 30f);
        darkParams.setColor(0x0, 20);
        darkParams.setType(2);

        // 浅色模式：小部件开启-流体高级沉浸 流体阴影
        lightParams.setDx(0);
        lightParams.setDy(4);
        lightParams.setRadius(30f);
        lightParams.setColor(0x0, 20);
        lightParams.setType(2);
    }

    @Override
    public int repoScenes() {
        return SceneCombo.SMALL_ON_HIGH_IMMERSIVE;
    }
}
