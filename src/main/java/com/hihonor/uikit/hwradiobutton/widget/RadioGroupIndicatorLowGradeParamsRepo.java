/*
 * Supplies the radio group indicator's low-grade material as plain fill, shadow and stroke values
 * for both themes. None of these overrides calls its super method, so the base versions of these
 * methods do not run for these calls. Fill and shadow come out the same for light and dark; only
 * the stroke color differs.
 */
package com.hihonor.uikit.hwradiobutton.widget;

import com.hihonor.uikit.transparency.data.material.FillParam;
import com.hihonor.uikit.transparency.data.material.ShadowParam;
import com.hihonor.uikit.transparency.data.material.StrokeParam;
import com.hihonor.uikit.transparency.data.repo.lowgrade.BaseLowGradeMaterialRepo;

import unnamed.StringFormatter;

/**
 * RadioGroup指示器专属低灰材质仓库
 */
public class RadioGroupIndicatorLowGradeParamsRepo extends BaseLowGradeMaterialRepo {

    /**
     * viewHashCode is only forwarded to the base repository.
     */
    public RadioGroupIndicatorLowGradeParamsRepo(int viewHashCode) {
        super(viewHashCode);
    }

    /**
     * 定制化指定材质参数(仅填充)
     *
     * @param lightThemeLowGradeFillParam 白天材质参数
     * @param darkThemeLowGradeFillParam  暗黑材质参数
     */
    @Override
    protected void initFloatParams(FillParam lightThemeLowGradeFillParam,
                                   FillParam darkThemeLowGradeFillParam) {
        // 白天颜色
        int lightPadColor = 0x1AF7F7F7;
        // 0x1AF7F7F7 is an ARGB int: alpha 0x1A (26 of 255) over 0xF7F7F7. These are the same
        // color and alpha as the first blur stop in the high-grade indicator repositories.
        lightThemeLowGradeFillParam.setColor(lightPadColor);

        // 暗黑颜色
        int darkPadColor = lightPadColor;
        // Dark copies the light int, so editing lightPadColor changes both themes.
        darkThemeLowGradeFillParam.setColor(darkPadColor);
    }

    /**
     * The light geometry goes through StringFormatter.applyShadowGeometry, while dark uses setDx,
     * setDy and setRadius directly. Both use offset (0, 4) and radius 30, so a geometry change
     * must be made on both paths.
     */
    @Override
    protected void initShadowParams(ShadowParam lightThemeLowGradeShadowParam,
                                    ShadowParam darkThemeLowGradeShadowParam) {
        // 白天样式
        final float lightThemeShadowXOffset = 0;
        final float lightThemeShadowYOffset = 4;
        final float lightThemeShadowRadio = 30;
        final int lightThemeShadowColor = 0x00000000;
        final int lightThemeShadowAlpha = 20;
        final int lightThemeShadowLayer = 2;
        // 设置配置
        StringFormatter.applyShadowGeometry(
                lightThemeLowGradeShadowParam,
                lightThemeShadowXOffset,
                lightThemeShadowYOffset,
                lightThemeShadowRadio
        );
        // The color int and alpha are passed separately. Alpha 20 equals 0x14, the alpha in the
        // high-grade shadow string "#14000000".
        lightThemeLowGradeShadowParam.setColor(lightThemeShadowColor, lightThemeShadowAlpha);
        lightThemeLowGradeShadowParam.setType(lightThemeShadowLayer);

        // 暗黑样式
        final float darkThemeShadowXOffset = 0;
        final float darkThemeShadowYOffset = 4;
        final float darkThemeShadowRadio = 30;
        final int darkThemeShadowColor = 0x00000000;
        final int darkThemeShadowAlpha = 20;
        final int darkThemeShadowLayer = 2;
        // 设置配置
        darkThemeLowGradeShadowParam.setDx(darkThemeShadowXOffset);
        darkThemeLowGradeShadowParam.setDy(darkThemeShadowYOffset);
        darkThemeLowGradeShadowParam.setRadius(darkThemeShadowRadio);
        // Same color, alpha 20 and type 2 as the light shadow.
        darkThemeLowGradeShadowParam.setColor(darkThemeShadowColor, darkThemeShadowAlpha);
        darkThemeLowGradeShadowParam.setType(darkThemeShadowLayer);
    }

    /**
     * Both themes pass width 1.5 with the Px flag false to StringFormatter.applyStrokeParam. Light
     * uses 0x4DC1C1CC, which is alpha 0x4D (77) over 0xC1C1CC. Dark uses 0x26000000, which is
     * alpha 0x26 (38) over black.
     */
    @Override
    protected void initStrokeParams(StrokeParam lightThemeLowGradeStrokeParam,
                                    StrokeParam darkThemeLowGradeStrokeParam) {
        // 白天样式
        final float lightThemeStrokeWidth = 1.5f;
        final boolean lightThemeStrokeWidthPx = false;
        final int lightThemeStrokeColor = 0x4DC1C1CC;

        // 设置参数
        StringFormatter.applyStrokeParam(
            lightThemeLowGradeStrokeParam,
            lightThemeStrokeWidth,
            lightThemeStrokeWidthPx,
            lightThemeStrokeColor
        );

        // 暗黑样式
        final float darkThemeStrokeWidth = 1.5f;
        final boolean darkThemeStrokeWidthPx = false;
        final int darkThemeStrokeColor = 0x26000000;

        // 设置参数
        StringFormatter.applyStrokeParam(
            darkThemeLowGradeStrokeParam,
            darkThemeStrokeWidth,
            darkThemeStrokeWidthPx,
            darkThemeStrokeColor
        );
    }
}
