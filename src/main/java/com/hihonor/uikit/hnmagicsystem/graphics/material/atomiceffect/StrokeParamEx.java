/*
 * Wraps a platform stroke-parameter object that is reached only through reflection. Each
 * constructor builds an instance of the named platform class with a matching parameter list and
 * stores it in proxy. Every getter and setter forwards to the method of the same name on that
 * instance through HwReflectUtil. Getters check the type of the returned value and fall back to
 * null, 0 or a fixed text, so callers never get a ClassCastException. getStrokeParamExProxy hands
 * out the raw instance so it can be passed to other reflective calls.
 */
package com.hihonor.uikit.hnmagicsystem.graphics.material.atomiceffect;

import android.graphics.BlendMode;
import android.graphics.Path;
import android.graphics.Rect;

import com.hihonor.uikit.hnmagicsystem.compatibility.FwkCompat;
import com.hihonor.uikit.hnmagicsystem.utils.HwReflectUtil;

/**
 * StrokeParamEx
 */
public class StrokeParamEx {
    /**
     * Used both to construct the instance and to resolve every forwarded method, so each type
     * array below has to match a constructor or method of that class.
     */
    private static final String STROKE_PARAM_EX_CLASS_NAME =
            "com.hihonor.android.graphics.material.atomiceffect.StrokeParamEx";

    /**
     * The reflected instance that every method acts on; each constructor sets it once, storing
     * whatever getConstructedInstance returns.
     */
    private Object proxy;

    public StrokeParamEx() {
        proxy = HwReflectUtil.getConstructedInstance(STROKE_PARAM_EX_CLASS_NAME, null, null);
    }

    public StrokeParamEx(int strokeWidthPX, int radius, float left, float top, long[] colorSet,
            float[] colorsArea) {
        // The ints and floats are autoboxed in the argument array while the type array keeps
        // int.class and float.class, so the lookup targets the constructor with primitive
        // parameters.
        proxy = HwReflectUtil.getConstructedInstance(
            STROKE_PARAM_EX_CLASS_NAME,
            new Class<?>[] {
                int.class, int.class, float.class, float.class, long[].class, float[].class
            },
            new Object[] {strokeWidthPX, radius, left, top, colorSet, colorsArea});
    }

    public StrokeParamEx(
            int strokeWidthPX, float[] left, float[] top, long[] colorSet, float[] colorsArea) {
        proxy = HwReflectUtil.getConstructedInstance(
            STROKE_PARAM_EX_CLASS_NAME,
            new Class<?>[] {
                int.class, float[].class, float[].class, long[].class, float[].class
            },
            new Object[] {strokeWidthPX, left, top, colorSet, colorsArea});
    }

    /**
     * Describes the stroke by one corner radius and a bounding Rect instead of per-point left and
     * top arrays.
     */
    public StrokeParamEx(int strokeWidthPX, float cornerRadius, Rect strokeRegionBound, long[] colorSet,
            float[] colorsArea) {
        proxy = HwReflectUtil.getConstructedInstance(
            STROKE_PARAM_EX_CLASS_NAME,
            new Class<?>[] { int.class, float.class, Rect.class, long[].class, float[].class },
            new Object[] { strokeWidthPX, cornerRadius, strokeRegionBound, colorSet, colorsArea });
    }

    /**
     * This interface is used to proxy the class and method. If the proxy method need to obtain
     * the invocation of class name, this interface can be called.
     *
     * @return proxy class
     */
    public static Class<?> getClassProxy() {
        // Resolves the platform class itself, for callers that need a Class for their own
        // reflective lookups rather than an instance.
        return FwkCompat.forName(STROKE_PARAM_EX_CLASS_NAME);
    }

    /**
     * Get blend mode
     *
     * @return The blend mode
     */
    public BlendMode getBlendMode() {
        Object result = HwReflectUtil.getObject(proxy,
            "getBlendMode", STROKE_PARAM_EX_CLASS_NAME);
        // Any result that is not a BlendMode, including null, yields null.
        if (result instanceof BlendMode) {
            return (BlendMode) result;
        }
        return null;
    }

    /**
     * Get clip path
     *
     * @return Path representing clip
     */
    public Path getPath() {
        Object result = HwReflectUtil.getObject(proxy,
            "getPath", STROKE_PARAM_EX_CLASS_NAME);
        if (result instanceof Path) {
            return (Path) result;
        }
        return null;
    }

    public Object getStrokeParamExProxy() {
        return proxy;
    }

    /**
     * Get the stroke width
     *
     * @return The stroke width
     */
    public int getStrokeWidthPx() {
        Object result = HwReflectUtil.getObject(proxy,
            "getStrokeWidthPx", STROKE_PARAM_EX_CLASS_NAME);
        // A non-Integer result yields 0, which looks the same as a real width of zero.
        if (result instanceof Integer) {
            return (Integer) result;
        }
        return 0;
    }

    /**
     * Set blend mode
     */
    public void setBlendMode(BlendMode blendMode) {
        // The call's result is ignored, so the caller gets no sign of whether the value was
        // applied.
        HwReflectUtil.callDeclaredMethod(
            proxy,
            "setBlendMode",
            new Class<?>[] { BlendMode.class },
            new Object[] { blendMode },
            STROKE_PARAM_EX_CLASS_NAME);
    }

    /**
     * Set clip path
     *
     * @param path Path representing clip
     */
    public void setPath(Path path) {
        HwReflectUtil.callDeclaredMethod(
            proxy,
            "setPath",
            new Class<?>[] { Path.class },
            new Object[] { path },
            STROKE_PARAM_EX_CLASS_NAME);
    }

    /**
     * Set the stroke width
     *
     * @param strokeWidthPx The stroke width
     */
    public void setStrokeWidthPx(int strokeWidthPx) {
        HwReflectUtil.callDeclaredMethod(
            proxy,
            "setStrokeWidthPx",
            new Class<?>[] { int.class },
            new Object[] { strokeWidthPx },
            STROKE_PARAM_EX_CLASS_NAME);
    }

    /**
     * string
     */
    @Override
    public String toString() {
        // Delegates to the platform object's own toString; a null result gives the fixed
        // placeholder below.
        Object result = HwReflectUtil.callDeclaredMethod(proxy,
            "toString", null, null, STROKE_PARAM_EX_CLASS_NAME);
        if (result != null) {
            return result.toString();
        }
        return "StrokeParamEx{}";
    }
}
