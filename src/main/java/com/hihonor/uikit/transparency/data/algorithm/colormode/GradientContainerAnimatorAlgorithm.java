/*
 * Animates the gradient colours of a middle-grade repo between its light and dark colour sets as
 * an animation fraction moves. doEffect takes the mid-grade repo, which must be a
 * BaseMidGradientMaterialRepo, reads both colour sets, and blends from an anchor towards the set
 * that matches the current scene before storing the blend in the repo's gradient param. The anchor
 * persists between calls: state 3 records the current colours as the new start, while state 0 and
 * reset() drop it. Nothing is written for any other repo type.
 */
package com.hihonor.uikit.transparency.data.algorithm.colormode;

import android.view.View;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.data.material.IGradientParam;
import com.hihonor.uikit.transparency.data.repo.IGradeParamsRepo;
import com.hihonor.uikit.transparency.data.repo.highgrade.IHighGradeMaterialRepo;
import com.hihonor.uikit.transparency.data.repo.midgrade.BaseMidGradientMaterialRepo;
import com.hihonor.uikit.transparency.effect.SceneType;
import com.hihonor.uikit.transparency.utils.ColorHelper;

import unnamed.StringFormatter;

/**
 * Color animator algorithm used by middle-level gradient Container.
 */
public class GradientContainerAnimatorAlgorithm extends AbsColorModeAlgorithm {
    private static final String TAG = "Trans_Color_Animator_GradientContainer";
    /**
     * Null means blending begins at the opposite mode's colours; otherwise it holds colours
     * captured in state 3.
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
        // State 0 drops the anchor and writes nothing, so a later animation starts from the
        // opposite mode again; a null repo returns before this point and keeps the anchor.
        if (animatorState == 0) {
            animationCancelPoint = null;
            return;
        }
        IHighGradeMaterialRepo repo = paramsRepo.getMidGradeMaterialRepo();
        // The mid-grade getter is typed as a high-grade repo; only this concrete class supplies
        // the light and dark parameters.
        if (repo instanceof BaseMidGradientMaterialRepo) {
            BaseMidGradientMaterialRepo gradeMidMaterial = (BaseMidGradientMaterialRepo) repo;
            light = gradeMidMaterial.getLightGradientParam().getColors();
            dark = gradeMidMaterial.getDarkGradientParam().getColors();
            param = repo.getGradientBlurParam();
        }
        if (param != null) {
            if (light != null && dark != null) {
                // remember the current colors as the new starting point
                if (animatorState == 3) {
                    // Starting from the current colours keeps a reversed animation continuous
                    // rather than snapping to the opposite mode's set.
                    animationCancelPoint = param.getColors();
                }
                int[] anchor = animationCancelPoint;
                if (anchor == null) {
                    // Example: switching to light with no anchor blends from the dark set at
                    // fraction 0 to the light set at fraction 1.
                    anchor = isDark ? light : dark;
                }
                result = ColorHelper.evaluate(fraction, anchor, isDark ? dark : light);
                param.setColors(result);

                if (HnLogger.isDebug()) {
                    StringBuilder builder = new StringBuilder();
                    // Reading back from the param makes the log show its stored colours after the
                    // update.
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
