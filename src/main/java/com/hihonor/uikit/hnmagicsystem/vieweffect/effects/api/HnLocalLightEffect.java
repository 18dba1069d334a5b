/*
 * Wraps a framework local light effect object and forwards each call to it by reflection. The
 * wrapped object is set once at construction and is the target of every call. Most calls resolve
 * the method on the local light class name, while applyLayerMode, removeLayerMode and
 * setEffectParameters resolve it on the base effect class held by the parent. Light source and
 * scene parameters travel as their own proxy objects, and shape providers go through
 * HnShapeOutlineProviderProxy.
 */
package com.hihonor.uikit.hnmagicsystem.vieweffect.effects.api;

import android.graphics.BlendMode;
import android.os.Bundle;
import android.view.View;

import com.hihonor.uikit.hnmagicsystem.dynamicproxy.HnShapeOutlineProviderProxy;
import com.hihonor.uikit.hnmagicsystem.utils.HwReflectUtil;
import com.hihonor.uikit.hnmagicsystem.vieweffect.hnlighteffect.common.HnLightSceneParams;
import com.hihonor.uikit.hnmagicsystem.vieweffect.hnlighteffect.common.HnLightSourceParams;

public class HnLocalLightEffect extends HnVisualEffect {
    private static final String className2 = "com.hihonor.android.vieweffect.effects.api.HnLocalLightEffect";
    /**
     * Cached wrapper for the framework scene params, created on the first getLightParams call and
     * reused afterwards.
     */
    private HnLightSceneParams lightParams;
    /**
     * Framework effect instance, which may be null; the guarded methods then skip the call and
     * return their defaults.
     */
    private final Object proxyEffect;

    public void applyVisualEffect(View view) {
        HwReflectUtil.callDeclaredMethod(proxyEffect, "applyVisualEffect",
                new Class[] {View.class}, new Object[] {view}, className2);
    }

    public void applyVisualEffect(View v, int i) {
        HwReflectUtil.callDeclaredMethod(proxyEffect, "applyVisualEffect",
                new Class[] {View.class, int.class},
                new Object[] {v, i}, className2);
    }

    /**
     * This is the only applyVisualEffect overload that returns early on null params or a null
     * effect. The params' proxy object is read, then build() runs, and only then is the framework
     * called. The parameter type comes from HnLightSourceParams.getClassProxy() rather than a
     * compile-time class.
     */
    public void applyVisualEffect(View view, int i, HnLightSourceParams hnLightSourceParams) {
        if (hnLightSourceParams == null || proxyEffect == null) {
            return;
        }
        Object paramsProxy = hnLightSourceParams.getLightSourceParamsProxy();
        hnLightSourceParams.build();
        HwReflectUtil.callDeclaredMethod(proxyEffect, "applyVisualEffect",
                new Class[] {View.class, int.class, HnLightSourceParams.getClassProxy()},
                new Object[] {view, i, paramsProxy}, className2);
    }

    /**
     * Hands the framework object to the parent and keeps it as the target for every forwarded
     * call.
     */
    public HnLocalLightEffect(Object proxy) {
        super(proxy);
        proxyEffect = proxy;
    }

    /**
     * Resolves applyLayerMode on the base effect class mBaseEffect, not on className2. Returns
     * false when the effect is null or the framework result is not a Boolean.
     */
    public boolean applyLayerMode(BlendMode blendMode) {
        Object result;
        if (proxyEffect != null) {
            result = HwReflectUtil.callDeclaredMethod(proxyEffect, "applyLayerMode",
                    new Class[] {BlendMode.class},
                    new Object[] {blendMode}, mBaseEffect);
            if (result instanceof Boolean) {
                return (boolean) result;
            }
        }
        return false;
    }

    public void changeUiMode(int uiMode) {
        HwReflectUtil.callDeclaredMethod(proxyEffect, "changeUiMode",
                new Class[] {int.class},
                new Object[] {uiMode}, className2);
    }

    /**
     * Fetches the framework scene params only once and caches the wrapper, but build() runs on
     * every call, cached ones included. Returns null when there is no wrapped effect.
     */
    public HnLightSceneParams getLightParams() {
        if (proxyEffect != null) {
            if (lightParams == null) {
                Object result = HwReflectUtil.callDeclaredMethod(proxyEffect, "getLightParams",
                        new Class[] {}, new Object[] {}, className2);
                lightParams = new HnLightSceneParams(result);
            }
            lightParams.build();
            return lightParams;
        }
        return null;
    }

    /**
     * Like applyLayerMode, this is resolved on mBaseEffect and gives false for a null effect or a
     * non-Boolean result.
     */
    public boolean removeLayerMode() {
        Object result;
        if (proxyEffect != null) {
            result = HwReflectUtil.callDeclaredMethod(proxyEffect, "removeLayerMode",
                    new Class[] {}, new Object[] {}, mBaseEffect);
            if (result instanceof Boolean) {
                return (boolean) result;
            }
        }
        return false;
    }

    /**
     * Returns the framework's integer status. A null effect or a non-Integer result yields
     * PARAM_RESULT_INVALID_PARAMS, which is -2.
     */
    public int setEffectParameters(Bundle bundle) {
        Object result;
        if (proxyEffect != null) {
            result = HwReflectUtil.callDeclaredMethod(proxyEffect, "setEffectParameters",
                    new Class[] {Bundle.class}, new Object[] {bundle}, mBaseEffect);
            if (result instanceof Integer) {
                return (int) result;
            }
        }
        return HnVisualEffectConstants.PARAM_RESULT_INVALID_PARAMS;
    }

    public void setExpandScale(float expandScale) {
        if (proxyEffect != null) {
            HwReflectUtil.callDeclaredMethod(proxyEffect, "setExpandScale",
                    new Class[] {float.class},
                    new Object[] {expandScale}, className2);
        }
    }

    /**
     * Delegates to HnShapeOutlineProviderProxy, passing the wrapped effect, the framework method
     * name and the class to resolve it on.
     */
    public void setShapeProvider(HnShapeOutlineProvider hnShapeOutlineProvider) {
        HnShapeOutlineProviderProxy.setShapeOutlineProvider(proxyEffect, "setShapeProvider", className2,
                hnShapeOutlineProvider);
    }

    public void switchTransparencyMode(boolean transparencyMode) {
        HwReflectUtil.callDeclaredMethod(proxyEffect, "switchTransparencyMode",
                new Class[] {boolean.class},
                new Object[] {transparencyMode}, className2);
    }

    public void unApply() {
        HwReflectUtil.callDeclaredMethod(proxyEffect, "unApply",
                new Class[] {}, new Object[] {}, className2);
    }
}
