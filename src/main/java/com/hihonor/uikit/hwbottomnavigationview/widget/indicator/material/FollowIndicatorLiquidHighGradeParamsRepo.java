/*
 * Supplies liquid-glass high-grade material values for the follow indicator, and
 * FollowIndicatorRepoCreator returns it only when the material type is LIQUID_GLASS_TRANSPARENT.
 * It overrides the blur, shadow, glass and highlight hooks. Each hook calls the base
 * implementation first and then writes constants into the light and night params, so these
 * constants override the base values for the same fields. Every number matches
 * FollowIndicatorFrostedHighGradeParamsRepo, so for this indicator the two material types render
 * alike.
 */
package com.hihonor.uikit.hwbottomnavigationview.widget.indicator.material;

import android.graphics.BlendMode;
import android.graphics.Color;

import com.hihonor.uikit.transparency.data.material.BlurParam;
import com.hihonor.uikit.transparency.data.material.GlassParam;
import com.hihonor.uikit.transparency.data.material.HighLightParam;
import com.hihonor.uikit.transparency.data.material.ShadowParam;
import com.hihonor.uikit.transparency.data.repo.highgrade.BaseHighGradeMaterialRepo;

import unnamed.StringFormatter;

/**
 * 通用材质材料参数仓库
 */
public class FollowIndicatorLiquidHighGradeParamsRepo extends BaseHighGradeMaterialRepo {
    /**
     * 构造方法
     *
     * @param style 样式参数
     */
    public FollowIndicatorLiquidHighGradeParamsRepo(int style) {
        super(style);
    }

    @Override
    protected void initBlurParams(BlurParam lightAttrs, BlurParam nightAttrs) {
        super.initBlurParams(lightAttrs, nightAttrs);
        // For each mode, StringFormatter.applyBlurParam receives colors {0xF7F7F7, 0xffffff}
        // matched by index to opacities {0x1A, 0}, then 0 and 1.2f. Sigma 2 and blur mode 2 are
        // set on each mode afterwards.
        int lightColor = 0xF7F7F7;
        StringFormatter.applyBlurParam(nightAttrs, new int[] {lightColor, 0xffffff}, new int[] {0x1A, 0}, 0, 1.2f);
        nightAttrs.setSigma(2);
        nightAttrs.setBlurMode(2);
        // There is one SRC_OVER entry per blur color, and the two modes get separately built
        // arrays.
        BlendMode[] lightBlendModes = new BlendMode[] {BlendMode.SRC_OVER, BlendMode.SRC_OVER};
        BlendMode[] nightBlendModes = new BlendMode[] {BlendMode.SRC_OVER, BlendMode.SRC_OVER};
        nightAttrs.setBlendModeArray(nightBlendModes);
        StringFormatter.applyBlurParam(lightAttrs, new int[] {lightColor, 0xffffff}, new int[] {0x1A, 0}, 0, 1.2f);
        lightAttrs.setSigma(2);
        lightAttrs.setBlurMode(2);
        lightAttrs.setBlendModeArray(lightBlendModes);
    }

    @Override
    protected void initShadowParams(ShadowParam lightAttrs, ShadowParam nightAttrs) {
        super.initShadowParams(lightAttrs, nightAttrs);
        // Both modes share one soft shadow: no horizontal offset, 4 down, radius 30, color
        // 0x14000000 and type 2.
        float dx = 0;
        float dy = 4;
        float radius = 30;
        int color = 0x14000000;
        nightAttrs.setDx(dx);
        nightAttrs.setDy(dy);
        nightAttrs.setRadius(radius);
        nightAttrs.setColor(color);
        nightAttrs.setType(2);
        lightAttrs.setDx(dx);
        lightAttrs.setDy(dy);
        lightAttrs.setRadius(radius);
        lightAttrs.setColor(color);
        lightAttrs.setType(2);
    }

    @Override
    protected void initGlassParams(GlassParam lightAttrs, GlassParam nightAttrs) {
        super.initGlassParams(lightAttrs, nightAttrs);
        int maskColor = Color.parseColor("#00000000");
        float opacity = 0.3f;
        boolean isUseBitmap = false;
        float refraction = 0.12f;
        float thickness = 0.6f;
        float depth = 0.12f;
        float disperation = 0.1f;
        nightAttrs.setMaskColor(maskColor);
        nightAttrs.setOpacity(opacity);
        nightAttrs.setUseBitmap(isUseBitmap);
        nightAttrs.setRefraction(refraction);
        nightAttrs.setThickness(thickness);
        nightAttrs.setDepth(depth);
        nightAttrs.setDisperation(disperation);
        // Night was written with opacity 0.3. Light reuses the same locals with opacity raised to
        // 0.5, keeps the same transparent mask and leaves bitmap use off.
        maskColor = Color.parseColor("#00000000");
        opacity = 0.5f;
        lightAttrs.setMaskColor(maskColor);
        lightAttrs.setOpacity(opacity);
        lightAttrs.setUseBitmap(isUseBitmap);
        lightAttrs.setRefraction(refraction);
        lightAttrs.setThickness(thickness);
        lightAttrs.setDepth(depth);
        lightAttrs.setDisperation(disperation);
    }

    @Override
    protected void initHighLightParams(HighLightParam lightAttrs, HighLightParam nightAttrs) {
        super.initHighLightParams(lightAttrs, nightAttrs);
        // The angle, thickness and white color are shared by both modes. The second setColor
        // argument is 0x80 for night and 0xE6 for light.
        int angle = 248;
        float thickness = 6;
        int color = Color.parseColor("#FFFFFF");
        nightAttrs.setAngle(angle);
        nightAttrs.setThickness(thickness);
        nightAttrs.setColor(color, 0x80);
        lightAttrs.setAngle(angle);
        lightAttrs.setThickness(thickness);
        lightAttrs.setColor(color, 0xE6);
    }
}
