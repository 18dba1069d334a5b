/*
 * Wraps a system frost-glass material object, created by reflection with a no-argument constructor
 * and stored in the inherited hnMaterialProxy. Blur parameters are kept locally for
 * getBlurParamEx. They are pushed to the system object as their own underlying proxy, or as null
 * when cleared.
 */
package com.hihonor.uikit.hnmagicsystem.graphics.material;

import com.hihonor.uikit.hnmagicsystem.graphics.material.atomiceffect.BlurParamEx;
import com.hihonor.uikit.hnmagicsystem.utils.HwReflectUtil;

/**
 * 磨砂材质
 */

public class HnFrostGlassMaterial extends HnMaterial {
    private static final String CLASS_NAME = "com.hihonor.android.graphics.material.HnFrostGlassMaterial";

    /**
     * Local copy returned by getBlurParamEx; the system object is never read back.
     */
    private BlurParamEx blurParamEx;

    /**
     * 磨砂材质
     */
    public HnFrostGlassMaterial() {
        hnMaterialProxy = HwReflectUtil.getConstructedInstance(CLASS_NAME, null, null);
    }

    @Override
    public Object getMaterial() {
        return HwReflectUtil.getObject(hnMaterialProxy, "getMaterial", CLASS_NAME);
    }

    @Override
    public void setBlurParamEx(BlurParamEx blurParamEx) {
        this.blurParamEx = blurParamEx;
        // The parameter type comes from BlurParamEx.getClassProxy, so the reflective lookup names
        // the system blur class rather than the wrapper.
        HwReflectUtil.callDeclaredMethod(hnMaterialProxy, "setBlurParamEx", new Class[] {BlurParamEx.getClassProxy()},
                new Object[] {blurParamEx != null ? blurParamEx.getBlurParamExProxy() : null}, CLASS_NAME);
    }

    @Override
    public BlurParamEx getBlurParamEx() {
        return blurParamEx;
    }

    /**
     * 磨砂提供的实际对象
     *
     * @return 获取磨砂材质对象
     */
    public Object getFrostGlassMaterialProxy() {
        return hnMaterialProxy;
    }
}
