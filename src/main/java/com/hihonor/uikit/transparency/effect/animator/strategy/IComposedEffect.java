/*
 * Contract for listing which view effect types a composed effect supports.
 */
package com.hihonor.uikit.transparency.effect.animator.strategy;

import com.hihonor.uikit.transparency.effect.ViewEffectType;

import java.util.ArrayList;

public interface IComposedEffect {

    ArrayList<ViewEffectType> supportEffects();
}
