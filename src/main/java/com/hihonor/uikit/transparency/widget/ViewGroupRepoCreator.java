/*
 * Builds ViewGroupAnimatorParamsRepo instances for view group scaling, applying the scale type and
 * factor stored here at the moment each repo is requested. Changing either value later affects
 * only repos created afterwards.
 */
package com.hihonor.uikit.transparency.widget;

import android.content.Context;

import com.hihonor.uikit.transparency.data.animator.HnScalingParams;
import com.hihonor.uikit.transparency.data.repo.creators.RepoCreator;
import com.hihonor.uikit.transparency.data.repo.highgrade.animator.BaseAnimatorParamsRepo;

/**
 * ViewGroup scaling animation creator repo builder.
 *
 */
public class ViewGroupRepoCreator extends RepoCreator {
    private float mScaleFactor = 0f;
    private HnScalingParams.ScaleType mScaleType = HnScalingParams.ScaleType.MICRO;

    public ViewGroupRepoCreator(Context context) {
        super(context);
    }

    @Override
    public BaseAnimatorParamsRepo getAnimatorRepo(int coordinatorMode) {
        // Each call returns a fresh repo. If that repo's scaling params are null, both setters
        // skip and the stored values are not applied.
        return new ViewGroupAnimatorParamsRepo(coordinatorMode)
            .setScaleType(mScaleType).setScaleFactor(mScaleFactor);
    }

    public void setScaleFactor(float scaleFactor) {
        mScaleFactor = scaleFactor;
    }

    public void setScaleType(HnScalingParams.ScaleType mScaleType) {
        this.mScaleType = mScaleType;
    }
}
