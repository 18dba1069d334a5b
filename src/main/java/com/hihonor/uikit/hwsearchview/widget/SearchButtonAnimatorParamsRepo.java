/*
 * Animator parameter repository for the search-button variant: it keeps all of
 * SearchViewAnimatorParamsRepo's setup but switches scaling from MICRO to BUTTON.
 */
package com.hihonor.uikit.hwsearchview.widget;

import com.hihonor.uikit.transparency.data.animator.HnScalingParams;

/**
 * Animator params repo for search button
 */
public class SearchButtonAnimatorParamsRepo extends SearchViewAnimatorParamsRepo {
    public SearchButtonAnimatorParamsRepo(int machineType) {
        super(machineType);
    }

    @Override
    protected void initHnScalingParams(HnScalingParams defaultScaleParams) {
        defaultScaleParams.setScaleType(HnScalingParams.ScaleType.BUTTON);
    }
}
