/*
 * Blends the gradient colours of a high-grade repo between its light and dark colour sets as an
 * animation fraction advances. doEffect reads both sets from a BaseHighGradientMaterialRepo, picks
 * the set for the current scene as the target, blends from an anchor towards it, and writes the
 * result back into the repo's gradient param. The anchor is the only state kept between calls:
 * state 3 captures the param's current colours as a new start point, and state 0 or reset() clears
 * it. Repos of any other type leave the param untouched.
 */
package com.hihonor.uikit.transparency.data.algorithm.colormode;

import android.view.View;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.data.material.IGradientParam;
import com.hihonor.uikit.transparency.data.repo.IGradeParamsRepo;
import com.hihonor.uikit.transparency.data.repo.highgrade.BaseHighGradientMaterialRepo;
import com.hihonor.uikit.transparency.data.repo.highgrade.IHighGradeMaterialRepo;
import com.hihonor.uikit.transparency.effect.SceneType;
import com.hihonor.uikit.transparency.utils.ColorHelper;

import unnamed.StringFormatter;

/**
 * Color animator algorithm used by high-level Container.
 */
public class ContainerAnimatorAlgorithm extends AbsColorModeAlgorithm {
    private static final String TAG = "Trans_Color_Animator_Container";
    /**
     * Null means frames start from the opposite mode's colours; non-null holds colours captured
     * during state 3.
     */
    private int[] animationCancelPoint;

    @Override
    public void doEffect(View view, IGradeParamsRepo paramsRepo, int scenes, float fraction, int animatorState) {
        boolean isDark = SceneType.isDark(scenes);
        if (paramsRepo == null) {
            return;
        }
        int[] result = null;
        IGradientParam param = null;
        int[] dark = null;
        int[] light = null;
        // State 0 clears the anchor and writes nothing, so the next animation starts again from
        // the opposite mode's colours. A null repo returns earlier and leaves the anchor as it
        // was.
        if (animatorState == 0) {
            animationCancelPoint = null;
            return;
        }
        IHighGradeMaterialRepo repo = paramsRepo.getHighGradeMaterialRepo();
        // For other repo types param stays null and the method writes nothing.
        if (repo instanceof BaseHighGradientMaterialRepo) {
            BaseHighGradientMaterialRepo highGradientMaterialRepo = (BaseHighGradientMaterialRepo) repo;
            light = highGradientMaterialRepo.getLightGradientBlurParam().getColors();
            dark = highGradientMaterialRepo.getDarkGradientBlurParam().getColors();
            param = repo.getGradientBlurParam();
        }
        if (param != null) {
            if (light != null && dark != null) {
                // remember the current colors as the new starting point
                if (animatorState == 3) {
                    // Capturing the current colours lets an interrupted or reversed animation
                    // continue from where it stood instead of jumping back to the opposite mode's
                    // set.
                    animationCancelPoint = param.getColors();
                }
                int[] anchor = animationCancelPoint;
                if (anchor == null) {
                    // Example: switching to dark with no captured point blends from the light set
                    // at fraction 0 to the dark set at fraction 1.
                    anchor = isDark ? light : dark;
                }
                result = ColorHelper.evaluate(fraction, anchor, isDark ? dark : light);
                param.setColors(result);

                if (HnLogger.isDebug()) {
                    StringBuilder logBuilder = new StringBuilder();
                    // Reads the colours back from the param so the log shows what it holds after
                    // setColors.
                    result = param.getColors();
                    for (int color : result) {
                        logBuilder.append(Integer.toHexString(color)).append(" ");
                    }
                    HnLogger.debug(TAG, isDark + ", state=" + animatorState, "doEffect,container_composedAlpha",
                            logBuilder.toString(), StringFormatter.floatToString("fraction=", fraction),
                            debugMessage);
                }
            }
        }
    }

    @Override
    public void reset() {
        animationCancelPoint = null;
    }
}
