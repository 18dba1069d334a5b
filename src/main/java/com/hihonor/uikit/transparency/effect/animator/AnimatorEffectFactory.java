package com.hihonor.uikit.transparency.effect.animator;

import android.view.View;

import com.hihonor.uikit.transparency.data.animator.IAnimatorParams;
import com.hihonor.uikit.transparency.effect.ViewEffectType;

/**
 * AnimatorEffectFactory
 */
public class AnimatorEffectFactory {
    /**
     * Create ui effect instance according to ViewEffectType
     *
     * @param effectType effect type
     * @param targetView target view, maybe null
     * @return AbsAnimatorEffect
     */
    public static AbsAnimatorEffect<? extends IAnimatorParams> createEffect(
            ViewEffectType effectType, View targetView) {
        // effectType must be non-null, because switching on a null enum throws
        // NullPointerException. Unlisted types return null, which callers skip.
        switch (effectType) {
            case SCALING:
                return new HnScalingEffect(targetView);
            case DEFORMATION:
                return new HnDeformationEffect(targetView);
            case MICRO_MOVEMENT:
                return new HnMicroMovementEffect(targetView);
            case GLOW:
                return new HnGlowEffect(targetView);
            default:
                return null;
        }
    }
}
