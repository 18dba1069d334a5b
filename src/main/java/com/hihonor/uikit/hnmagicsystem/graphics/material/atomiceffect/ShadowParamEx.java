/*
 * Wraps a framework shadow parameter object, reached only by reflection, that carries offset, blur
 * radius, color, draw order, an optional path, a blend mode and optional gradient data. Four
 * constructors pick the framework constructor by an explicit parameter-type list, and each stores
 * the result in proxy. The object-typed getters return null, and the primitive getters return 0 or
 * false, when the reflective result is not of the expected type. Setters forward single values and
 * discard results. The same proxy instance is shared by every method and can be taken out raw for
 * use elsewhere.
 */
package com.hihonor.uikit.hnmagicsystem.graphics.material.atomiceffect;

import android.graphics.BlendMode;
import android.graphics.Path;
import android.graphics.Shader;

import com.hihonor.uikit.hnmagicsystem.compatibility.FwkCompat;
import com.hihonor.uikit.hnmagicsystem.utils.HwReflectUtil;

/**
 * ShadowParamEx
 *
 *
 */
public class ShadowParamEx {
    /**
     * The name of the framework class. It is passed to each reflective call so the method is
     * looked up on that class.
     */
    private static final String CLASS_NAME = "com.hihonor.android.graphics.material.atomiceffect.ShadowParamEx";
    private Object proxy;

    public ShadowParamEx() {
        // No-argument form. All shadow values start at the framework's own defaults.
        proxy = HwReflectUtil.getConstructedInstance(ShadowParamEx.CLASS_NAME, null, null);
    }

    /**
     * This is the basic shadow: offset dx and dy, blur radius, color and order. Types are listed
     * as primitives so the lookup matches primitive parameters, not the boxed values in the Object
     * array.
     */
    public ShadowParamEx(float dx, float dy, float radius, int shadowColor, int shadowOrder) {
        proxy = HwReflectUtil.getConstructedInstance(ShadowParamEx.CLASS_NAME,
                new Class[] {float.class, float.class, float.class, int.class, int.class},
                new Object[] {dx, dy, radius, shadowColor, shadowOrder});
    }

    /**
     * Adds a shadow path and a blend mode between radius and order. The seven-entry Class array
     * and the Object array must keep exactly this order, or the framework constructor will not be
     * matched.
     */
    public ShadowParamEx(float dx, float dy, float radius, Path shadowPath, int shadowColor, BlendMode shadowBlendMode,
                         int shadowOrder) {
        proxy = HwReflectUtil.getConstructedInstance(ShadowParamEx.CLASS_NAME,
                new Class[] {float.class, float.class, float.class, Path.class, int.class, BlendMode.class, int.class},
                new Object[] {dx, dy, radius, shadowPath, shadowColor, shadowBlendMode, shadowOrder});
    }

    public ShadowParamEx(float dx, float dy, float radius, Path shadowPath, int shadowColor, BlendMode shadowBlendMode,
                         int shadowOrder, boolean isGradientEnable, float[] gradientPos, float[] gradientColor,
                         long[] gradientPolygon, float[] gradientColorLinear) {
        // Twelve parameter types in a fixed order. The four gradient arrays are passed on as the
        // same references, so the wrapper makes no copy of them. The parameter types are float[]
        // for positions, colors and linear colors, and long[] for the polygon data.
        proxy = HwReflectUtil.getConstructedInstance(ShadowParamEx.CLASS_NAME,
                new Class[] {float.class, float.class, float.class, Path.class, int.class, BlendMode.class,
                int.class, boolean.class, float[].class, float[].class, long[].class, float[].class},
                new Object[] {dx, dy, radius, shadowPath, shadowColor, shadowBlendMode,
                        shadowOrder, isGradientEnable, gradientPos, gradientColor, gradientPolygon, gradientColorLinear});
    }

    public static Class<?> getClassProxy() {
        return FwkCompat.forName(ShadowParamEx.CLASS_NAME);
    }

    /**
     * getBlendMode
     *
     * @return blendMode
     */
    public BlendMode getBlendMode() {
        Object blendMode = HwReflectUtil.getObject(proxy, "getBlendMode", ShadowParamEx.CLASS_NAME);
        // Object-typed getters map any result that is not of their type, null included, to null.
        // Callers must handle a null blend mode.
        return blendMode instanceof BlendMode ? (BlendMode) blendMode : null;
    }

    /**
     * getDx
     *
     * @return shadowDx
     */
    public float getDx() {
        Object dx = HwReflectUtil.getObject(proxy, "getDx", ShadowParamEx.CLASS_NAME);
        // A null or non-Float result gives 0.0F, the same as a zero horizontal offset.
        return dx instanceof Float ? (Float) dx : 0.0F;
    }

    /**
     * getDy
     *
     * @return shadowDy
     */
    public float getDy() {
        Object dy = HwReflectUtil.getObject(proxy, "getDy", ShadowParamEx.CLASS_NAME);
        return dy instanceof Float ? (Float) dy : 0.0F;
    }

    /**
     * getGradientShader
     *
     * @return Shader
     */
    public Shader getGradientShader() {
        Object gradientShader = HwReflectUtil.getObject(proxy, "getGradientShader", ShadowParamEx.CLASS_NAME);
        // Reads the shader held by the framework object, whether it was set with setGradientShader
        // or built by the framework. A result of the wrong type comes back as null.
        return gradientShader instanceof Shader ? (Shader) gradientShader : null;
    }

    /**
     * getRadius
     *
     * @return radius
     */
    public float getRadius() {
        Object radius = HwReflectUtil.getObject(proxy, "getRadius", ShadowParamEx.CLASS_NAME);
        // A failed or non-Float read yields 0.0F, which is the same as a blur radius of zero.
        return radius instanceof Float ? (Float) radius : 0.0F;
    }

    /**
     * getShadowColor
     *
     * @return shadowColor
     */
    public int getShadowColor() {
        Object shadowColor = HwReflectUtil.getObject(proxy, "getShadowColor", ShadowParamEx.CLASS_NAME);
        return shadowColor instanceof Integer ? (Integer) shadowColor : 0;
    }

    /**
     * getShadowOrder
     *
     * @return shadowOrder
     */
    public int getShadowOrder() {
        Object shadowOrder = HwReflectUtil.getObject(proxy, "getShadowOrder", ShadowParamEx.CLASS_NAME);
        // Any non-Integer result yields 0, which is the same as order 0.
        return shadowOrder instanceof Integer ? (Integer) shadowOrder : 0;
    }

    /**
     * Returns the shared framework instance itself. Mutating it affects what this wrapper's
     * getters report.
     */
    public Object getShadowParamExProxy() {
        return proxy;
    }

    /**
     * getShadowPath
     *
     * @return path
     */
    public Path getShadowPath() {
        Object shadowPath = HwReflectUtil.getObject(proxy, "getShadowPath", ShadowParamEx.CLASS_NAME);
        // If the framework returns something other than a Path, including null, this gives null
        // rather than an empty path.
        return shadowPath instanceof Path ? (Path) shadowPath : null;
    }

    /**
     * getType
     *
     * @return shadowType
     */
    public int getType() {
        Object shadowType = HwReflectUtil.getObject(proxy, "getType", ShadowParamEx.CLASS_NAME);
        // The type code is read from the framework object. This wrapper keeps no copy of it, and 0
        // is the fallback.
        return shadowType instanceof Integer ? (Integer) shadowType : 0;
    }

    /**
     * isGradientEnable
     *
     * @return boolean
     */
    public boolean isGradientEnable() {
        Object isEnable = HwReflectUtil.getObject(proxy, "isGradientEnable", ShadowParamEx.CLASS_NAME);
        // Only a real Boolean result is unboxed. Anything else means gradient is treated as off.
        return isEnable instanceof Boolean ? (Boolean) isEnable : false;
    }

    /**
     * setBlendMode
     *
     * @param blendMode blendMode
     */
    public void setBlendMode(BlendMode blendMode) {
        // The explicit BlendMode.class entry fixes the method signature independent of the
        // argument value.
        HwReflectUtil.callDeclaredMethod(proxy, "setBlendMode", new Class[] {BlendMode.class}, new Object[] {blendMode}, ShadowParamEx.CLASS_NAME);
    }

    /**
     * setDx
     *
     * @param dx dx
     */
    public void setDx(float dx) {
        HwReflectUtil.callDeclaredMethod(proxy, "setDx", new Class[] {float.class}, new Object[] {dx}, ShadowParamEx.CLASS_NAME);
    }

    /**
     * setDy
     *
     * @param dy dy
     */
    public void setDy(float dy) {
        HwReflectUtil.callDeclaredMethod(proxy, "setDy", new Class[] {float.class}, new Object[] {dy}, ShadowParamEx.CLASS_NAME);
    }

    /**
     * setGradientEnable
     *
     * @param isGradientEnable isGradientEnable
     */
    public void setGradientEnable(boolean isGradientEnable) {
        // The parameter is given as boolean.class, because the boxed Boolean in the Object array
        // would not match a primitive parameter.
        HwReflectUtil.callDeclaredMethod(proxy, "setGradientEnable", new Class[] {boolean.class}, new Object[] {isGradientEnable}, ShadowParamEx.CLASS_NAME);
    }

    /**
     * setGradientShader
     *
     * @param mShader mShader
     */
    public void setGradientShader(Shader mShader) {
        // The shader reference is passed unchanged. This is the setter counterpart of
        // getGradientShader.
        HwReflectUtil.callDeclaredMethod(proxy, "setGradientShader", new Class[] {Shader.class}, new Object[] {mShader}, ShadowParamEx.CLASS_NAME);
    }

    /**
     * setRadius
     *
     * @param radius radius
     */
    public void setRadius(float radius) {
        HwReflectUtil.callDeclaredMethod(proxy, "setRadius", new Class[] {float.class}, new Object[] {radius}, ShadowParamEx.CLASS_NAME);
    }

    /**
     * setShadowColor
     *
     * @param shadowColor shadowColor
     */
    public void setShadowColor(int shadowColor) {
        HwReflectUtil.callDeclaredMethod(proxy, "setShadowColor", new Class[] {int.class}, new Object[] {shadowColor}, ShadowParamEx.CLASS_NAME);
    }

    /**
     * setShadowOrder
     *
     * @param shadowOrder shadowOrder
     */
    public void setShadowOrder(int shadowOrder) {
        HwReflectUtil.callDeclaredMethod(proxy, "setShadowOrder", new Class[] {int.class}, new Object[] {shadowOrder}, ShadowParamEx.CLASS_NAME);
    }

    /**
     * setShadowPath
     *
     * @param shadowPath shadowPath
     */
    public void setShadowPath(Path shadowPath) {
        // Passes the Path reference unchanged. The wrapper keeps no copy of it.
        HwReflectUtil.callDeclaredMethod(proxy, "setShadowPath", new Class[] {Path.class}, new Object[] {shadowPath}, ShadowParamEx.CLASS_NAME);
    }

    /**
     * setType
     *
     * @param shadowType shadowType
     */
    public void setType(int shadowType) {
        // Writes the type code straight to the framework object. getType reads it back from there.
        HwReflectUtil.callDeclaredMethod(proxy, "setType", new Class[] {int.class}, new Object[] {shadowType}, ShadowParamEx.CLASS_NAME);
    }

    @Override
    public String toString() {
        Object result = HwReflectUtil.callDeclaredMethod(proxy, "toString", null, null, ShadowParamEx.CLASS_NAME);
        // A null result from the framework toString falls back to "ShadowParamEx{}".
        return result != null ? result.toString() : "ShadowParamEx{}";
    }
}
