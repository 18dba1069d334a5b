/*
 * Wraps a system liquid-glass material, reusing the frost-glass blur handling and adding glass
 * parameters. The inherited frost constructor runs first and fills hnMaterialProxy. This
 * constructor then replaces it with a liquid instance, so every later call targets the liquid
 * object.
 */
package com.hihonor.uikit.hnmagicsystem.graphics.material;

import com.hihonor.uikit.hnmagicsystem.compatibility.FwkCompat;
import com.hihonor.uikit.hnmagicsystem.graphics.material.atomiceffect.GlassParamEx;
import com.hihonor.uikit.hnmagicsystem.utils.HwReflectUtil;

/**
 * 液态材质
 */

public class HnLiquidGlassMaterial extends HnFrostGlassMaterial {
    private static final String CLASS_NAME2 = "com.hihonor.android.graphics.material.HnLiquidGlassMaterial";
    private GlassParamEx glassParamEx;

    /**
     * 液态材质
     */
    public HnLiquidGlassMaterial() {
        // Overwrites the frost instance that the superclass constructor created just before; that
        // instance is no longer referenced here.
        hnMaterialProxy = HwReflectUtil.getConstructedInstance(CLASS_NAME2, null, null);
    }

    /**
     * 获取系统的液态材质类
     *
     * @return 液态材质类，不存在时为null
     */
    public static Class<?> getClassProxy() {
        return FwkCompat.forName(CLASS_NAME2);
    }

    @Override
    public Object getMaterial() {
        // Overridden so the lookup names the liquid class instead of the frost one.
        return HwReflectUtil.getObject(hnMaterialProxy, "getMaterial", CLASS_NAME2);
    }

    /**
     * 设置液态参数
     *
     * @param glassParam 液态上抛参数
     */
    @Override
    public void setGlassParamEx(GlassParamEx glassParam) {
        this.glassParamEx = glassParam;
        // Handled like blur parameters: the wrapper is cached for getGlassParamEx, and its
        // underlying proxy, or null, is sent to the system object.
        HwReflectUtil.callDeclaredMethod(hnMaterialProxy, "setGlassParamEx", new Class[] {GlassParamEx.getClassProxy()},
                new Object[] {glassParam != null ? glassParam.getGlassParamExProxy() : null}, CLASS_NAME2);
    }

    @Override
    public GlassParamEx getGlassParamEx() {
        return glassParamEx;
    }

    /**
     * 液态材质提供的实际对象
     *
     * @return 获取液态材质对象
     */
    public Object getLiquidGlassMaterialProxy() {
        return hnMaterialProxy;
    }
}
