/*
 * Holds the spring parameters for the indicator animations as static volatile fields with static
 * getters. The parameters are stiffness and damping ratio for normal and drag translation, X and Y
 * scale, and alpha, plus two drag velocity factors and a minimum visible scale change. Every
 * setter first checks DEBUG_ENABLED, which is read once when the class loads from a system
 * property fetched through reflection. When that flag is false, the setter only logs a warning and
 * the value stays unchanged. Volatile fields make a value written on one thread visible to readers
 * on other threads. Each field is written on its own, so a stiffness and its damping ratio are not
 * updated together.
 */
package com.hihonor.uikit.hwbottomnavigationview.widget.indicator.spring;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * Translation/Scale/Alpha spring parameters for Indicator.
 */
public final class SpringConfig {
    private static final String LOG_TAG = "SpringConfig";
    private static final String SYSTEM_PROPERTIES_CLASS = "com.hihonor.android.os.SystemPropertiesEx";
    private static final String GET_METHOD_NAME = "get";
    private static final String DEBUGGABLE_PROPERTY_KEY = "hn.uikit.debuggable";
    private static final String DEFAULT_PROPERTY_VALUE = "0";
    /**
     * Evaluated once during class initialization. If the property is absent, the reflective lookup
     * fails, or the lookup returns null, the comparison with "1" is false and every setter is
     * disabled for the life of the loaded class. Changing the property later has no effect.
     */
    private static final boolean DEBUG_ENABLED = "1".equals(getSystemProperty(DEBUGGABLE_PROPERTY_KEY, DEFAULT_PROPERTY_VALUE));

    /**
     * Defaults apply until a debug-mode setter replaces them. In standard spring physics, a
     * damping ratio below 1 lets the value overshoot and oscillate, and a ratio of 1 settles
     * without overshoot.
     */
    private static volatile float translateStiffness = 194.96f;
    private static volatile float translateDampingRatio = 0.8f;
    private static volatile float translateDragStiffness = 986.96f;
    private static volatile float translateDragDampingRatio = 0.5f;
    private static volatile float zoomScaleXStiffness = 300.0f;
    private static volatile float zoomScaleXDampingRatio = 0.48f;
    private static volatile float zoomScaleYStiffness = 300.0f;
    private static volatile float zoomScaleYDampingRatio = 0.42f;
    private static volatile float alphaStiffness = 438.65f;
    /**
     * Alpha uses ratio 1.0, so with standard spring behaviour a fade settles without bouncing past
     * its target, unlike the 0.42 to 0.8 ratios used for scale and translation.
     */
    private static volatile float alphaDampingRatio = 1.0f;

    private static volatile float dragVelocityFactor = 0.03f;      // 拖动转换系数
    private static volatile float virtualDragVelocityFactor = 0.001f;       // 虚拟拖动转换系数

    private static volatile float scaleMinimumVisibleChange = 0.009f;      // 缩放最小变化量

    /**
     * The class has only static members, and the private constructor stops instances from being
     * created.
     */
    private SpringConfig() {
    }

    /**
     * Loads the system properties class by name, looks up its declared get(String, String) and
     * invokes it with a null receiver, as for a static method. Any exception from loading, lookup,
     * invocation or the String cast returns defaultValue. A null result from get is passed through
     * unchanged.
     */
    private static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> clazz = Class.forName(SYSTEM_PROPERTIES_CLASS);
            Method get = clazz.getDeclaredMethod(GET_METHOD_NAME, String.class, String.class);
            // Allows the reflective call even when get is not publicly accessible.
            get.setAccessible(true);
            return (String) get.invoke(null, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Each getter returns the current field value: the built-in default, or the last value
     * accepted by the matching setter in debug mode.
     */
    public static float getAlphaDampingRatio() {
        return alphaDampingRatio;
    }

    public static float getAlphaStiffness() {
        return alphaStiffness;
    }

    public static float getDragVelocityFactor() {
        return dragVelocityFactor;
    }

    public static float getScaleMinimumVisibleChange() {
        return scaleMinimumVisibleChange;
    }

    public static float getTranslateDampingRatio() {
        return translateDampingRatio;
    }

    public static float getTranslateDragDampingRatio() {
        return translateDragDampingRatio;
    }

    public static float getTranslateDragStiffness() {
        return translateDragStiffness;
    }

    public static float getTranslateStiffness() {
        return translateStiffness;
    }

    public static float getVirtualDragVelocityFactor() {
        return virtualDragVelocityFactor;
    }

    public static float getZoomScaleXDampingRatio() {
        return zoomScaleXDampingRatio;
    }

    public static float getZoomScaleXStiffness() {
        return zoomScaleXStiffness;
    }

    public static float getZoomScaleYDampingRatio() {
        return zoomScaleYDampingRatio;
    }

    public static float getZoomScaleYStiffness() {
        return zoomScaleYStiffness;
    }

    /**
     * No range check is made, so in debug mode any float, including negative or NaN, is stored as
     * given. The same rule holds for every setter below.
     */
    public static void setAlphaDampingRatio(float alphaDampingRatio) {
        if (!DEBUG_ENABLED) {
            // With debug off, the rejected value appears only in this warning, and the stored
            // value keeps its previous setting.
            android.util.Log.w(LOG_TAG, "setAlphaDampingRatio: DEBUG mode is off, ignored value=" + alphaDampingRatio);
            return;
        }
        SpringConfig.alphaDampingRatio = alphaDampingRatio;
    }

    public static void setAlphaStiffness(float alphaStiffness) {
        if (!DEBUG_ENABLED) {
            android.util.Log.w(LOG_TAG, "setAlphaStiffness: DEBUG mode is off, ignored value=" + alphaStiffness);
            return;
        }
        SpringConfig.alphaStiffness = alphaStiffness;
    }

    public static void setDragVelocityFactor(float dragVelocityFactor) {
        if (!DEBUG_ENABLED) {
            android.util.Log.w(LOG_TAG, "setDragVelocityFactor: DEBUG mode is off, ignored value=" + dragVelocityFactor);
            return;
        }
        SpringConfig.dragVelocityFactor = dragVelocityFactor;
    }

    public static void setScaleMinimumVisibleChange(float scaleMinimumVisibleChange) {
        if (!DEBUG_ENABLED) {
            android.util.Log.w(LOG_TAG, "setScaleMinimumVisibleChange: DEBUG mode is off, ignored value=" + scaleMinimumVisibleChange);
            return;
        }
        SpringConfig.scaleMinimumVisibleChange = scaleMinimumVisibleChange;
    }

    public static void setTranslateDampingRatio(float translateDampingRatio) {
        if (!DEBUG_ENABLED) {
            android.util.Log.w(LOG_TAG, "setTranslateDampingRatio: DEBUG mode is off, ignored value=" + translateDampingRatio);
            return;
        }
        SpringConfig.translateDampingRatio = translateDampingRatio;
    }

    public static void setTranslateDragDampingRatio(float translateDragDampingRatio) {
        if (!DEBUG_ENABLED) {
            android.util.Log.w(LOG_TAG, "setTranslateDragDampingRatio: DEBUG mode is off, ignored value=" + translateDragDampingRatio);
            return;
        }
        SpringConfig.translateDragDampingRatio = translateDragDampingRatio;
    }

    public static void setTranslateDragStiffness(float translateDragStiffness) {
        if (!DEBUG_ENABLED) {
            android.util.Log.w(LOG_TAG, "setTranslateDragStiffness: DEBUG mode is off, ignored value=" + translateDragStiffness);
            return;
        }
        SpringConfig.translateDragStiffness = translateDragStiffness;
    }

    public static void setTranslateStiffness(float translateStiffness) {
        if (!DEBUG_ENABLED) {
            android.util.Log.w(LOG_TAG, "setTranslateStiffness: DEBUG mode is off, ignored value=" + translateStiffness);
            return;
        }
        SpringConfig.translateStiffness = translateStiffness;
    }

    public static void setVirtualDragVelocityFactor(float virtualDragVelocityFactor) {
        if (!DEBUG_ENABLED) {
            android.util.Log.w(LOG_TAG, "setVirtualDragVelocityFactor: DEBUG mode is off, ignored value=" + virtualDragVelocityFactor);
            return;
        }
        SpringConfig.virtualDragVelocityFactor = virtualDragVelocityFactor;
    }

    public static void setZoomScaleXDampingRatio(float zoomScaleXDampingRatio) {
        if (!DEBUG_ENABLED) {
            android.util.Log.w(LOG_TAG, "setZoomScaleXDampingRatio: DEBUG mode is off, ignored value=" + zoomScaleXDampingRatio);
            return;
        }
        SpringConfig.zoomScaleXDampingRatio = zoomScaleXDampingRatio;
    }

    public static void setZoomScaleXStiffness(float zoomScaleXStiffness) {
        if (!DEBUG_ENABLED) {
            android.util.Log.w(LOG_TAG, "setZoomScaleXStiffness: DEBUG mode is off, ignored value=" + zoomScaleXStiffness);
            return;
        }
        SpringConfig.zoomScaleXStiffness = zoomScaleXStiffness;
    }

    public static void setZoomScaleYDampingRatio(float zoomScaleYDampingRatio) {
        if (!DEBUG_ENABLED) {
            android.util.Log.w(LOG_TAG, "setZoomScaleYDampingRatio: DEBUG mode is off, ignored value=" + zoomScaleYDampingRatio);
            return;
        }
        SpringConfig.zoomScaleYDampingRatio = zoomScaleYDampingRatio;
    }

    public static void setZoomScaleYStiffness(float zoomScaleYStiffness) {
        if (!DEBUG_ENABLED) {
            android.util.Log.w(LOG_TAG, "setZoomScaleYStiffness: DEBUG mode is off, ignored value=" + zoomScaleYStiffness);
            return;
        }
        SpringConfig.zoomScaleYStiffness = zoomScaleYStiffness;
    }
}
