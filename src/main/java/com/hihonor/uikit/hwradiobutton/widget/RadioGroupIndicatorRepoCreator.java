/*
 * Chooses which material repositories a radio group indicator gets. The high-grade repository
 * follows the global material type, while the low-grade repository is always the same class.
 */
package com.hihonor.uikit.hwradiobutton.widget;

import android.content.Context;

import com.hihonor.uikit.transparency.data.repo.creators.RepoCreator;
import com.hihonor.uikit.transparency.data.repo.highgrade.BaseHighGradeMaterialRepo;
import com.hihonor.uikit.transparency.data.repo.lowgrade.BaseLowGradeMaterialRepo;
import com.hihonor.uikit.transparency.style.StyleType;

/**
 * RadioGroupIndicator部件 repo 创建器
 */
public class RadioGroupIndicatorRepoCreator extends RepoCreator {
    public RadioGroupIndicatorRepoCreator(Context context) {
        super(context);
    }

    @Override
    public BaseHighGradeMaterialRepo getHighMaterialRepo(int viewHashCode) {
        // The material type is read on every call, so a repository created after the type changes
        // gets the matching variant. Any type other than LIQUID_GLASS_TRANSPARENT falls through to
        // the frosted repository.
        if (StyleType.getMaterialType() == StyleType.LIQUID_GLASS_TRANSPARENT) {
            return new RadioGroupIndicatorLiquidHighGradeParamsRepo(viewHashCode);
        } else {
            return new RadioGroupIndicatorFrostedHighGradeParamsRepo(viewHashCode);
        }
    }

    @Override
    public BaseLowGradeMaterialRepo getLowMaterialRepo(int viewHashCode) {
        // Always a new low-grade instance, whatever the material type.
        return new RadioGroupIndicatorLowGradeParamsRepo(viewHashCode);
    }
}
