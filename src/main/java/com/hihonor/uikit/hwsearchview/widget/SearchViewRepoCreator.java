/*
 * Decides which animator parameter repository the transparency framework receives, and builds a
 * new one on each getAnimatorRepo call.
 */
package com.hihonor.uikit.hwsearchview.widget;

import android.content.Context;

import com.hihonor.uikit.transparency.data.repo.creators.RepoCreator;
import com.hihonor.uikit.transparency.data.repo.highgrade.animator.BaseAnimatorParamsRepo;

/**
 * search view repo creator
 */
public class SearchViewRepoCreator extends RepoCreator {
    private boolean searchStyle;

    public SearchViewRepoCreator(Context context, boolean policy) {
        super(context);
        this.searchStyle = policy;
    }

    @Override
    public BaseAnimatorParamsRepo getAnimatorRepo(int machineType) {
        // StylableLayout passes true only when its own id entry name is search_plate; any other
        // layout gets the button repo with BUTTON scaling.
        if (searchStyle) {
            return new SearchViewAnimatorParamsRepo(machineType);
        }
        return new SearchButtonAnimatorParamsRepo(machineType);
    }
}
