/*
 * Creator that returns a new ExpandButtonAnimatorParamsRepo for each requested scenes mask, so
 * effects built through it get the button scaling type set there.
 */
package com.hihonor.uikit.hwbottomnavigationview.widget.transparent;

import android.content.Context;

import com.hihonor.uikit.transparency.data.repo.creators.RepoCreator;
import com.hihonor.uikit.transparency.data.repo.highgrade.animator.BaseAnimatorParamsRepo;

/**
 * <p>展开自定义参数
 */
public class ExpandButtonRepoCreator extends RepoCreator {
    public ExpandButtonRepoCreator(Context context) {
        super(context);
    }

    @Override
    public BaseAnimatorParamsRepo getAnimatorRepo(int scenes) {
        return new ExpandButtonAnimatorParamsRepo(scenes);
    }
}
