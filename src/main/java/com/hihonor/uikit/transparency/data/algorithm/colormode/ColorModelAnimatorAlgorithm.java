package com.hihonor.uikit.transparency.data.algorithm.colormode;

import android.view.View;

import com.hihonor.uikit.transparency.data.repo.IGradeParamsRepo;

/**
 * interface ColorModelAnimatorAlgorithm.
 */
public interface ColorModelAnimatorAlgorithm {
    /**
     * doEffect
     *
     * @param view     view
     * @param repo     repo
     * @param scenes    scenes
     * @param fraction fraction
     * @param animatorState animatorState
     */
    void doEffect(View view, IGradeParamsRepo repo, int scenes, float fraction, int animatorState);

    /**
     * reset
     */
    void reset();

    /**
     * setDebugMessage
     *
     * @param debugMsg debugMsg
     */
    void setDebugMessage(String debugMsg);
}
