/*
 * A style that does nothing: every override is empty or returns this, so a view given it gets no
 * material, animator, color-mode, hover or touch effects. supportEffects returns an empty list, so
 * callers checking membership always find nothing.
 */
package com.hihonor.uikit.transparency.style;

import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;

import com.hihonor.uikit.transparency.effect.ViewEffectType;
import com.hihonor.uikit.transparency.effect.listeners.AbsColorUpdateListener;
import com.hihonor.uikit.transparency.view.IAnimator;

import java.util.ArrayList;

public class HnBaseNormalStyle extends AbsViewStyle {
    public HnBaseNormalStyle(View targetView, StyleConfig config, int mRelativeScene) {
        // The type is fixed to NORMAL whatever the caller wants, and the color-pick and gradient
        // styles reject configuration changes for that type.
        super(targetView, StyleType.NORMAL, config, mRelativeScene);
    }

    @Override
    protected void doColorMode() {
    }

    @Override
    protected boolean handleTransSwitchChanged() {
        return false;
    }

    @Override
    protected void initColorModeAlgorithm() {

    }

    @Override
    protected void forceDispatchColorModeChanged(boolean isDarkMode) {

    }

    @Override
    public ArrayList<ViewEffectType> supportEffects() {
        // A new list is built on each call, so a caller that adds to it does not change what this
        // style supports.
        return new ArrayList<>();
    }

    @Override
    public void initEffects(AbsViewStyle.SharedArgs sharedArgs) {
    }


    @Override
    public void addEffects(ViewEffectType... effects) {

    }

    @Override
    public void removeEffects(ViewEffectType... effects) {

    }

    @Override
    public void setColorMode(boolean isTrans) {

    }

    @Override
    public AbsViewStyle initMaterialEffects(ArrayList<ViewEffectType> materialEffects) {
        // Returns this without storing the list, so chained builder calls keep working while no
        // material is applied.
        return this;
    }


    @Override
    protected void onColorAnimatorEffect(boolean isTrans, float duration, int curveType) {

    }

    @Override
    public AbsViewStyle initAnimatorEffects(IAnimator animator) {
        // The animator is ignored and this is returned to keep call chains intact.
        return this;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void bindColorUpdateListener(AbsColorUpdateListener listener) {
    }


    @Override
    public void withResetClipWindow(boolean resetClip) {
    }


    @Override
    public void resetParams() {
    }

    @Override
    public void performApply(IViewApplier.ApplyAction action, AbsViewStyle.SharedArgs argsMap) {

    }

    @Override
    public void performApplyHoverEvent(MotionEvent event) {

    }

    @Override
    public void performDispatchTouchEvent(boolean state, MotionEvent event) {

    }

    @Override
    public void setResetClip(boolean resetClip) {

    }

    @Override
    public void setColorModeWithAnimator(boolean isTrans, float duration, int curveType) {
    }
}
