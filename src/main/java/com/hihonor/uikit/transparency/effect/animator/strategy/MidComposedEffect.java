/*
 * Middle-tier composite effect supporting scaling, deformation and micro-movement, which is the
 * high-tier list without glow; getEffectType returns null.
 */
package com.hihonor.uikit.transparency.effect.animator.strategy;

import android.view.View;

import com.hihonor.uikit.transparency.effect.ViewEffectType;
import com.hihonor.uikit.transparency.effect.animator.AbsCompositeEffect;

import java.util.ArrayList;

public class MidComposedEffect extends AbsCompositeEffect {

    /**
     * One static list serves all instances, and supportEffects hands it out directly rather than a
     * copy.
     */
    private static final ArrayList<ViewEffectType> supports = new ArrayList<ViewEffectType>() {{
        add(ViewEffectType.SCALING);
        add(ViewEffectType.DEFORMATION);
        add(ViewEffectType.MICRO_MOVEMENT);
    }};

    public MidComposedEffect(View targetView) {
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
