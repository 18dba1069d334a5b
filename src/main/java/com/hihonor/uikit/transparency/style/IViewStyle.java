/*
 * Declares the contract a view style implements: which StyleType it serves, which effects and
 * animator effects it supports, how it is initialised, applied and driven by touch, hover and
 * configuration events, and how colour-update listeners attach to it. The factories and mediator
 * in this package return AbsViewStyle instances that callers drive through these methods.
 */
package com.hihonor.uikit.transparency.style;

import android.content.res.Configuration;
import android.view.MotionEvent;

import com.hihonor.uikit.transparency.effect.ViewEffectType;
import com.hihonor.uikit.transparency.effect.listeners.AbsColorUpdateListener;
import com.hihonor.uikit.transparency.view.IAnimator;

import java.util.ArrayList;
import java.util.List;

public interface IViewStyle {
    StyleType getStyleType();

    void setColorMode(boolean isDarkMode);

    void setColorModeWithAnimator(boolean isDarkText, float radius, int backgroundColor);

    ArrayList<ViewEffectType> supportEffects();

    List<ViewEffectType> supportAnimatorEffects();

    /**
     * SharedArgs is the same argument type that performApply takes, so state prepared during
     * initialisation can be carried into each apply.
     */
    void initEffects(AbsViewStyle.SharedArgs sharedArgs);

    AbsViewStyle initAnimatorEffects(IAnimator animator);

    AbsViewStyle initMaterialEffects(ArrayList<ViewEffectType> preLoadEffects);

    void performApply(IViewApplier.ApplyAction applyAction, AbsViewStyle.SharedArgs sharedArgs);

    void performDispatchTouchEvent(boolean sufficientCondition, MotionEvent event);

    void performApplyHoverEvent(MotionEvent motionEvent);

    void addEffects(ViewEffectType... effects);

    void removeEffects(ViewEffectType... effects);

    void resetParams();

    void onConfigurationChanged(Configuration newConfig);

    void bindColorUpdateListener(AbsColorUpdateListener colorUpdateListener);

    void unBindColorUpdateListener(AbsColorUpdateListener colorUpdateListener);

    String getDebugMessage();
}
