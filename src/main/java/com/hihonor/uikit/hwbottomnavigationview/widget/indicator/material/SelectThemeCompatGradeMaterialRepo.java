/*
 * Sets the compat-grade fill for the themed selection background. Both modes get 0x33B8B8B8, the
 * same packed color SelectThemeLowGradeMaterialRepo uses.
 */
package com.hihonor.uikit.hwbottomnavigationview.widget.indicator.material;

import com.hihonor.uikit.transparency.data.material.FillParam;
import com.hihonor.uikit.transparency.data.repo.compat.BaseCompatGradeMaterialRepo;

/**
 * 显示背景兼容材质参数仓库类
 */
public class SelectThemeCompatGradeMaterialRepo extends BaseCompatGradeMaterialRepo {
    public SelectThemeCompatGradeMaterialRepo(int style) {
        super(style);
    }

    @Override
    protected void initFillParams(FillParam lightAttrs, FillParam nightAttrs) {
        int color = 0x33B8B8B8;
        nightAttrs.setColor(color);
        lightAttrs.setColor(color);
    }
}
