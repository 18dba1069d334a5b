/*
 * Creates a local light effect by calling the framework factory's static createLocalLightEffect
 * with the layer type.
 */
package com.hihonor.uikit.hnmagicsystem.vieweffect.effects.api;

import com.hihonor.uikit.hnmagicsystem.utils.HwReflectUtil;

public class HnVisualEffectFactory {
    private static final String className = "com.hihonor.android.vieweffect.effects.api.HnVisualEffectFactory";

    public static HnVisualEffect createLocalLightEffect(String layerType) {
        Object result = HwReflectUtil.callDeclaredMethod(null, "createLocalLightEffect",
                new Class[] {String.class},
                new Object[]{layerType}, className);
        // A non-null framework result is wrapped in HnLocalLightEffect; otherwise null is
        // returned. The declared type is the base HnVisualEffect, so callers cast to reach the
        // local light methods.
        return (result != null) ? new HnLocalLightEffect(result) : null;
    }
}
