/*
 * Top-tier composite effect: supportEffects reports scaling, deformation, micro-movement and glow,
 * the longest of the tiered lists, while getEffectType returns null.
 */
package com.hihonor.uikit.transparency.effect.animator.strategy;

import android.view.View;

import com.hihonor.uikit.transparency.effect.ViewEffectType;
import com.hihonor.uikit.transparency.effect.animator.AbsCompositeEffect;

import java.util.ArrayList;

public class HighComposedEffect extends AbsCompositeEffect {

    /**
     * Every instance shares this one static list, and supportEffects returns it directly, so a
     * change a caller makes to it shows up for all high-tier effects.
     */
    private static final ArrayList<ViewEffectType> supports = new ArrayList<ViewEffectType>() {{
        add(ViewEffectType.SCALING);
        add(ViewEffectType.DEFORMATION);
        add(ViewEffectType.MICRO_MOVEMENT);
        add(ViewEffectType.GLOW);
    }};

    public HighComposedEffect(View targetView) {
        super(targetView);
    }

    @Override
    public ViewEffectType getEffectType() {
        return null;
    }

    @Override
    public ArrayList<ViewEffectType> supportEffects() {
        return supports;
    }

}
