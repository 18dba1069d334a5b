/*
 * Fills the light- and dark-theme blur, glass, highlight and shadow parameter objects for the
 * radio group indicator's high-grade material in its frosted look. The base repository hands each
 * init method one parameter object per theme. Each override here first runs the base version and
 * then writes fixed values on top, so these values replace anything the base set on the same
 * fields. The two themes share every value except glass opacity (0.5 light, 0.3 dark) and
 * highlight transparency (0xE6 light, 0x80 dark). The liquid repository in this package carries
 * exactly the same values.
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
 * RadioGroup指示器专属高灰材质仓库（毛玻璃版本）
 */
public class RadioGroupIndicatorFrostedHighGradeParamsRepo extends BaseHighGradeMaterialRepo {
    /**
     * viewHashCode is only forwarded to the base repository; nothing in this class reads it.
     */
    public RadioGroupIndicatorFrostedHighGradeParamsRepo(int viewHashCode) {
        super(viewHashCode);
    }

    /**
     * Both themes get the same two-stop blur. The colors and per-stop alphas go to
     * StringFormatter.applyBlurParam with a factor range of 0 to 1.2. Sigma, blur mode and blend
     * modes are then set directly.
     */
    @Override
    protected void initBlurParams(BlurParam lightThemeBlurParam, BlurParam darkThemeBlurParam) {
        super.initBlurParams(lightThemeBlurParam, darkThemeBlurParam);
        // 模糊颜色
        final int[] lightThemeColors = new int[]{0xF7F7F7, 0xFFFFFF};
        // Dark reuses the light colors and alphas, so the blur is identical in both themes; change
        // both arrays together if they should stay in step.
        final int[] darkThemeColors = new int[]{0xF7F7F7, 0xFFFFFF};
        // 透明度
        final int[] lightAlpha = new int[]{0x1A, 0x00};
        // Alphas pair with colors by index: the first stop 0xF7F7F7 gets 0x1A (26 of 255), and the
        // second stop 0xFFFFFF gets 0x00.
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
        // Sigma 2 is written after both applyBlurParam calls, so it overrides any sigma that call
        // set; the same holds for the blur mode below.
        darkThemeBlurParam.setSigma(2f);
        lightThemeBlurParam.setBlurMode(2);
        darkThemeBlurParam.setBlurMode(2);
        // 配置混合模式
        BlendMode[] lightThemeBlendModes = new BlendMode[]{BlendMode.SRC_OVER, BlendMode.SRC_OVER};
        BlendMode[] darkThemeBlendModes = new BlendMode[]{BlendMode.SRC_OVER, BlendMode.SRC_OVER};
        // Each theme gets its own two-entry SRC_OVER array, the same count as the color stops
        // above.
        lightThemeBlurParam.setBlendModeArray(lightThemeBlendModes);
        darkThemeBlurParam.setBlendModeArray(darkThemeBlendModes);
    }

    /**
     * The mask strings are #AARRGGBB, and "#00000000" parses to 0. A malformed string would make
     * Color.parseColor throw IllegalArgumentException when this method runs. Bitmap use is off for
     * both themes.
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

        // Color.parseColor turns the string into an ARGB int before it is stored, so the mask is
        // fully transparent black.
        lightThemeGlassParam.setMaskColor(Color.parseColor(lightThemeMaskColor));
        lightThemeGlassParam.setOpacity(lightThemeOpacity);
        lightThemeGlassParam.setUseBitmap(lightThemeUseBitmap);
        lightThemeGlassParam.setRefraction(lightThemeRefraction);

        lightThemeGlassParam.setThickness(lightThemeThickness);
        lightThemeGlassParam.setDepth(lightThemeDepth);
        lightThemeGlassParam.setDisperation(lightThemeDisperation);
        // 暗黑样式
        final String darkThemeMaskColor = "#00000000";
        // Dark opacity is 0.3 against 0.5 in light; refraction 0.12, thickness 0.6, depth 0.12 and
        // dispersion 0.1 match the light values.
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
     * Both themes use angle 248 and thickness 6 with white. "#FFFFFF" parses to opaque white, so
     * the transparency is passed as a separate argument rather than in the string.
     */
    @Override
    protected void initHighLightParams(HighLightParam lightThemeHighLightParam, HighLightParam darkThemeHighLightParam) {
        super.initHighLightParams(lightThemeHighLightParam, darkThemeHighLightParam);
        // 白天样式
        final int lightThemeHighlightAngle = 248;
        final float lightThemeHighlightThickness = 6;
        final String lightThemeHighlightColor = "#FFFFFF";
        // 0xE6 is 230 of 255; the dark theme below passes 0x80, which is 128.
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
     * The shadow is identical for both themes: offset (0, 4), radius 30 and type 2. Its color
     * "#14000000" parses to black with alpha 0x14, which is 20 of 255.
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
