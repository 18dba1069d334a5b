/*
 * Gives the themed selection background a flat low-grade fill of 0x33B8B8B8 in both modes. This
 * matches SelectThemeCompatGradeMaterialRepo, so the themed low-grade and compat renderings share
 * one color.
 */
package com.hihonor.uikit.hwbottomnavigationview.widget.indicator.material;

import com.hihonor.uikit.transparency.data.material.FillParam;
import com.hihonor.uikit.transparency.data.repo.lowgrade.BaseLowGradeMaterialRepo;

/**
 * 选中背景低规材质
 */
public class SelectThemeLowGradeMaterialRepo extends BaseLowGradeMaterialRepo {
    public SelectThemeLowGradeMaterialRepo(int style) {
        super(style);
    }

    @Override
    protected void initFloatParams(FillParam lightAttrs, FillParam nightAttrs) {
        int color = 0x33B8B8B8;
        nightAttrs.setColor(color);
        lightAttrs.setColor(color);
    }
}
