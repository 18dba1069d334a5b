/*
 * Mirrors a framework glass-material parameter object through reflection, holding mask color,
 * refraction, quality, depth, dispersion, opacity and thickness. A constructor creates the
 * framework instance by name and stores it in proxy, which all later calls share. Setters forward
 * the value and ignore any result. Getters read back through the same instance and fall back to 0
 * or 0.0F when the result has the wrong type. The instance can be fetched raw for passing on, and
 * its class can be resolved without creating one.
 */
package com.hihonor.uikit.hnmagicsystem.graphics.material.atomiceffect;

import com.hihonor.uikit.hnmagicsystem.compatibility.FwkCompat;
import com.hihonor.uikit.hnmagicsystem.utils.HwReflectUtil;

/**
 * GlassParamEx
 *
 *
 */
public class GlassParamEx {
    /**
     * The framework class name. Every reflective call passes it as the owning class, alongside the
     * proxy instance.
     */
    private static final String CLASS_NAME = "com.hihonor.android.graphics.material.atomiceffect.GlassParamEx";
    private Object proxy;

    public GlassParamEx() {
        // Builds the framework instance with its no-argument constructor, leaving every field at
        // whatever default the framework sets.
        proxy = HwReflectUtil.getConstructedInstance(GlassParamEx.CLASS_NAME, null, null);
    }

    /**
     * The parameter types must match the framework constructor in order: int color, then
     * refraction and quality as primitive floats. Those floats are autoboxed when they go into the
     * Object array.
     */
    public GlassParamEx(int maskColor, float refraction, float quality) {
        proxy = HwReflectUtil.getConstructedInstance(GlassParamEx.CLASS_NAME,
                new Class[] {int.class, float.class, float.class},
                new Object[] {maskColor, refraction, quality});
    }

    /**
     * Resolves the framework class without creating an instance, for example to check whether it
     * is present.
     */
    public static Class<?> getClassProxy() {
        return FwkCompat.forName(GlassParamEx.CLASS_NAME);
    }

    /**
     * getDepth
     *
     * @return depth
     */
    public float getDepth() {
        Object depth = HwReflectUtil.getObject(proxy, "getDepth", GlassParamEx.CLASS_NAME);
        // A null or non-Float result becomes 0.0F. A missing value therefore reads the same as a
        // depth of zero. The same rule holds for the other float getters in this class.
        return depth instanceof Float ? (Float) depth : 0.0F;
    }

    /**
     * getDispersion
     *
     * @return dispersion
     */
    public float getDispersion() {
        Object dispersion = HwReflectUtil.getObject(proxy, "getDispersion", GlassParamEx.CLASS_NAME);
        return dispersion instanceof Float ? (Float) dispersion : 0.0F;
    }

    /**
     * Gives out the shared framework instance itself, not a copy. Changes made through it show up
     * in this wrapper's getters.
     */
    public Object getGlassParamExProxy() {
        return proxy;
    }

    /**
     * getMaskColor
     *
     * @return maskColor
     */
    public int getMaskColor() {
        Object maskColor = HwReflectUtil.getObject(proxy, "getMaskColor", GlassParamEx.CLASS_NAME);
        // The mask color is a packed int. The 0 fallback is also a valid fully transparent color
        // value, so callers cannot tell it from a failed read.
        return maskColor instanceof Integer ? (Integer) maskColor : 0;
    }

    /**
     * getOpacity
     *
     * @return opacity
     */
    public float getOpacity() {
        Object opacity = HwReflectUtil.getObject(proxy, "getOpacity", GlassParamEx.CLASS_NAME);
        return opacity instanceof Float ? (Float) opacity : 0.0F;
    }

    /**
     * getRefraction
     *
     * @return refraction
     */
    public float getRefraction() {
        Object refraction = HwReflectUtil.getObject(proxy, "getRefraction", GlassParamEx.CLASS_NAME);
        return refraction instanceof Float ? (Float) refraction : 0.0F;
    }

    /**
     * getThickness
     *
     * @return thickness
     */
    public float getThickness() {
        Object thickness = HwReflectUtil.getObject(proxy, "getThickness", GlassParamEx.CLASS_NAME);
        return thickness instanceof Float ? (Float) thickness : 0.0F;
    }

    /**
     * setDepth
     *
     * @param depth depth
     */
    public void setDepth(float depth) {
        // The return value of the reflective call is discarded. Whether the value took effect can
        // only be seen by reading it back with getDepth.
        HwReflectUtil.callDeclaredMethod(proxy, "setDepth", new Class[] {float.class}, new Object[] {depth}, GlassParamEx.CLASS_NAME);
    }

    /**
     * setDispersion
     *
     * @param dispersion dispersion
     */
    public void setDispersion(float dispersion) {
        HwReflectUtil.callDeclaredMethod(proxy, "setDispersion", new Class[] {float.class}, new Object[] {dispersion}, GlassParamEx.CLASS_NAME);
    }

    /**
     * setMaskColor
     *
     * @param maskColor maskColor
     */
    public void setMaskColor(int maskColor) {
        // The type is passed as int.class, not Integer.class, so that the method lookup matches a
        // primitive int parameter.
        HwReflectUtil.callDeclaredMethod(proxy, "setMaskColor", new Class[] {int.class}, new Object[] {maskColor}, GlassParamEx.CLASS_NAME);
    }

    /**
     * setOpacity
     *
     * @param opacity opacity
     */
    public void setOpacity(float opacity) {
        HwReflectUtil.callDeclaredMethod(proxy, "setOpacity", new Class[] {float.class}, new Object[] {opacity}, GlassParamEx.CLASS_NAME);
    }

    /**
     * setRefraction
     *
     * @param refraction refraction
     */
    public void setRefraction(float refraction) {
        HwReflectUtil.callDeclaredMethod(proxy, "setRefraction", new Class[] {float.class}, new Object[] {refraction}, GlassParamEx.CLASS_NAME);
    }

    /**
     * setThickness
     *
     * @param thickness thickness
     */
    public void setThickness(float thickness) {
        HwReflectUtil.callDeclaredMethod(proxy, "setThickness", new Class[] {float.class}, new Object[] {thickness}, GlassParamEx.CLASS_NAME);
    }

    @Override
    public String toString() {
        Object result = HwReflectUtil.callDeclaredMethod(proxy, "toString", null, null, GlassParamEx.CLASS_NAME);
        // Delegates to the framework object's own toString. Only a null result switches to the
        // "GlassParamEx{}" placeholder.
        return result != null ? result.toString() : "GlassParamEx{}";
    }
}
