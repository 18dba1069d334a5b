/*
 * Animates the single fill colour of a low-grade repo between its light and dark values while that
 * repo is animating. doEffect needs a BaseLowGradeMaterialRepo; it reads both fill colours, blends
 * from an anchor towards the one for the current scene, and writes the blend into the repo's fill
 * param. State 3 captures the current fill colour as the new anchor, and state 0 or reset() clears
 * it so blending restarts from the opposite mode's colour.
 */
package com.hihonor.uikit.transparency.data.algorithm.colormode;

import android.view.View;

import com.hihonor.uikit.transparency.data.material.FillParam;
import com.hihonor.uikit.transparency.data.repo.IGradeParamsRepo;
import com.hihonor.uikit.transparency.data.repo.lowgrade.BaseLowGradeMaterialRepo;
import com.hihonor.uikit.transparency.data.repo.lowgrade.ILowGradeMaterialRepo;
import com.hihonor.uikit.transparency.effect.SceneType;
import com.hihonor.uikit.transparency.utils.ColorHelper;

/**
 * Color animator algorithm used by low-level view.
 */
public class LowViewAnimatorAlgorithm extends AbsColorModeAlgorithm {
    private static final String TAG = "Trans_Color_Animator_LowView";
    /**
     * Boxed so null can mean no captured start colour, separate from any real colour value.
     */
    private Integer animationCancelPoint;

    @Override
    public void doEffect(View view, IGradeParamsRepo paramsRepo, int scenes, float fraction, int animatorState) {
        boolean isDark = SceneType.isDark(scenes);
        if (paramsRepo == null) {
            return;
        }
        Integer result = null;
        FillParam param = null;
        int dark = 0;
        int light = 0;
        // State 0 clears the anchor without writing; a null repo returns earlier and keeps it.
        if (animatorState == 0) {
            animationCancelPoint = null;
            return;
        }
        ILowGradeMaterialRepo repo = paramsRepo.getLowGradeMaterialRepo();
        if (repo instanceof BaseLowGradeMaterialRepo) {
            BaseLowGradeMaterialRepo lowGradeMaterialRepo = (BaseLowGradeMaterialRepo) repo;
            // While the repo is idle nothing is read or written and no anchor is captured.
            if (!lowGradeMaterialRepo.isAnimating()) {
                return;
            }
            light = lowGradeMaterialRepo.getLightFillParam().getColor();
            dark = lowGradeMaterialRepo.getDarkFillParam().getColor();
            param = repo.getFloatParam();
        }
        // Other repo types leave param null, so the method stops before writing.
        if (param == null) {
            return;
        }
        // remember the current color as the new starting point
        if (animatorState == 3) {
            animationCancelPoint = param.getColor();
        }
        Integer anchor = animationCancelPoint;
        if (anchor == null) {
            // Example: switching to dark with no anchor blends from the light fill at fraction 0
            // to the dark fill at fraction 1.
            anchor = isDark ? light : dark;
        }
        result = ColorHelper.evaluate(fraction, anchor, isDark ? dark : light);
        param.setColor(result);
    }

    @Override
    public void reset() {
        animationCancelPoint = null;
    }
}
