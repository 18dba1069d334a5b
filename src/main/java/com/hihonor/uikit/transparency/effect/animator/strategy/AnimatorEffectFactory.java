/*
 * Picks one composite effect for a view from the device tier reported by MachineConfig. An effect
 * that supports nothing is the fallback when no tier matches.
 */
package com.hihonor.uikit.transparency.effect.animator.strategy;

import android.view.View;

import com.hihonor.uikit.transparency.configuration.MachineConfig;
import com.hihonor.uikit.transparency.effect.animator.AbsCompositeEffect;

public class AnimatorEffectFactory {

    public static AbsCompositeEffect createCompositeEffect(View target) {
        MachineConfig machineConfig = MachineConfig.getInstance(target.getContext());
        // The tiers are checked high first, so a config that reports more than one tier gets the
        // richest effect.
        if (machineConfig.isHighMachine()) {
            return new HighComposedEffect(target);
        } else if (machineConfig.isMidMachine()) {
            return new MidComposedEffect(target);
        } else if (machineConfig.isLowMachine()) {
            return new LowComposedEffect(target);
        } else {
            return new EmptyComposedEffect(target);
        }
    }

}
