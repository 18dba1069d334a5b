package com.hihonor.uikit.transparency.widget;

import com.hihonor.uikit.transparency.data.animator.HnScalingParams;
import com.hihonor.uikit.transparency.data.repo.highgrade.animator.BaseAnimatorParamsRepo;

/**
 * Animator params repo for view group scaling.
 *
 */
public class ViewGroupAnimatorParamsRepo extends BaseAnimatorParamsRepo {
    /**
     * Package-private, so repos of this type are created only inside this package, as
     * ViewGroupRepoCreator does.
     */
    ViewGroupAnimatorParamsRepo(int coordinatorMode) {
        super(coordinatorMode);
    }

    /**
     * Set custom scale factor.
     * @param scaleFactor scale factor
     * @return current repo
     */
    public ViewGroupAnimatorParamsRepo setScaleFactor(float scaleFactor) {
        // hnScalingParams comes from the base repo and may be null. The value is then dropped, but
        // this is still returned so chains keep working.
        if (hnScalingParams != null) {
            hnScalingParams.setTargetScale(scaleFactor);
        }
        return this;
    }

    /**
     * Set scale type.
     * @param scaleType scale type
     * @return current repo
     */
    public ViewGroupAnimatorParamsRepo setScaleType(HnScalingParams.ScaleType scaleType) {
        // A null hnScalingParams makes this call a no-op that still returns this.
        if (hnScalingParams != null) {
            hnScalingParams.setScaleType(scaleType);
        }
        return this;
    }
}
