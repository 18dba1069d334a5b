/*
 * Wraps a framework shape parameter object through reflection, and keeps a local copy of the
 * framework's nested Shape enum as its own Shape enum. On class load, the framework enum class and
 * its constants are looked up once and kept in static fields. Shape.getEnumConstant uses those
 * constants to turn a local Shape into the matching framework constant before any constructor or
 * setShapeType call. The shape type is also cached locally, so getShapeType never goes through
 * reflection. Other setters and getters forward to the single proxy instance.
 */
package com.hihonor.uikit.hnmagicsystem.graphics.material.atomiceffect;

import android.graphics.Path;
import android.graphics.RectF;

import com.hihonor.uikit.hnmagicsystem.compatibility.FwkCompat;
import com.hihonor.uikit.hnmagicsystem.utils.HwReflectUtil;

/**
 * ShapeParamEx
 *
 *
 */
public class ShapeParamEx {
    /**
     * Each local constant carries a mode string. getEnumConstant compares it with the framework
     * constants' toString output, so these strings must match the framework's constant text
     * exactly.
     */
    public enum Shape {
        /**
         * Rect
         */
        Rect("Rect"),

        /**
         * RRect
         */
        RRect("RRect"),

        /**
         * G2Rect
         */
        G2Rect("G2Rect"),

        /**
         * Path
         */
        Path("Path"),

        /**
         * Circle
         */
        Circle("Circle"),

        /**
         * Container
         */
        Container("Container"),

        /**
         * Text
         */
        Text("Text"),

        /**
         * MultiShape
         */
        MultiShape("MultiShape"),

        /**
         * INVALID
         */
        INVALID("INVALID");

        /**
         * The text used to match against the framework enum. It is fixed per constant at
         * construction.
         */
        private final String mode;

        Shape(String mode) {
            this.mode = mode;
        }

        public String getMode() {
            return mode;
        }

        /**
         * getEnumConstant
         *
         * @param shape shape
         * @return object
         */
        public static Object getEnumConstant(Shape shape) {
            // shapeConstants stays null when the static lookup failed, so every shape then maps to
            // null. Otherwise it scans linearly: for Shape.RRect, mode "RRect" is compared with
            // each framework constant's toString until one equals it. A shape with no match also
            // gives null. Once the constants are loaded, shape must be non-null, or getMode
            // throws.
            if (shapeConstants == null) {
                return null;
            }
            for (Object constant : shapeConstants) {
                if (constant.toString().equals(shape.getMode())) {
                    return constant;
                }
            }
            return null;
        }
    }

    /**
     * The outer framework class name, used for construction and for every method call.
     */
    private static final String CLASS_NAME = "com.hihonor.android.graphics.material.atomiceffect.ShapeParamEx";
    /**
     * The nested enum is named with '$', the binary-name form that Class.forName expects for inner
     * classes.
     */
    private static final String SHAPE_CLASS_NAME = "com.hihonor.android.graphics.material.atomiceffect.ShapeParamEx$Shape";
    /**
     * Both are filled once by the static block and shared by all instances. They stay null if the
     * lookup throws.
     */
    private static Class<?> shapeClass;
    private static Object[] shapeConstants;
    private Object proxy;

    static {
        // Catching Throwable means a missing framework enum does not fail class loading.
        // getEnumConstant then returns null for every shape.
        try {
            shapeClass = Class.forName(ShapeParamEx.SHAPE_CLASS_NAME);
            shapeConstants = shapeClass.getEnumConstants();
        } catch (Throwable shapeEx) {
            // ignored
        }
    }

    /**
     * setShapeType and the constructors that take a shape update this field; the no-argument
     * constructor leaves it at Text. getShapeType reads this field, not the framework object.
     */
    private Shape shapeType = Shape.Text;

    /**
     * The shapeType field keeps its initial Text value here, even though the framework object may
     * use a different default.
     */
    public ShapeParamEx() {
        proxy = HwReflectUtil.getConstructedInstance(ShapeParamEx.CLASS_NAME, null, null);
    }

    public ShapeParamEx(Shape shape) {
        // The local enum value cannot be passed to the framework, so it is translated into the
        // framework constant first. The Class array names the framework enum type, not the local
        // one.
        proxy = HwReflectUtil.getConstructedInstance(ShapeParamEx.CLASS_NAME, new Class[] {shapeClass}, new Object[] {Shape.getEnumConstant(shape)});
        this.shapeType = shape;
    }

    public ShapeParamEx(Shape shape, float alpha) {
        // Same translation as above, with a primitive float alpha added. The framework shape
        // constant comes first in both arrays.
        proxy = HwReflectUtil.getConstructedInstance(ShapeParamEx.CLASS_NAME, new Class[] {shapeClass, float.class}, new Object[] {Shape.getEnumConstant(shape), alpha});
        this.shapeType = shape;
    }

    public ShapeParamEx(Shape shape, float radius, RectF rect) {
        // The parameter order is shape, radius, rect. The RectF reference is passed unchanged.
        proxy = HwReflectUtil.getConstructedInstance(ShapeParamEx.CLASS_NAME, new Class[] {shapeClass, float.class, RectF.class}, new Object[] {Shape.getEnumConstant(shape), radius, rect});
        this.shapeType = shape;
    }

    public ShapeParamEx(Shape shape, Path path) {
        // The shape and path variant. The Path is passed by reference.
        proxy = HwReflectUtil.getConstructedInstance(ShapeParamEx.CLASS_NAME, new Class[] {shapeClass, Path.class}, new Object[] {Shape.getEnumConstant(shape), path});
        this.shapeType = shape;
    }

    public static Class<?> getClassProxy() {
        return FwkCompat.forName(ShapeParamEx.CLASS_NAME);
    }

    /**
     * getAlpha
     *
     * @return alpha
     */
    public float getAlpha() {
        Object alpha = HwReflectUtil.getObject(proxy, "getAlpha", ShapeParamEx.CLASS_NAME);
        // A null or non-Float result yields 0.0F, the same as a fully transparent alpha.
        return alpha instanceof Float ? (Float) alpha : 0.0F;
    }

    /**
     * getRadiusList
     *
     * @return radiusList
     */
    public float[] getRadiusList() {
        // Uses callDeclaredMethod rather than getObject. Only a null result becomes null; any
        // other result is cast straight to float[].
        Object radiusList = HwReflectUtil.callDeclaredMethod(proxy, "getRadiusList", null, null, ShapeParamEx.CLASS_NAME);
        return radiusList != null ? (float[]) radiusList : null;
    }

    public Object getShapeParamExProxy() {
        return proxy;
    }

    /**
     * Returns the locally cached value and never queries the framework object.
     */
    public Shape getShapeType() {
        return shapeType;
    }

    /**
     * setAlpha
     *
     * @param alpha alpha
     */
    public void setAlpha(float alpha) {
        HwReflectUtil.callDeclaredMethod(proxy, "setAlpha", new Class[] {float.class}, new Object[] {alpha}, ShapeParamEx.CLASS_NAME);
    }

    /**
     * setEdgeEffectsPadding
     *
     * @param padding padding
     */
    public void setEdgeEffectsPadding(float padding) {
        HwReflectUtil.callDeclaredMethod(proxy, "setEdgeEffectsPadding", new Class[] {float.class}, new Object[] {padding}, ShapeParamEx.CLASS_NAME);
    }

    /**
     * setHighQualitySdfEnabled
     *
     * @param enabled enabled
     */
    public void setHighQualitySdfEnabled(boolean enabled) {
        HwReflectUtil.callDeclaredMethod(proxy, "setHighQualitySdfEnabled", new Class[] {boolean.class}, new Object[] {enabled}, ShapeParamEx.CLASS_NAME);
    }

    /**
     * setPath
     *
     * @param path path
     */
    public void setPath(Path path) {
        HwReflectUtil.callDeclaredMethod(proxy, "setPath", new Class[] {Path.class}, new Object[] {path}, ShapeParamEx.CLASS_NAME);
    }

    /**
     * setRadius
     *
     * @param radius radius
     */
    public void setRadius(float radius) {
        HwReflectUtil.callDeclaredMethod(proxy, "setRadius", new Class[] {float.class}, new Object[] {radius}, ShapeParamEx.CLASS_NAME);
    }

    /**
     * setRadiusList
     *
     * @param radiusList radiusList
     */
    public void setRadiusList(float[] radiusList) {
        HwReflectUtil.callDeclaredMethod(proxy, "setRadiusList", new Class[] {float[].class}, new Object[] {radiusList}, ShapeParamEx.CLASS_NAME);
    }

    /**
     * setRect
     *
     * @param rect rect
     */
    public void setRect(RectF rect) {
        HwReflectUtil.callDeclaredMethod(proxy, "setRect", new Class[] {RectF.class}, new Object[] {rect}, ShapeParamEx.CLASS_NAME);
    }

    /**
     * setScale
     *
     * @param xScale xScale
     * @param yScale yScale
     */
    public void setScale(float xScale, float yScale) {
        // Both scales are passed as primitive floats in x, y order.
        HwReflectUtil.callDeclaredMethod(proxy, "setScale", new Class[] {float.class, float.class}, new Object[] {xScale, yScale}, ShapeParamEx.CLASS_NAME);
    }

    public void setShapeType(Shape shapeType) {
        this.shapeType = shapeType;
        // The local field is set before the reflective call. getShapeType therefore reports the
        // new shape whatever the call does, and the local shape is again translated to the
        // framework constant.
        HwReflectUtil.callDeclaredMethod(proxy, "setShapeType", new Class[] {shapeClass}, new Object[] {Shape.getEnumConstant(shapeType)}, ShapeParamEx.CLASS_NAME);
    }

    @Override
    public String toString() {
        Object result = HwReflectUtil.callDeclaredMethod(proxy, "toString", null, null, ShapeParamEx.CLASS_NAME);
        // Delegates to the framework object's toString. Only a null result gives "ShapeParamEx{}".
        return result != null ? result.toString() : "ShapeParamEx{}";
    }
}
