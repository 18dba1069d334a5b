/*
 * Fallback composite effect that declares no supported effect types. It reports a null effect type
 * and builds a new, empty list on every supportEffects call.
 */
package com.hihonor.uikit.transparency.effect.animator.strategy;

import android.view.View;

import com.hihonor.uikit.transparency.effect.ViewEffectType;
import com.hihonor.uikit.transparency.effect.animator.AbsCompositeEffect;

import java.util.ArrayList;

public class EmptyComposedEffect extends AbsCompositeEffect {

    public EmptyComposedEffect(View targetView) {
        super(targetView);
    }

    @Override
    public ViewEffectType getEffectType() {
        return null;
    }

    @Override
    public ArrayList<ViewEffectType> supportEffects() {
        return new ArrayList<>();
    }
}
