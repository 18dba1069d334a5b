/*
 * Hands out a fresh simple-indicator high-grade repository for each view hash. Only the high-grade
 * factory is overridden, so getLowMaterialRepo is inherited from RepoCreator.
 */
package com.hihonor.uikit.hwradiobutton.widget;

import android.content.Context;

import com.hihonor.uikit.transparency.data.repo.creators.RepoCreator;
import com.hihonor.uikit.transparency.data.repo.highgrade.BaseHighGradeMaterialRepo;

/**
 * 普通指示器 repo 创建器
 */
public class RadioGroupSimpleIndicatorRepoCreator extends RepoCreator {
    public RadioGroupSimpleIndicatorRepoCreator(Context context) {
        super(context);
    }

    @Override
    public BaseHighGradeMaterialRepo getHighMaterialRepo(int viewHashCode) {
        // A new instance on every call; nothing is cached.
        return new RadioGroupSimpleIndicatorHighGradeParamsRepo(viewHashCode);
    }
}
