/*
 * Wraps a framework edge-light parameter object, choosing between three framework constructors by
 * the parameter types each overload passes. Getters fetch values by name and fall back to 0 or
 * 0.0f when the result is missing or has the wrong type, so a real zero and a failed lookup look
 * the same to callers. Setters forward to the same-named framework methods with int or float
 * parameter types. toString asks the proxy for its own text and falls back to a fixed string.
 */
package com.hihonor.uikit.hnmagicsystem.graphics.material.atomiceffect;

import com.hihonor.uikit.hnmagicsystem.compatibility.FwkCompat;
import com.hihonor.uikit.hnmagicsystem.utils.HwReflectUtil;

public class EdgeLightParamEx {
    private static final String CLASS_NAME = "com.hihonor.android.graphics.material.atomiceffect.EdgeLightParamEx";

    private Object proxyObj = null;

    public EdgeLightParamEx() {
        proxyObj = HwReflectUtil.getConstructedInstance(CLASS_NAME, null, null);
    }

    public EdgeLightParamEx(int color, float thikness) {
        proxyObj = HwReflectUtil.getConstructedInstance(CLASS_NAME, new Class<?>[]{int.class, float.class},
            new Object[]{color, thikness});
    }

    /**
     * Extends the two-argument form with two more floats, matched against the framework
     * constructor taking int, float, float, float.
     */
    public EdgeLightParamEx(int color, float thikness, float min, float max) {
        proxyObj = HwReflectUtil.getConstructedInstance(CLASS_NAME, new Class<?>[]{int.class, float.class,
            float.class, float.class}, new Object[]{color, thikness, min, max});
    }

    public static Class<?> getClassProxy() {
        return FwkCompat.forName(CLASS_NAME);
    }

    public int getAngle() {
        Object result = HwReflectUtil.getObject(proxyObj, "getAngle", CLASS_NAME);
        if (result instanceof Integer) {
            // The boxed Integer is unboxed on return; any other result, null included, gives 0.
            return (Integer) result;
        }
        return 0;
    }

    public int getColor() {
        Object result = HwReflectUtil.getObject(proxyObj, "getColor", CLASS_NAME);
        if (result instanceof Integer) {
            return (Integer) result;
        }
        return 0;
    }

    public Object getEdgeLightParamExProxy() {
        return proxyObj;
    }

    public float getMaxLinearRatio() {
        // Any result that is not a Float gives 0, widened to 0.0f.
        Object result = HwReflectUtil.getObject(proxyObj, "getMaxLinearRatio",  CLASS_NAME);
        if (result instanceof Float) {
            return (float) result;
        }
        return 0;
    }

    public float getMinLinearRatio() {
        Object result = HwReflectUtil.getObject(proxyObj, "getMinLinearRatio", CLASS_NAME);
        if (result instanceof Float) {
            return (float) result;
        }
        return 0;
    }

    public float getSpreadRatio() {
        Object result = HwReflectUtil.getObject(proxyObj, "getSpreadRatio", CLASS_NAME);
        if (result instanceof Float) {
            return (float) result;
        }
        return 0;
    }

    public float getThickness() {
        Object result = HwReflectUtil.getObject(proxyObj, "getThickness", CLASS_NAME);
        if (result instanceof Float) {
            return (float) result;
        }
        return 0;
    }

    public void setAngle(int angle) {
        HwReflectUtil.callDeclaredMethod(proxyObj, "setAngle",
            new Class<?>[] {int.class}, new Object[] {angle}, CLASS_NAME);
    }

    public void setColor(int l) {
        HwReflectUtil.callDeclaredMethod(proxyObj, "setColor",
            new Class<?>[] {int.class}, new Object[] {l}, CLASS_NAME);
    }

    public void setMaxLinearRatio(float maxLinearRatio) {
        HwReflectUtil.callDeclaredMethod(proxyObj, "setMaxLinearRatio",
            new Class<?>[] {float.class}, new Object[] {maxLinearRatio}, CLASS_NAME);
    }

    public void setMinLinearRatio(float minLinearRatio) {
        HwReflectUtil.callDeclaredMethod(proxyObj, "setMinLinearRatio",
            new Class<?>[] {float.class}, new Object[] {minLinearRatio}, CLASS_NAME);
    }

    public void setSpreadRatio(float spreadRatio) {
        HwReflectUtil.callDeclaredMethod(proxyObj, "setSpreadRatio",
            new Class<?>[] {float.class}, new Object[] {spreadRatio}, CLASS_NAME);
    }

    public void setThickness(float thickness) {
        HwReflectUtil.callDeclaredMethod(proxyObj, "setThickness",
            new Class<?>[] {float.class}, new Object[] {thickness}, CLASS_NAME);
    }

    @Override
    public String toString() {
        // Passing null for the types and arguments selects the no-argument toString on the proxy;
        // a null result yields the fixed fallback text.
        Object result = HwReflectUtil.callDeclaredMethod(proxyObj, "toString", null, null, CLASS_NAME);
        if (result != null) {
            return result.toString();
        }
        return "EdgeLightParamEx{}";
    }

}
