/*
 * Gives the selection background a flat low-grade fill in each mode. Night gets 0x1FFFFFFF and
 * light gets 0x0F000000, which are the white-at-0x1F and black-at-0x0F pairs of the high-grade
 * repo packed as ARGB.
 */
package com.hihonor.uikit.hwbottomnavigationview.widget.indicator.material;

import com.hihonor.uikit.transparency.data.material.FillParam;
import com.hihonor.uikit.transparency.data.repo.lowgrade.BaseLowGradeMaterialRepo;

/**
 * 选中背景低规材质
 */
public class SelectIndicatorLowGradeParamsRepo extends BaseLowGradeMaterialRepo {
    public SelectIndicatorLowGradeParamsRepo(int style) {
        super(style);
    }

    @Override
    protected void initFloatParams(FillParam lightAttrs, FillParam nightAttrs) {
        int lightColor = 0x1FFFFFFF;
        nightAttrs.setColor(lightColor);
        int nightColor = 0x0F000000;
        lightAttrs.setColor(nightColor);
    }
}
