/*
 * Wraps a framework environment-light parameter object, which holds a touch position and a touch
 * event code, and reaches it only through reflection. Each constructor builds the framework
 * instance by class name and keeps it in proxy. Every getter and setter then forwards to the
 * same-named method on that instance. Getters fall back to 0 when the reflective result is not the
 * expected boxed type. The raw instance is exposed so it can be handed to other framework calls.
 */
package com.hihonor.uikit.hnmagicsystem.graphics.material.atomiceffect;

import com.hihonor.uikit.hnmagicsystem.compatibility.FwkCompat;
import com.hihonor.uikit.hnmagicsystem.utils.HwReflectUtil;

/**
 * EnvironmentLightParamEx
 *
 *
 */
public class EnvironmentLightParamEx {
    /**
     * This is the fully qualified framework class. It is used to construct the instance, to
     * resolve the Class object, and as the owning class in every reflective call.
     */
    private static final String CLASS_NAME = "com.hihonor.android.graphics.material.atomiceffect.EnvironmentLightParamEx";
    private Object proxy;

    public EnvironmentLightParamEx() {
        proxy = HwReflectUtil.getConstructedInstance(EnvironmentLightParamEx.CLASS_NAME, null, null);
    }

    /**
     * The Class array lists primitive types because reflection would otherwise see the boxed Float
     * and Integer values. Both arrays must stay in the same order: x, y, event.
     */
    public EnvironmentLightParamEx(float touchX, float touchY, int touchEvent) {
        proxy = HwReflectUtil.getConstructedInstance(EnvironmentLightParamEx.CLASS_NAME, new Class[] {float.class, float.class, int.class}, new Object[] {touchX, touchY, touchEvent});
    }

    public static Class<?> getClassProxy() {
        return FwkCompat.forName(EnvironmentLightParamEx.CLASS_NAME);
    }

    /**
     * Returns the field itself, so the caller shares the one framework instance that every method
     * of this wrapper acts on.
     */
    public Object getEnvironmentLightParamExProxy() {
        return proxy;
    }

    /**
     * getTouchEvent
     *
     * @return touchEvent
     */
    public int getTouchEvent() {
        Object touchEvent = HwReflectUtil.getObject(proxy, "getTouchEvent", EnvironmentLightParamEx.CLASS_NAME);
        // Any non-Integer result, null included, yields 0, so a failed lookup cannot be told apart
        // from a real event code of 0.
        return touchEvent instanceof Integer ? (Integer) touchEvent : 0;
    }

    /**
     * getTouchX
     *
     * @return touchX
     */
    public float getTouchX() {
        Object touchX = HwReflectUtil.getObject(proxy, "getTouchX", EnvironmentLightParamEx.CLASS_NAME);
        return touchX instanceof Float ? (Float) touchX : 0.0F;
    }

    /**
     * getTouchY
     *
     * @return touchY
     */
    public float getTouchY() {
        Object touchY = HwReflectUtil.getObject(proxy, "getTouchY", EnvironmentLightParamEx.CLASS_NAME);
        return touchY instanceof Float ? (Float) touchY : 0.0F;
    }

    /**
     * setTouchEvent
     *
     * @param touchEvent touchEvent
     */
    public void setTouchEvent(int touchEvent) {
        HwReflectUtil.callDeclaredMethod(proxy, "setTouchEvent", new Class[] {int.class}, new Object[] {touchEvent}, EnvironmentLightParamEx.CLASS_NAME);
    }

    /**
     * setTouchX
     *
     * @param touchX touchX
     */
    public void setTouchX(float touchX) {
        HwReflectUtil.callDeclaredMethod(proxy, "setTouchX", new Class[] {float.class}, new Object[] {touchX}, EnvironmentLightParamEx.CLASS_NAME);
    }

    /**
     * setTouchY
     *
     * @param touchY touchY
     */
    public void setTouchY(float touchY) {
        HwReflectUtil.callDeclaredMethod(proxy, "setTouchY", new Class[] {float.class}, new Object[] {touchY}, EnvironmentLightParamEx.CLASS_NAME);
    }

    @Override
    public String toString() {
        Object result = HwReflectUtil.callDeclaredMethod(proxy, "toString", null, null, EnvironmentLightParamEx.CLASS_NAME);
        // When the reflective call yields null, the fixed text "EnvironmentLightParamEx{}" is
        // returned instead of throwing.
        return result != null ? result.toString() : "EnvironmentLightParamEx{}";
    }
}
