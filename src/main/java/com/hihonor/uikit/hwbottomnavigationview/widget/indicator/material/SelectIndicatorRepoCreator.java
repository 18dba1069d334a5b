/*
 * Wires up the selection background's material repositories. The plain high-grade and low-grade
 * requests return the SelectIndicator repos. The theme variants for high, low and compat return
 * the SelectTheme repos. Every factory method builds a new instance on each call and passes style
 * through.
 */
package com.hihonor.uikit.hwbottomnavigationview.widget.indicator.material;

import android.content.Context;

import com.hihonor.uikit.transparency.data.repo.compat.BaseCompatGradeMaterialRepo;
import com.hihonor.uikit.transparency.data.repo.creators.RepoCreator;
import com.hihonor.uikit.transparency.data.repo.highgrade.BaseHighGradeMaterialRepo;
import com.hihonor.uikit.transparency.data.repo.lowgrade.BaseLowGradeMaterialRepo;

/**
 * 通用组件材料仓库创建类
 */
public class SelectIndicatorRepoCreator extends RepoCreator {
    /**
     * 构造方法
     *
     * @param context 上下文环境
     */
    public SelectIndicatorRepoCreator(Context context) {
        super(context);
    }

    @Override
    protected BaseHighGradeMaterialRepo getThemeHighMaterialRepo(int style) {
        return new SelectThemeHighGradeMaterialRepo(style);
    }

    @Override
    protected BaseLowGradeMaterialRepo getThemeLowMaterialRepo(int style) {
        return new SelectThemeLowGradeMaterialRepo(style);
    }

    @Override
    protected BaseCompatGradeMaterialRepo getThemeCompatMaterialRepo(int style) {
        return new SelectThemeCompatGradeMaterialRepo(style);
    }

    /**
     * The non-theme high-grade path uses the single tinted layer of
     * SelectIndicatorHighGradeParamsRepo, while the theme path above uses a three-layer blended
     * blur.
     */
    @Override
    public BaseHighGradeMaterialRepo getHighMaterialRepo(int style) {
        return new SelectIndicatorHighGradeParamsRepo(style);
    }

    @Override
    public BaseLowGradeMaterialRepo getLowMaterialRepo(int style) {
        return new SelectIndicatorLowGradeParamsRepo(style);
    }
}
