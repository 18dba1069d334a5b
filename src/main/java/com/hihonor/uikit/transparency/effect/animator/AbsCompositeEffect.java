package com.hihonor.uikit.transparency.effect.animator;

import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;

import com.hihonor.uikit.hnmagicsystem.debug.DebugProp;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.data.animator.IAnimatorParams;
import com.hihonor.uikit.transparency.data.repo.IGradeParamsRepo;
import com.hihonor.uikit.transparency.data.repo.highgrade.animator.BaseAnimatorParamsRepo;
import com.hihonor.uikit.transparency.effect.ViewEffectType;
import com.hihonor.uikit.transparency.effect.animator.strategy.IComposedEffect;
import com.hihonor.uikit.transparency.manager.EffectSupportManager;
import com.hihonor.uikit.transparency.style.AbsViewStyle;
import com.hihonor.uikit.transparency.style.StyleType;
import com.hihonor.uikit.transparency.view.IAnimator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * AbsCompositeEffect
 */
public abstract class AbsCompositeEffect extends AbsAnimatorEffect<IAnimatorParams> implements IComposedEffect {
    private static final String TAG = "AbsCompositeEffect";

    /**
     * While any child animates, translationZ is raised by this amount so the view draws above
     * siblings with the same elevation.
     */
    private static final float Z_OFFSET = 0.1f;

    /**
     * Original translationZ for bringToFront/resetTranslationZ
     */
    private float originalTranslationZ = 0f;

    /**
     * Supported animator effect types
     */
    protected final List<ViewEffectType> mSupportAnimatorEffects = new ArrayList<>();

    /**
     * Number of child animations currently running
     */
    private int mAnimatingCount = 0;

    /**
     * effects
     */
    protected final List<AbsAnimatorEffect<?>> effects = new ArrayList<>();

    /**
     * Add effect by ViewEffectType.
     * Creates the effect instance via AnimatorEffectFactory, sets parent relationship,
     * adds it to the effects list without modifying mSupportAnimatorEffects.
     *
     * @param type effect type
     */
    public void addEffect(ViewEffectType type) {
        // Types that supportEffects() does not report are ignored. Types the factory cannot build
        // are dropped silently.
        if (!supportEffects().contains(type)) {
            return;
        }
        AbsAnimatorEffect<?> effect = AnimatorEffectFactory.createEffect(type, targetView);
        if (effect != null && !effects.contains(effect)) {
            effects.add(effect);
            effect.setParentEffect(this);
        }
    }

    /**
     * If the effect exist in effects, get the effect, call animator effect destroy(), and remove it.
     *
     * @param type effect to remove.
     */
    public void removeEffect(ViewEffectType type) {
        if (effects == null || effects.isEmpty()) {
            return;
        }

        // Removal goes through the iterator so the list can shrink during the loop. Every effect
        // of the type is removed, and each is unlinked before onDestroy runs.
        Iterator<AbsAnimatorEffect<?>> iterator = effects.iterator();
        while (iterator.hasNext()) {
            AbsAnimatorEffect<?> animatorEffect = iterator.next();
            if (animatorEffect != null && animatorEffect.getEffectType() == type) {
                iterator.remove();
                animatorEffect.onDestroy();
            }
        }
    }

    /**
     * Add effects by style's shared args and a list of ViewEffectType.
     * Only creates the child effects, does not modify the root composite effect.
     *
     * @param sharedArgs SharedArgs for layout parameters
     * @param effectType list of effect types to add
     */
    public void addEffect(AbsViewStyle.SharedArgs sharedArgs, ArrayList<ViewEffectType> effectType) {
        // A null or empty list adds nothing.
        if (effectType == null || effectType.isEmpty()) {
            return;
        }
        for (ViewEffectType type : effectType) {
            addEffect(type);
        }
    }

    /**
     * If the effect exist in effects, get the effect, call animator effect destroy(), and remove it.
     *
     * @param effectType list of effects to remove.
     */
    public void removeEffect(ArrayList<ViewEffectType> effectType) {
        if (effects == null || effects.isEmpty()) {
            return;
        }
        for (ViewEffectType type : effectType) {
            removeEffect(type);
        }
    }

    /**
     * Add effect instance directly
     *
     * @param uiAnimatorEffect ui animator effect instance
     * @deprecated Use {@link #addEffect(ViewEffectType)} instead
     */
    @Deprecated
    public void addEffect(AbsAnimatorEffect<?> uiAnimatorEffect) {
        // Duplicates are detected by list equality. The parent link is set only once the effect is
        // accepted.
        if (uiAnimatorEffect == null || effects.contains(uiAnimatorEffect)) {
            return;
        }
        ViewEffectType effectType = uiAnimatorEffect.getEffectType();
        if (supportEffects().contains(effectType)) {
            effects.add(uiAnimatorEffect);
            uiAnimatorEffect.setParentEffect(this);
        }
    }

    /**
     * constructor
     *
     * @param targetView target view
     */
    public AbsCompositeEffect(View targetView) {
        // super runs first and reads the transparent mode. Field initializers such as the effect
        // lists run before the next line, so they are never null here.
        super(targetView);
        // Effects are created only for views implementing IAnimator. Otherwise both lists stay
        // empty until initAnimatorEffects is called.
        if (targetView instanceof IAnimator) {
            initAnimatorEffects((IAnimator) targetView);
        }
    }

    /**
     * destroy all effect
     */
    @Override
    public void onDestroy() {
        if (targetView == null) {
            return;
        }
        // Destruction is posted to the view's queue, so children are destroyed later, not during
        // this call. Every child is destroyed, and the list is then cleared.
        targetView.post(this::destroyEffects);
    }

    private void destroyEffects() {
        for (AbsAnimatorEffect<?> effect : effects) {
            effect.onDestroy();
        }
        effects.clear();
    }

    /**
     * Calculate combined scale factor from all enabled effects and apply to the view.
     */
    protected void calculateAndApplyCombinedScale() {
        // The combined scale is the product of the enabled children's factors. For example, 0.95
        // and 1.1 give 1.045. The composite's own mAnimFactor is then applied once to that
        // product.
        float combinedScaleX = 1.0f;
        float combinedScaleY = 1.0f;
        for (AbsAnimatorEffect<?> effect : effects) {
            if (!effect.isEffectEnabled()) {
                continue;
            }
            combinedScaleX *= effect.getScaleFactorX();
            combinedScaleY *= effect.getScaleFactorY();
            HnLogger.debug(TAG, "calculateAndApplyCombinedScale, getScaleFactorX=" + effect.getScaleFactorX()
                    + ", getScaleFactorY=" + effect.getScaleFactorY() + ", effect." + effect.getEffectType());
        }
        HnLogger.debug(TAG,
                "calculateAndApplyCombinedScale, combinedScaleX=" + combinedScaleX + ", combinedScaleY=" + combinedScaleY
                        + ", mAnimFactor=" + mAnimFactor + ", effects count=" + effects.size());
        setScaleWithFactor(combinedScaleX, combinedScaleY);
    }

    /**
     * Handle child effect animation start. Bring view to front on first child start.
     */
    public void onChildAnimationStart(AbsAnimatorEffect<?> child) {
        // Only the first start brings the view to front and sets the tag. Later starts just
        // increase the count.
        mAnimatingCount++;
        HnLogger.debug(TAG, "onChildAnimationStart: " + child.getEffectType() + ", mAnimatingCount=" + mAnimatingCount);
        if (mAnimatingCount == 1 && !isAnimating) {
            isAnimating = true;
            bringToFront();
            setAnimatingTag(true);
        }
    }

    /**
     * Handle child effect animation end. Reset translation Z on last child end.
     */
    public void onChildAnimationEnd(AbsAnimatorEffect<?> child) {
        mAnimatingCount--;
        HnLogger.debug(TAG, "onChildAnimationEnd: " + child.getEffectType() + ", mAnimatingCount=" + mAnimatingCount);
        // The count is clamped at 0 so extra end calls cannot drive it negative. Only the last end
        // restores Z and clears the tag.
        if (mAnimatingCount <= 0) {
            mAnimatingCount = 0;
            if (isAnimating) {
                isAnimating = false;
                resetTranslationZ();
                setAnimatingTag(false);
            }
        }
    }

    /**
     * Handle child effect scale changed. Recalculate combined scale.
     */
    public void onChildScaleChanged(AbsAnimatorEffect<?> child) {
        calculateAndApplyCombinedScale();
    }

    private void bringToFront() {
        if (targetView != null) {
            // Saves the current Z so the reset returns exactly to it. Any Z change made during the
            // animation is overwritten on reset.
            originalTranslationZ = targetView.getTranslationZ();
            targetView.setTranslationZ(originalTranslationZ + Z_OFFSET);
            HnLogger.debug(TAG, "bringToFront: originalTranslationZ=" + originalTranslationZ
                    + ", newTranslationZ=" + targetView.getTranslationZ());
        }
    }

    private void resetTranslationZ() {
        if (targetView != null) {
            targetView.setTranslationZ(originalTranslationZ);
            HnLogger.debug(TAG, "resetTranslationZ: translationZ=" + originalTranslationZ);
        }
    }

    public List<AbsAnimatorEffect<?>> getEffects() {
        // Returns a copy, so callers cannot change the internal list. getSupportAnimatorEffects,
        // by contrast, returns the live list.
        return new ArrayList<>(effects);
    }

    public void initAnimatorEffects(IAnimator animator) {
        if (targetView == null) {
            return;
        }
        // When animators are disabled, this returns before clearing, so any existing effects are
        // kept.
        if (!DebugProp.isEnableAnimator(targetView.getContext())) {
            return;
        }
        if (effects != null) {
            for (AbsAnimatorEffect<?> effect : effects) {
                effect.onDestroy();
            }
            effects.clear();
        }
        mSupportAnimatorEffects.clear();
        if (animator == null) {
            return;
        }

        List<ViewEffectType> effectTypes = EffectSupportManager.getSupportAnimators(
                targetView.getContext(), animator);
        if (effectTypes == null || effectTypes.isEmpty()) {
            return;
        }
        for (ViewEffectType localEffectType : effectTypes) {
            addEffect(localEffectType);
            // Every reported type is recorded here, even those that addEffect dropped.
            mSupportAnimatorEffects.add(localEffectType);
        }
    }

    public List<ViewEffectType> getSupportAnimatorEffects() {
        return mSupportAnimatorEffects;
    }

    public boolean hasAnimatorEffects() {
        // This is based on the reported types, not on how many effects were actually created.
        return mSupportAnimatorEffects != null && !mSupportAnimatorEffects.isEmpty();
    }

    /**
     * Initialize the animator params of all enabled effects
     *
     * @param uiAnimatorParam animator params repo
     */
    @Override
    public void initAnimatorParams(AbsViewStyle.SharedArgs sharedArgs, BaseAnimatorParamsRepo uiAnimatorParam) {
        for (AbsAnimatorEffect<?> effect : effects) {
            if (!effect.isEffectEnabled()) {
                continue;
            }
            effect.initAnimatorParams(sharedArgs, uiAnimatorParam);
        }
    }

    @Override
    public void onApplyTouchEvent(MotionEvent event) {
        if (targetView == null) {
            return;
        }
        // Touch events are ignored entirely while the debug property disables animators.
        if (!DebugProp.isEnableAnimator(targetView.getContext())) {
            return;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setResetClip(true);
        }
        for (AbsAnimatorEffect<?> effect : effects) {
            if (!effect.isEffectEnabled()) {
                continue;
            }
            effect.onApplyTouchEvent(event);
        }
    }

    @Override
    public void onApplyLayout(AbsViewStyle.SharedArgs sharedArgs) {
        for (AbsAnimatorEffect<?> effect : effects) {
            if (!effect.isEffectEnabled()) {
                continue;
            }
            effect.onApplyLayout(sharedArgs);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        for (AbsAnimatorEffect<?> effect : effects) {
            if (effect != null && effect.isEffectEnabled()) {
                effect.onConfigurationChanged(newConfig);
            }
        }
    }

    /**
     * update scenes of all enabled effects
     */
    @Override
    public void updateScenes(StyleType styleType, int scenes) {
        for (AbsAnimatorEffect<?> effect : effects) {
            if (effect != null && effect.isEffectEnabled()) {
                effect.updateScenes(styleType, scenes);
            }
        }
    }

    /**
     * update animator params
     */
    public void updateAnimatorParams(View itemView, MotionEvent event, AbsViewStyle.SharedArgs parentSharedArgs,
        IGradeParamsRepo gradeParamsRepo) {
        if (effects == null || effects.isEmpty()) {
            return;
        }
        if (gradeParamsRepo == null) {
            return;
        }
        if (event == null) {
            return;
        }
        // Params are refreshed only on ACTION_DOWN, so they stay fixed for the rest of the
        // gesture.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return;
        }
        BaseAnimatorParamsRepo uiAnimatorParam = gradeParamsRepo.getAnimatorParamsRepo();
        if (uiAnimatorParam == null) {
            return;
        }
        // This covers disabled effects too. A null param from the repo leaves that effect's
        // previous params in place.
        for (AbsAnimatorEffect effect : effects) {
            effect.updateAnimatorParams(parentSharedArgs, uiAnimatorParam.getEffectParam(effect.getEffectType()));
        }
        // The factor is set after the params. setAnimFactor recomputes the combined scale
        // immediately, so the view reflects it at once.
        setAnimFactor(uiAnimatorParam.getAnimFactor());
    }

    /**
     * Notify all other effects to stop current animation.
     */
    protected void cancelOtherEffectsAnimations(AbsAnimatorEffect<?> excludeEffect) {
        for (AbsAnimatorEffect<?> effect : effects) {
            // The effect that triggered the call and any disabled effects keep their current
            // animation.
            if (!effect.isEffectEnabled() || effect == excludeEffect) {
                continue;
            }
            effect.cancelCurrentAnimation();
        }
    }

    @Override
    public void setAnimFactor(float factor) {
        // The composite keeps the factor for the combined scale and also pushes it to enabled
        // children. The view is then rescaled right away.
        super.setAnimFactor(factor);
        HnLogger.debug(TAG, "setAnimFactor: factor=" + factor + ", effects count=" + effects.size());
        for (AbsAnimatorEffect<?> effect : effects) {
            if (effect.isEffectEnabled()) {
                effect.setAnimFactor(factor);
                HnLogger.debug(TAG, "setAnimFactor: set to effect " + effect.getEffectType());
            }
        }
        calculateAndApplyCombinedScale();
    }

    @Override
    protected void onApplyHoverEvent(MotionEvent event) {
        for (AbsAnimatorEffect<?> effect : effects) {
            if (!effect.isEffectEnabled()) {
                continue;
            }
            effect.onApplyHoverEvent(event);
        }
    }
}
