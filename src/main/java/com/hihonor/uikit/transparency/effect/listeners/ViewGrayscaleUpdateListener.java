/*
 * Grayscale listener that routes the target-view step to the bound style's
 * setColorModeWithAnimator rather than to the view. Descendant and receiver notification are
 * inherited unchanged.
 */
package com.hihonor.uikit.transparency.effect.listeners;

import android.view.View;

import com.hihonor.uikit.transparency.data.repo.highgrade.IHighGradeMaterialRepo;

/**
 * 适配UnderView 灰阶更新监听
 */
public class ViewGrayscaleUpdateListener extends GrayscaleUpdateListener {
    private static final String TAG = "ViewGrayscaleUpdateListener";


    @Override
    protected void initParams(IHighGradeMaterialRepo grayscaleMaterialRepo) {
        initThreshold(grayscaleMaterialRepo);
    }


    @Override
    protected void notifyTargetView(View mView, int childFlag, float fraction, boolean colorModeDeep, int color) {
        // Ignores the view and childFlag, so frames from both the container and child animators
        // reach the style.
        absViewStyle.setColorModeWithAnimator(colorModeDeep, fraction, color);
    }
}
