/*
 * Supplies the follow indicator's low-grade look: a shadow, a flat fill and a stroke, each written
 * for a light and a night param object. These hooks write their constants directly and do not call
 * the base implementation.
 */
package com.hihonor.uikit.hwbottomnavigationview.widget.indicator.material;

import com.hihonor.uikit.transparency.data.material.FillParam;
import com.hihonor.uikit.transparency.data.material.ShadowParam;
import com.hihonor.uikit.transparency.data.material.StrokeParam;
import com.hihonor.uikit.transparency.data.repo.lowgrade.BaseLowGradeMaterialRepo;

import unnamed.StringFormatter;

/**
 * 通用材质材料参数仓库
 */
public class FollowIndicatorLowGradeParamsRepo extends BaseLowGradeMaterialRepo {
    /**
     * 构造方法
     *
     * @param style 样式参数
     */
    public FollowIndicatorLowGradeParamsRepo(int style) {
        super(style);
    }

    @Override
    protected void initShadowParams(ShadowParam lightAttrs, ShadowParam nightAttrs) {
        float dx = 0;
        float dy = 4;
        float radius = 30;
        int color = 0x000000;
        // Opacity 20 is passed separately from the RGB value 0x000000. Twenty is 0x14, the same
        // alpha the high-grade repos pack into 0x14000000. Light gets its offset and radius
        // through StringFormatter.applySubtleShadow, while night uses the individual setters with
        // the same numbers.
        int colorOpacity = 20;
        StringFormatter.applySubtleShadow(lightAttrs, dx, dy, radius);
        lightAttrs.setColor(color, colorOpacity);
        lightAttrs.setType(2);
        nightAttrs.setDx(dx);
        nightAttrs.setDy(dy);
        nightAttrs.setRadius(radius);
        nightAttrs.setColor(color, colorOpacity);
        nightAttrs.setType(2);
    }

    @Override
    protected void initFloatParams(FillParam lightAttrs, FillParam nightAttrs) {
        // This packs alpha 0x1A with RGB F7F7F7, the same pair the high-grade blur's first layer
        // uses. Both modes share it.
        int fillColor = 0x1AF7F7F7;
        nightAttrs.setColor(fillColor);
        lightAttrs.setColor(fillColor);
    }

    @Override
    protected void initStrokeParams(StrokeParam lightAttrs, StrokeParam nightAttrs) {
        // Width 1.5 and the false flag are shared by both modes. Only the stroke color differs:
        // 0x26000000 for night and 0x4DC1C1CC for light.
        float width = 1.5f;
        StringFormatter.applyStrokeParam(nightAttrs, width, false, 0x26000000);
        StringFormatter.applyStrokeParam(lightAttrs, width, false, 0x4DC1C1CC);
    }
}
