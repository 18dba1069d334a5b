/*
 * Base for effect wrappers. It resolves the framework base effect class once per instance so that
 * subclasses can call methods declared there.
 */
package com.hihonor.uikit.hnmagicsystem.vieweffect.effects.api;

import com.hihonor.uikit.hnmagicsystem.compatibility.FwkCompat;

public abstract class HnVisualEffect {
    private static final String className = "com.hihonor.android.vieweffect.effects.api.HnVisualEffect";

    /**
     * class in framework.
     */
    protected Class<?> mBaseEffect;

    public HnVisualEffect(Object obj) {
        mBaseEffect = FwkCompat.forName(className);
    }
}
