/*
 * Creator that returns a new NavigationAnimatorParamsRepo for each scenes mask, tying the
 * navigation layout's glow effects to the above-background binding and scene-dependent hotspot
 * colour set there.
 */
package com.hihonor.uikit.hwbottomnavigationview.widget.transparent;

import android.content.Context;

import com.hihonor.uikit.transparency.data.repo.creators.RepoCreator;
import com.hihonor.uikit.transparency.data.repo.highgrade.animator.BaseAnimatorParamsRepo;

/**
 * <p>光效自定义参数
 */
public class NavigationLayoutRepoCreator extends RepoCreator {
    public NavigationLayoutRepoCreator(Context context) {
        super(context);
    }

    @Override
    public BaseAnimatorParamsRepo getAnimatorRepo(int scenes) {
        return new NavigationAnimatorParamsRepo(scenes);
    }
}
