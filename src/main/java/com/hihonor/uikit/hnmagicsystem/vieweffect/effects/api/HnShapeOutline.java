package com.hihonor.uikit.hnmagicsystem.vieweffect.effects.api;

import android.graphics.Path;
import android.graphics.Rect;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hnmagicsystem.utils.HwReflectUtil;

/**
 * Wrapper over a framework HnShapeOutline reached by reflection. Every method is a no-op or
 * returns a default when nativeOutline is null.
 */
public class HnShapeOutline {
    private static final String className = "com.hihonor.android.vieweffect.effects.api.HnShapeOutline";
    public static final String TAG = "Uikit_HnShapeOutline";
    private Object nativeOutline;

    /**
     * Value last read from the framework object's mRect field by getRect(). It is null when there
     * is no native outline or the field holds no Rect.
     */
    public Rect mRect;

    public HnShapeOutline() {
        // Builds a fresh framework outline. nativeOutline is whatever getConstructedInstance
        // returns, so later calls must tolerate null.
        nativeOutline = HwReflectUtil.getConstructedInstance(className, new Class[]{}, new Object[]{});
    }

    /**
     * Used to set the outline of circle.
     *
     * @param left The X coordinate of the upper-left corner of a rectangle.
     * @param top The Y coordinate of the upper-left corner of the rectangle.
     * @param right The X coordinate of the lower-right corner of the rectangle.
     * @param bottom The Y coordinate of the lower-right corner of the rectangle.
     */
    public void setOval(int left, int top, int right, int bottom) {
        if (nativeOutline != null) {
            HwReflectUtil.callDeclaredMethod(nativeOutline, "setOval",
                    new Class[]{int.class, int.class, int.class, int.class},
                    new Object[]{left, top, right, bottom}, className);
        }
    }

    /**
     * Used to set the outline of the rounded rectangle.
     *
     * @param left The X coordinate of the upper left corner of the rectangle.
     * @param top The Y coordinate of the upper left corner of the rectangle.
     * @param right The X coordinate of the lower right corner of the rectangle.
     * @param bottom The Y coordinate of the lower right corner of the rectangle.
     * @param radius Round corner radius.
     */
    public void setRoundRect(int left, int top, int right, int bottom, float radius) {
        if (nativeOutline != null) {
            HwReflectUtil.callDeclaredMethod(nativeOutline, "setRoundRect",
                    new Class[]{int.class, int.class, int.class, int.class, float.class},
                    new Object[]{left, top, right, bottom, radius}, className);
            mRect = getRect();
        }
    }

    /**
     * Wraps a framework HnShapeOutline object.
     *
     * @param shapeOutline framework HnShapeOutline object; {@code null} is logged as an error.
     */
    public HnShapeOutline(Object shapeOutline) {
        // A null argument is only logged. The wrapper then holds null, setters do nothing,
        // getRadius returns 0 and getRect returns null.
        if (shapeOutline == null) {
            HnLogger.error(TAG, "hnShapeOutline is null");
        }
        nativeOutline = shapeOutline;
        mRect = getRect();
    }

    /**
     * Used to set the outline to circle.
     *
     * @param rect Rect of the circle.
     */
    public void setOval(Rect rect) {
        if (nativeOutline != null) {
            HwReflectUtil.callDeclaredMethod(nativeOutline, "setOval",
                new Class[]{Rect.class}, new Object[]{rect}, className);
            mRect = getRect();
        }
    }

    /**
     * Used to set the outline of the rounded rectangle.
     *
     * @param rect Rect of the rounded rectangle.
     * @param radius Round corner radius.
     */
    public void setRoundRect(Rect rect, float radius) {
        if (nativeOutline != null) {
            HwReflectUtil.callDeclaredMethod(nativeOutline, "setRoundRect",
                new Class[]{Rect.class, float.class}, new Object[]{rect, radius}, className);
            mRect = getRect();
        }
    }

    /**
     * Lets set() reach another wrapper's framework object.
     */
    private Object getNativeOutline() {
        return nativeOutline;
    }

    /**
     * Get the rounded corner radius.
     *
     * @return float.
     */
    public float getRadius() {
        // 0.0f is returned when there is no native outline or the framework result is not a Float.
        float radius = 0.0f;
        if (nativeOutline != null) {
            Object mediaOpResult = HwReflectUtil.callDeclaredMethod(nativeOutline,
                "getRadius", new Class<?>[]{}, new Object[]{}, className);
            if (mediaOpResult instanceof Float) {
                radius = (float) mediaOpResult;
            }
        }
        return radius;
    }

    /**
     * Get the outline Rectangle.
     *
     * @return Rect Rectangle.
     */
    public Rect getRect() {
        if (nativeOutline != null) {
            // Reads the framework field directly instead of calling a getter. A missing field or a
            // non-Rect value gives null.
            Object rect = HwReflectUtil.getObject(nativeOutline, "mRect", className);
            if (rect instanceof Rect) {
                return (Rect) rect;
            }
        }
        return null;
    }

    /**
     * Copies the given outline into this one.
     *
     * @param src HnShapeOutline.
     */
    public void set(HnShapeOutline src) {
        // Copying from null, or into a wrapper without a framework object, does nothing.
        if (src == null || nativeOutline == null) {
            return;
        }
        // The framework set() takes its own outline type. The parameter class is therefore loaded
        // by name, and src's framework object is passed instead of the wrapper. If the class
        // cannot be found, the error is logged and both this outline and mRect stay unchanged.
        try {
            HwReflectUtil.callDeclaredMethod(nativeOutline, "set",
                new Class[]{Class.forName(className)}, new Object[]{src.getNativeOutline()}, className);
            mRect = getRect();
        } catch (ClassNotFoundException e) {
            HnLogger.error(TAG, "set, " + e.getMessage());
        }
    }

    /**
     * The transparency of the outline.
     *
     * @param alpha indicates the transparency.
     */
    public void setAlpha(float alpha) {
        if (nativeOutline != null) {
            HwReflectUtil.callDeclaredMethod(nativeOutline, "setAlpha",
                new Class[]{float.class}, new Object[]{alpha}, className);
        }
    }

    /**
     * Sets a custom convex path for the outline.
     *
     * @param convexPath convex path of the outline.
     */
    public void setConvexPath(Path convexPath) {
        if (nativeOutline != null) {
            HwReflectUtil.callDeclaredMethod(nativeOutline, "setConvexPath",
                new Class[]{Path.class}, new Object[]{convexPath}, className);
        }
    }

    /**
     * Expand or contract the edges by certain boundary.
     *
     * @param dx The edges of the outline are expanded or contracted in the horizontal direction.
     * @param dy The edges of the outline are expanded or contracted in the vertical direction.
     */
    public void setOffset(int dx, int dy) {
        if (nativeOutline != null) {
            HwReflectUtil.callDeclaredMethod(nativeOutline, "setOffset",
                new Class[]{int.class, int.class}, new Object[]{dx, dy}, className);
        }
    }

    /**
     * Sets a path for the outline.
     *
     * @param path path of the outline.
     */
    public void setPath(Path path) {
        if (nativeOutline != null) {
            HwReflectUtil.callDeclaredMethod(nativeOutline, "setPath",
                new Class[]{Path.class}, new Object[]{path}, className);
        }
    }

    /**
     * Rectangle outline Settings.
     *
     * @param left The X coordinate of the upper-left corner of a rectangle.
     * @param top The Y coordinate of the upper-left corner of the rectangle.
     * @param right The X coordinate of the lower-right corner of the rectangle.
     * @param bottom The Y coordinate of the lower-right corner of the rectangle.
     */
    public void setRect(int left, int top, int right, int bottom) {
        if (nativeOutline != null) {
            HwReflectUtil.callDeclaredMethod(nativeOutline, "setRect",
                new Class[]{int.class, int.class, int.class, int.class},
                new Object[]{left, top, right, bottom}, className);
        }
    }

    /**
     * Replaces the wrapped framework outline object and returns this wrapper.
     *
     * @param rawOutline framework HnShapeOutline object; {@code null} is logged as an error.
     */
    public HnShapeOutline updateOutline(Object rawOutline) {
        // As with the wrapping constructor, a null object is only logged. Returns this so calls
        // can be chained.
        if (rawOutline == null) {
            HnLogger.error(TAG, "hnShapeOutline is null");
        }
        nativeOutline = rawOutline;
        mRect = getRect();
        return this;
    }
}
