/*
 * Animates the gradient colours of a low-grade repo between its light and dark colour sets while
 * that repo reports it is animating. doEffect requires a BaseLowGradientMaterialRepo; it reads
 * both colour sets, blends from an anchor towards the set for the current scene, and stores the
 * blend in the repo's gradient param through setGradientColors. Between calls it keeps one anchor:
 * state 3 captures the param's current colours as the start point, while state 0 and reset() clear
 * it. No colours are written when the repo is of another type or is not animating.
 */
package com.hihonor.uikit.transparency.data.algorithm.colormode;

import android.view.View;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.data.material.GradientParam;
import com.hihonor.uikit.transparency.data.repo.IGradeParamsRepo;
import com.hihonor.uikit.transparency.data.repo.lowgrade.BaseLowGradientMaterialRepo;
import com.hihonor.uikit.transparency.data.repo.lowgrade.ILowGradeMaterialRepo;
import com.hihonor.uikit.transparency.effect.SceneType;
import com.hihonor.uikit.transparency.utils.ColorHelper;

import unnamed.StringFormatter;

/**
 * Color animator algorithm used by low-level Container.
 */
public class LowGradientContainerAnimatorAlgorithm extends AbsColorModeAlgorithm {
    private static final String TAG = "Trans_Color_Animator_LowGradientContainer";
    /**
     * Null means frames begin at the opposite mode's colours; non-null holds colours captured in
     * state 3.
     */
    private int[] animationCancelPoint;

    @Override
    public void doEffect(View view, IGradeParamsRepo paramsRepo, int scenes, float fraction, int animatorState) {
        boolean isDark = SceneType.isDark(scenes);
        if (paramsRepo == null) {
            return;
        }
        int[] result = null;
        GradientParam param = null;
        int[] dark = null;
        int[] light = null;
        // State 0 clears the anchor and writes nothing, so the next run starts from the opposite
        // mode; a null repo returns first and leaves the anchor unchanged.
        if (animatorState == 0) {
            animationCancelPoint = null;
            return;
        }
        ILowGradeMaterialRepo repo = paramsRepo.getLowGradeMaterialRepo();
        if (repo instanceof BaseLowGradientMaterialRepo) {
            BaseLowGradientMaterialRepo gradeLowMaterial = (BaseLowGradientMaterialRepo) repo;
            // Returning here means no colours are read or written while the repo is idle, and a
            // state 3 call made now captures nothing.
            if (!gradeLowMaterial.isAnimating()) {
                return;
            }
            light = gradeLowMaterial.getLightGradientParam().getColors();
            dark = gradeLowMaterial.getDarkGradientParam().getColors();
            param = repo.getGradientParam();
        }
        if (param != null) {
            if (light != null && dark != null) {
                // remember the current colors as the new starting point
                if (animatorState == 3) {
                    // Capturing the current colours lets an interrupted animation resume from its
                    // present state instead of jumping to the opposite mode's set.
                    animationCancelPoint = param.getColors();
                }
                int[] anchor = animationCancelPoint;
                if (anchor == null) {
                    // Example: going dark with no anchor blends from the light set at fraction 0
                    // to the dark set at fraction 1.
                    anchor = isDark ? light : dark;
                }
                result = ColorHelper.evaluate(fraction, anchor, isDark ? dark : light);
                param.setGradientColors(result);

                if (HnLogger.isDebug()) {
                    StringBuilder builder = new StringBuilder();
                    // Reads the colours back from the param so the log reflects what it stores
                    // after the update.
                    result = param.getColors();
                    for (int color : result) {
                        builder.append(Integer.toHexString(color)).append(" ");
                    }
                    HnLogger.debug(TAG, isDark + ", state=" + animatorState, "doEffect,container_composedAlpha",
                            builder.toString(), StringFormatter.floatToString("fraction=", fraction), debugMessage);
                }
            }
        }
    }

    @Override
    public void reset() {
        animationCancelPoint = null;
    }
}
