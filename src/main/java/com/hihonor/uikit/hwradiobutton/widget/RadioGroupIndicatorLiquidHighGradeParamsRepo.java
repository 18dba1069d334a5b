/*
 * Fills the light- and dark-theme blur, glass, highlight and shadow parameters for the radio group
 * indicator's high-grade material in its liquid-glass look. RadioGroupIndicatorRepoCreator picks
 * this class only when the material type is LIQUID_GLASS_TRANSPARENT. Every override calls its
 * base method first and then overwrites fields with constants. Its values match the frosted
 * repository one for one, so a change meant only for liquid glass belongs here alone. The themes
 * differ only in glass opacity (0.5 vs 0.3) and highlight transparency (0xE6 vs 0x80).
 */
package com.hihonor.uikit.hwradiobutton.widget;

import android.graphics.BlendMode;
import android.graphics.Color;

import com.hihonor.uikit.transparency.data.material.BlurParam;
import com.hihonor.uikit.transparency.data.material.GlassParam;
import com.hihonor.uikit.transparency.data.material.HighLightParam;
import com.hihonor.uikit.transparency.data.material.ShadowParam;
import com.hihonor.uikit.transparency.data.repo.highgrade.BaseHighGradeMaterialRepo;

import unnamed.StringFormatter;

/**
 * RadioGroup指示器专属高灰材质仓库（液态玻璃版本）
 */
public class RadioGroupIndicatorLiquidHighGradeParamsRepo extends BaseHighGradeMaterialRepo {
    /**
     * The hash is passed straight to BaseHighGradeMaterialRepo and is not used here.
     */
    public RadioGroupIndicatorLiquidHighGradeParamsRepo(int viewHashCode) {
        super(viewHashCode);
    }

    /**
     * The blur is built in three steps for each theme: StringFormatter.applyBlurParam with two
     * colors, two alphas and factors 0 to 1.2, then sigma and mode, then per-stop blend modes.
     * Later steps win where they touch the same field.
     */
    @Override
    protected void initBlurParams(BlurParam lightThemeBlurParam, BlurParam darkThemeBlurParam) {
        super.initBlurParams(lightThemeBlurParam, darkThemeBlurParam);
        // 模糊颜色
        final int[] lightThemeColors = new int[]{0xF7F7F7, 0xFFFFFF};
        // Same values as the light array, so both themes blur alike.
        final int[] darkThemeColors = new int[]{0xF7F7F7, 0xFFFFFF};
        // 透明度
        final int[] lightAlpha = new int[]{0x1A, 0x00};
        // Index-matched with the colors: 0x1A (26 of 255) on 0xF7F7F7, and 0x00 on 0xFFFFFF.
        final int[] darkAlpha = new int[]{0x1A, 0x00};
        final float blurFactorStart = 0f;
        final float blurFactorEnd = 1.2f;
        // 配置模糊参数
        StringFormatter.applyBlurParam(lightThemeBlurParam, lightThemeColors, lightAlpha,
                blurFactorStart, blurFactorEnd);
        StringFormatter.applyBlurParam(darkThemeBlurParam, darkThemeColors, darkAlpha,
                blurFactorStart, blurFactorEnd);

        // 更新 sigma 和模糊模式
        lightThemeBlurParam.setSigma(2f);
        // Set after applyBlurParam, so sigma 2 and blur mode 2 replace whatever that helper wrote.
        darkThemeBlurParam.setSigma(2f);
        lightThemeBlurParam.setBlurMode(2);
        darkThemeBlurParam.setBlurMode(2);
        // 配置混合模式
        BlendMode[] lightThemeBlendModes = new BlendMode[]{BlendMode.SRC_OVER, BlendMode.SRC_OVER};
        BlendMode[] darkThemeBlendModes = new BlendMode[]{BlendMode.SRC_OVER, BlendMode.SRC_OVER};
        // Two blend modes, one per color stop, and a separate array for each theme.
        lightThemeBlurParam.setBlendModeArray(lightThemeBlendModes);
        darkThemeBlurParam.setBlendModeArray(darkThemeBlendModes);
    }

    /**
     * Same glass settings as the frosted variant. The mask "#00000000" parses to 0, and
     * Color.parseColor throws IllegalArgumentException on a malformed string. Opacity is the only
     * value that differs between the themes.
     */
    @Override
    protected void initGlassParams(GlassParam lightThemeGlassParam, GlassParam darkThemeGlassParam) {
        super.initGlassParams(lightThemeGlassParam, darkThemeGlassParam);
        // 白天样式
        final String lightThemeMaskColor = "#00000000";
        final float lightThemeOpacity = 0.5f;
        final float lightThemeRefraction = 0.12f;
        final boolean lightThemeUseBitmap = false;
        final float lightThemeThickness = 0.6f;
        final float lightThemeDepth = 0.12f;
        final float lightThemeDisperation = 0.1f;

        // The parsed mask is an int, fully transparent black.
        lightThemeGlassParam.setMaskColor(Color.parseColor(lightThemeMaskColor));
        lightThemeGlassParam.setOpacity(lightThemeOpacity);
        lightThemeGlassParam.setUseBitmap(lightThemeUseBitmap);
        lightThemeGlassParam.setRefraction(lightThemeRefraction);

        lightThemeGlassParam.setThickness(lightThemeThickness);
        lightThemeGlassParam.setDepth(lightThemeDepth);
        lightThemeGlassParam.setDisperation(lightThemeDisperation);
        // 暗黑样式
        final String darkThemeMaskColor = "#00000000";
        // Dark opacity 0.3 vs light 0.5; all other glass values repeat the light theme's.
        final float darkThemeOpacity = 0.3f;
        final float darkThemeRefraction = 0.12f;
        final boolean darkThemeUseBitmap = false;
        final float darkThemeThickness = 0.6f;
        final float darkThemeDepth = 0.12f;
        final float darkThemeDisperation = 0.1f;
        darkThemeGlassParam.setMaskColor(Color.parseColor(darkThemeMaskColor));
        darkThemeGlassParam.setOpacity(darkThemeOpacity);
        darkThemeGlassParam.setUseBitmap(darkThemeUseBitmap);
        darkThemeGlassParam.setRefraction(darkThemeRefraction);
        darkThemeGlassParam.setThickness(darkThemeThickness);
        darkThemeGlassParam.setDepth(darkThemeDepth);
        darkThemeGlassParam.setDisperation(darkThemeDisperation);
    }

    /**
     * Angle 248 and thickness 6 for both themes. The white color carries a separate transparency
     * argument, 0xE6 (230) in light and 0x80 (128) in dark.
     */
    @Override
    protected void initHighLightParams(HighLightParam lightThemeHighLightParam, HighLightParam darkThemeHighLightParam) {
        super.initHighLightParams(lightThemeHighLightParam, darkThemeHighLightParam);
        // 白天样式
        final int lightThemeHighlightAngle = 248;
        final float lightThemeHighlightThickness = 6;
        final String lightThemeHighlightColor = "#FFFFFF";
        final int lightThemeHighlightColorTransparency = 0xE6;
        // 设置配置
        lightThemeHighLightParam.setAngle(lightThemeHighlightAngle);
        lightThemeHighLightParam.setThickness(lightThemeHighlightThickness);
        lightThemeHighLightParam.setColor(Color.parseColor(lightThemeHighlightColor), lightThemeHighlightColorTransparency);
        // 暗黑样式
        final int darkThemeHighlightAngle = 248;
        final float darkThemeHighlightThickness = 6;
        final String darkThemeHighlightColor = "#FFFFFF";
        final int darkThemeHighlightColorTransparency = 0x80;
        darkThemeHighLightParam.setAngle(darkThemeHighlightAngle);
        darkThemeHighLightParam.setThickness(darkThemeHighlightThickness);
        darkThemeHighLightParam.setColor(Color.parseColor(darkThemeHighlightColor), darkThemeHighlightColorTransparency);
    }

    /**
     * Light and dark shadows are the same: offset (0, 4), radius 30, type 2, and "#14000000",
     * which parses to black with alpha 20 of 255.
     */
    @Override
    protected void initShadowParams(ShadowParam lightThemeShadowParam, ShadowParam darkThemeShadowParam) {
        super.initShadowParams(lightThemeShadowParam, darkThemeShadowParam);
        // 白天样式
        final float lightThemeShadowXOffset = 0;
        final float lightThemeShadowYOffset = 4;
        final float lightThemeShadowRadio = 30;
        final String lightThemeShadowColor = "#14000000";
        final int lightThemeShadowLayer = 2;
        // 设置配置
        lightThemeShadowParam.setDx(lightThemeShadowXOffset);
        lightThemeShadowParam.setDy(lightThemeShadowYOffset);
        lightThemeShadowParam.setRadius(lightThemeShadowRadio);
        lightThemeShadowParam.setColor(Color.parseColor(lightThemeShadowColor));
        lightThemeShadowParam.setType(lightThemeShadowLayer);
        // 暗黑样式
        final float darkThemeShadowXOffset = 0;
        final float darkThemeShadowYOffset = 4;
        final float darkThemeShadowRadio = 30;
        final String darkThemeShadowColor = "#14000000";
        final int darkThemeShadowLayer = 2;
        darkThemeShadowParam.setDx(darkThemeShadowXOffset);
        darkThemeShadowParam.setDy(darkThemeShadowYOffset);
        darkThemeShadowParam.setRadius(darkThemeShadowRadio);
        darkThemeShadowParam.setColor(Color.parseColor(darkThemeShadowColor));
        darkThemeShadowParam.setType(darkThemeShadowLayer);
    }
}
