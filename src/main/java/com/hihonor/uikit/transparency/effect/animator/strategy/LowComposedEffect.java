/*
 * Lowest-tier composite effect, supporting only scaling; getEffectType returns null.
 */
package com.hihonor.uikit.transparency.effect.animator.strategy;

import android.view.View;

import com.hihonor.uikit.transparency.effect.ViewEffectType;
import com.hihonor.uikit.transparency.effect.animator.AbsCompositeEffect;

import java.util.ArrayList;

public class LowComposedEffect extends AbsCompositeEffect {

    /**
     * Public and static, so any code can alter the low-tier list, and the change applies to every
     * instance.
     */
    public static final ArrayList<ViewEffectType> supports = new ArrayList<ViewEffectType>() {{
        add(ViewEffectType.SCALING);
    }};

    public LowComposedEffect(View targetView) {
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
