/*
 * Decides which material repositories the follow indicator gets. A low-grade request always yields
 * FollowIndicatorLowGradeParamsRepo, while a high-grade request branches on the current material
 * type. Each call builds a new repo and passes style through unchanged.
 */
package com.hihonor.uikit.hwbottomnavigationview.widget.indicator.material;

import android.content.Context;

import com.hihonor.uikit.transparency.data.repo.creators.RepoCreator;
import com.hihonor.uikit.transparency.data.repo.highgrade.BaseHighGradeMaterialRepo;
import com.hihonor.uikit.transparency.data.repo.lowgrade.BaseLowGradeMaterialRepo;
import com.hihonor.uikit.transparency.style.StyleType;

/**
 * 通用组件材料仓库创建类
 */
public class FollowIndicatorRepoCreator extends RepoCreator {
    /**
     * The constructor
     *
     * @param context Context
     */
    public FollowIndicatorRepoCreator(Context context) {
        super(context);
    }

    @Override
    public BaseHighGradeMaterialRepo getHighMaterialRepo(int style) {
        // The material type is read on every call rather than stored, so each repo reflects the
        // type current at the time it is created. Any type other than LIQUID_GLASS_TRANSPARENT
        // falls through to the frosted repo.
        StyleType styleType = StyleType.getMaterialType();
        // 按材质创建组件
        switch (styleType) {
            case LIQUID_GLASS_TRANSPARENT :  // 液态玻璃材质
                return new FollowIndicatorLiquidHighGradeParamsRepo(style);
            default:
                return new FollowIndicatorFrostedHighGradeParamsRepo(style);
        }
    }

    @Override
    public BaseLowGradeMaterialRepo getLowMaterialRepo(int style) {
        return new FollowIndicatorLowGradeParamsRepo(style);
    }
}
