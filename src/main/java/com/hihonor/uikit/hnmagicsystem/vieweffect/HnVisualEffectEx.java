/*
 * Forwards an expand-scale request for a RenderNode to the framework's static setExpandScale
 * through reflection, and reports whether it succeeded.
 */
package com.hihonor.uikit.hnmagicsystem.vieweffect;

import android.graphics.RenderNode;

import com.hihonor.uikit.hnmagicsystem.utils.HwReflectUtil;

public class HnVisualEffectEx {
    private static final String className = "com.hihonor.android.vieweffect.HnVisualEffectEx";

    private HnVisualEffectEx() {
    }

    /**
     * Returns false without any reflective call when rn is null. Otherwise the framework result
     * counts only if it is a Boolean, so any other return, including null, also gives false.
     */
    public static boolean setExpandScale(RenderNode rn, float scaleX, float scaleY) {
        boolean result = false;
        if (rn == null) {
            return result;
        }
        // A null target makes this a static call on the class named by className.
        Object mediaOpResult = HwReflectUtil.callDeclaredMethod(null, "setExpandScale",
                new Class[] {RenderNode.class, float.class, float.class},
                new Object[]{rn, scaleX, scaleY}, className);
        if (mediaOpResult instanceof Boolean) {
            result = (boolean) mediaOpResult;
        }
        return result;
    }
}
