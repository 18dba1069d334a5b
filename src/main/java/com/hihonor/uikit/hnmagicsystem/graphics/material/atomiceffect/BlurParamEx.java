/*
 * Wraps a framework blur-parameter object and forwards each setter by name, with primitive and
 * array parameter types spelled out. Each getter fetches a value by name through
 * HwReflectUtil.getObject and returns it only if it has the expected boxed or array type.
 * Otherwise a fixed default is returned: 2 for the blur mode, 1 for gradient direction and type,
 * 1.0f for radius, saturation and sigma, and null for the color and position arrays. Callers
 * therefore cannot tell a real value that equals the default from a failed lookup.
 * getBlurParamExProxy exposes the underlying object so it can be passed on to other framework
 * calls.
 */
package com.hihonor.uikit.hnmagicsystem.graphics.material.atomiceffect;

import android.graphics.BlendMode;

import com.hihonor.uikit.hnmagicsystem.compatibility.FwkCompat;
import com.hihonor.uikit.hnmagicsystem.utils.HwReflectUtil;

public class BlurParamEx {
    private static final String CLASS_NAME = "com.hihonor.android.graphics.material.atomiceffect.BlurParamEx";

    private Object proxyObj = null;

    public BlurParamEx() {
        proxyObj = HwReflectUtil.getConstructedInstance(CLASS_NAME, null, null);
    }

    /**
     * The four values are matched to the framework constructor taking float, float, float, int in
     * that order.
     */
    public BlurParamEx(float blurRadius, float blurSigma, float blurRatio, int blurMode) {
        proxyObj = HwReflectUtil.getConstructedInstance(CLASS_NAME, new Class<?>[] {float.class, float.class,
            float.class, int.class}, new Object[] {blurRadius, blurSigma, blurRatio, blurMode});
    }

    public static Class<?> getClassProxy() {
        return FwkCompat.forName(CLASS_NAME);
    }

    public int getBlurMode() {
        // Any result that is not an Integer, null included, falls through to the default of 2.
        Object result = HwReflectUtil.getObject(proxyObj, "getBlurMode", CLASS_NAME);
        if (result instanceof Integer) {
            return (int) result;
        }
        return 2;
    }

    public Object getBlurParamExProxy() {
        return proxyObj;
    }

    public int[] getGradientColors() {
        Object object = HwReflectUtil.getObject(proxyObj, "getGradientColors", CLASS_NAME);
        // The cast returns the int array produced by the lookup; any other type gives null.
        if (object instanceof int[]) {
            return (int[]) object;
        }
        return null;
    }

    public int getGradientDirection() {
        Object result = HwReflectUtil.getObject(proxyObj, "getGradientDirection", CLASS_NAME);
        if (result instanceof Integer) {
            return (int) result;
        }
        return 1;
    }

    public float[] getGradientPos() {
        Object result = HwReflectUtil.getObject(proxyObj, "getGradientPos", CLASS_NAME);
        if (result instanceof float[]) {
            return (float[]) result;
        }
        return null;
    }

    public int getGradientType() {
        Object result = HwReflectUtil.getObject(proxyObj, "getGradientType", CLASS_NAME);
        if (result instanceof Integer) {
            return (int) result;
        }
        return 1;
    }

    public float getRadius() {
        Object result = HwReflectUtil.getObject(proxyObj, "getRadius", CLASS_NAME);
        if (result instanceof Float) {
            return (float) result;
        }
        // The int literal 1 is widened to 1.0f for the float return type.
        return 1;
    }

    public float getSaturation() {
        Object result = HwReflectUtil.getObject(proxyObj, "getSaturation", CLASS_NAME);
        if (result instanceof Float) {
            return (float) result;
        }
        return 1;
    }

    public float getSigma() {
        Object result = HwReflectUtil.getObject(proxyObj, "getSigma", CLASS_NAME);
        if (result instanceof Float) {
            return (float) result;
        }
        return 1;
    }

    public void setBlurMode(int mode) {
        HwReflectUtil.callDeclaredMethod(proxyObj, "setBlurMode",
            new Class<?>[] {int.class}, new Object[] {mode}, CLASS_NAME);
    }

    /**
     * The four floats are forwarded in order as foreground brightness, foreground saturation,
     * background brightness and background saturation.
     */
    public void setBrightnessParams(float fgBrightness, float fgSaturation, float bgBrightness,
        float bgSaturation) {
        HwReflectUtil.callDeclaredMethod(proxyObj, "setBrightnessParams",
            new Class<?>[] {float.class, float.class, float.class, float.class},
            new Object[] {fgBrightness, fgSaturation, bgBrightness, bgSaturation}, CLASS_NAME);
    }

    public void setGradientColors(int[] tint) {
        HwReflectUtil.callDeclaredMethod(proxyObj, "setGradientColors",
            new Class<?>[] {int[].class}, new Object[] {tint}, CLASS_NAME);
    }

    public void setGradientDirection(int gradientDirection) {
        HwReflectUtil.callDeclaredMethod(proxyObj, "setGradientDirection",
            new Class<?>[] {int.class}, new Object[] {gradientDirection}, CLASS_NAME);
    }

    public void setGradientPos(float[] gradientPos) {
        HwReflectUtil.callDeclaredMethod(proxyObj, "setGradientPos",
            new Class<?>[] {float[].class}, new Object[] {gradientPos}, CLASS_NAME);
    }

    public void setGradientType(int type) {
        HwReflectUtil.callDeclaredMethod(proxyObj, "setGradientType",
            new Class<?>[] {int.class}, new Object[] {type}, CLASS_NAME);
    }

    /**
     * The colors and blend modes travel together in one call, with BlendMode[] as the declared
     * second parameter type.
     */
    public void setMultiMaskColors(int[] colorsArray, BlendMode[] modesArray) {
        HwReflectUtil.callDeclaredMethod(proxyObj, "setMultiMaskColors",
            new Class<?>[] {int[].class, BlendMode[].class}, new Object[] {colorsArray, modesArray}, CLASS_NAME);
    }

    public void setRadius(float radius) {
        HwReflectUtil.callDeclaredMethod(proxyObj, "setRadius",
            new Class<?>[] {float.class}, new Object[] {radius}, CLASS_NAME);
    }

    public void setSaturation(float saturation) {
        HwReflectUtil.callDeclaredMethod(proxyObj, "setSaturation",
            new Class<?>[] {float.class}, new Object[] {saturation}, CLASS_NAME);
    }

    /**
     * setScale has no matching getter here, so the scale can only be written.
     */
    public void setScale(float scale) {
        HwReflectUtil.callDeclaredMethod(proxyObj, "setScale",
            new Class<?>[] {float.class}, new Object[] {scale}, CLASS_NAME);
    }

    public void setSigma(float sigma) {
        HwReflectUtil.callDeclaredMethod(proxyObj, "setSigma",
            new Class<?>[] {float.class}, new Object[] {sigma}, CLASS_NAME);
    }

}
