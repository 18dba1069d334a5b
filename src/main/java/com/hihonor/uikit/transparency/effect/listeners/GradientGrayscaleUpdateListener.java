/*
 * Turns grayscale samples into a dark or light state using two thresholds. On each change it
 * restarts the container color animator and updates the status and navigation bar appearance on
 * the target view. The thresholds are reloaded through initParams whenever parameters are applied.
 * forceDispatchColorModeChanged applies a mode directly, after the parent's handling.
 */
package com.hihonor.uikit.transparency.effect.listeners;

import android.view.View;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.adapters.StylableAdapter;
import com.hihonor.uikit.transparency.data.repo.highgrade.IHighGradeMaterialRepo;
import com.hihonor.uikit.transparency.effect.colormode.ColorModeAnimator;
import com.hihonor.uikit.transparency.style.AbsViewStyle;

/**
 * Grayscale Listener that Update the color based on grayscale value
 * This Listener use the grayscale context and color state context
 *
 */
public class GradientGrayscaleUpdateListener extends GrayscaleUpdateListener {
    /**
     * The view type is not used.
     */
    public GradientGrayscaleUpdateListener(int viewType) {
        // nothing to implements
    }

    /**
     * The constants chosen for each mode are passed straight to StylableAdapter; nothing happens
     * without a style or a target view.
     */
    private void updateStatusBarAndNavigationBarAppearance(boolean isDarkMode) {
        AbsViewStyle absViewStyle = this.absViewStyle;
        if (absViewStyle == null || absViewStyle.getTargetView() == null) {
            return;
        }
        View targetView = this.absViewStyle.getTargetView();

        int navBarAppearance = 16;
        if (isDarkMode) {
            navBarAppearance = 2;
        }
        StylableAdapter.updateNavigationBarAppearance(targetView, navBarAppearance);

        int statusBarAppearance = 8;
        if (isDarkMode) {
            statusBarAppearance = 1;
        }
        StylableAdapter.updateStatusBarAppearance(targetView, statusBarAppearance);
    }

    @Override
    public void forceDispatchColorModeChanged(boolean isDarkMode) {
        super.forceDispatchColorModeChanged(isDarkMode);
        updateStatusBarAndNavigationBarAppearance(isDarkMode);
    }

    @Override
    protected void initParams(IHighGradeMaterialRepo rhdrm) {
        super.initParams(rhdrm);
        // Runs after the parent's setup, so the thresholds follow each new material repo handed in
        // by beforeApplyParams.
        initThreshold(rhdrm);
    }

    @Override
    protected void updateGradientColorByGrayscale(int grayscale) {
        boolean isDarkColor;
        // Values between the two thresholds keep the previous state, so small grayscale changes
        // near one edge do not flip the mode back and forth.
        if (grayscale <= mGradientDarkThreshold) {
            isDarkColor = true;
        } else if (grayscale >= mGradientLightThreshold) {
            // 背景是浅色，使用深色图标
            isDarkColor = false;
        } else {
            isDarkColor = mGradientDarkColorsState;
        }
        if (HnLogger.isDebug()) {
            HnLogger.debug("Trans_ColorPick", "Container_state updated. color: " + grayscale,
                ", old_DarkState: " + mGradientDarkColorsState, ", new_DarkState: " + isDarkColor,
                ", isFirstCall: " + isFirstCall + " ,from=" + debugMessage);
        }

        // While isFirstCall is set, the state is applied even when it matches the stored one, so
        // the initial state reaches the animator and the bars; this method does not clear the
        // flag.
        if (isFirstCall || (isDarkColor != mGradientDarkColorsState)) {
            mGradientDarkColorsState = isDarkColor;

            // 这里启动ANIMATOR,变色
            ColorModeAnimator containerAnimator = this.containerAnimator;
            if (containerAnimator != null) {
                containerAnimator.cancelAnimator();
                this.containerAnimator.startAnimator();
            }
            updateStatusBarAndNavigationBarAppearance(mGradientDarkColorsState);
        }
    }
}
