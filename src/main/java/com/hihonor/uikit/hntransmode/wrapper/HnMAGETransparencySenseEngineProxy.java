package com.hihonor.uikit.hntransmode.wrapper;

import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import com.hihonor.uikit.hnmagicsystem.utils.HwReflectUtil;

import java.util.ArrayList;

/**
 * Reflection proxy for HnMAGETransparencySenseEngine.
 */
public class HnMAGETransparencySenseEngineProxy {

    private static final String ENGINE_CLASS_NAME = "com.hihonor.android.vieweffect.HnMAGETransparencySenseEngine";
    private static final String INNER_SHADOW_PARAMETER_CLASS_NAME = "com.hihonor.android.vieweffect.HnMAGETransparencySenseEngine$HnMAGEInnerShadowParameter";
    private Object engine;

    /**
     * Instantiates a new Hn mage transparency sense engine.
     */
    public HnMAGETransparencySenseEngineProxy() {
        // Every method below that checks engine for null returns without effect when this instance
        // is null.
        engine = HwReflectUtil.getConstructedInstance(ENGINE_CLASS_NAME, null, null);
    }

    /**
     * Config high light stroke with two edge colors and two edge widths.
     *
     * @param edge1Color           the first edge color
     * @param edge2Color           the second edge color
     * @param edge1Width           the first edge width
     * @param edge2Width           the second edge width
     * @param dissolveDisRange     the dissolve distance ranges
     * @param dissolveDisPartition the dissolve distance partitions
     */
    public void configHighLightStroke(
        int edge1Color,
        int edge2Color,
        float edge1Width,
        float edge2Width,
        long[] dissolveDisRange,
        float[] dissolveDisPartition) {
        if (engine == null) {
            return;
        }
        // The Class array must match the engine method's parameter types in order. Primitive
        // arguments are boxed and matched against int.class and float.class. This overload takes
        // two colors and two widths; the one below takes one color, one width and a view bound.
        HwReflectUtil.callMethod(engine, "configHighLightStroke",
            new Class[] {int.class, int.class, float.class, float.class, long[].class, float[].class},
            new Object[] {edge1Color, edge2Color, edge1Width, edge2Width, dissolveDisRange, dissolveDisPartition},
            ENGINE_CLASS_NAME);
    }

    /**
     * Config high light stroke.
     *
     * @param edgeColor            the edge color
     * @param edgeWidth            the edge width
     * @param viewBound            the view bound
     * @param dissolveDisRange     the dissolve distance ranges
     * @param dissolveDisPartition the dissolve distance partitions
     */
    public void configHighLightStroke(int edgeColor, float edgeWidth, Rect viewBound,
        long[] dissolveDisRange, float[] dissolveDisPartition) {
        if (engine == null) {
            return;
        }
        HwReflectUtil.callMethod(engine, "configHighLightStroke",
            new Class[] {int.class, float.class, Rect.class, long[].class, float[].class},
            new Object[] {edgeColor, edgeWidth, viewBound, dissolveDisRange, dissolveDisPartition},
            ENGINE_CLASS_NAME);
    }

    /**
     * Config drop shadow.
     *
     * @param dropShadowA  drop shadow a
     * @param dxShadowRate drop shadow dx
     * @param dyShadowRate drop shadow dy
     * @param atmosphereDx atmosphere dx
     */
    public void configDropShadow(float dropShadowA, int dxShadowRate, float dyShadowRate, float atmosphereDx) {
        // dxShadowRate is declared int while the other three are float, so int.class must stay
        // second in the Class array.
        HwReflectUtil.callMethod(engine, "configDropShadow",
            new Class[] {float.class, int.class, float.class, float.class},
            new Object[] {dropShadowA, dxShadowRate, dyShadowRate, atmosphereDx},
            ENGINE_CLASS_NAME);
    }

    /**
     * Config high light stroke blend mode.
     *
     * @param blendMode the blend mode
     */
    public void configHighLightStrokeBlendMode(BlendMode blendMode) {
        HwReflectUtil
            .callMethod(engine, "configHighLightStrokeBlendMode", new Class[] {BlendMode.class}, new Object[] {blendMode},
                ENGINE_CLASS_NAME);
    }

    /**
     * Config inner shadows.
     *
     * @param configs the configs
     */
    public void configInnerShadows(ArrayList<HnMAGEInnerShadowParameter> configs) {
        if (engine == null) {
            return;
        }
        // A null configs list or a null element throws inside the loop and is swallowed by the
        // catch, so nothing reaches the engine in that case.
        try {
            // Declared as ArrayList because the engine method is looked up with ArrayList.class.
            ArrayList<Object> tmpList = new ArrayList<>();
            for (HnMAGEInnerShadowParameter config : configs) {
                // Wrappers whose engine object could not be built are dropped, so the list sent
                // may be shorter than configs, or empty.
                if (config.shadowParameter != null) {
                    tmpList.add(config.shadowParameter);
                }
            }
            HwReflectUtil.callMethod(engine, "configInnerShadows",
                new Class[] {ArrayList.class},
                new Object[] {tmpList},
                ENGINE_CLASS_NAME);
        } catch (Throwable tr) {
        }
    }

    /**
     * Draw drop shadow.
     *
     * @param cnsv the canvas
     * @param path the path
     */
    public void drawDropShadow(Canvas cnsv, Path path) {
        if (engine == null) {
            return;
        }
        HwReflectUtil.callMethod(engine, "drawDropShadow", new Class[] {Canvas.class, Path.class},
            new Object[] {cnsv, path}, ENGINE_CLASS_NAME);
    }

    /**
     * Draw high light stroke.
     *
     * @param canvas       the canvas
     * @param highLightOut the high light out
     */
    public void drawHighLightStroke(Canvas canvas, Path highLightOut) {
        if (engine == null) {
            return;
        }
        HwReflectUtil.callMethod(engine, "drawHighLightStroke", new Class[] {Canvas.class, Path.class},
            new Object[] {canvas, highLightOut}, ENGINE_CLASS_NAME);
    }

    /**
     * Draw inner shadows.
     *
     * @param canvas   the canvas
     * @param viewRect the view rect
     * @param path     the path
     */
    public void drawInnerShadows(Canvas canvas, Rect viewRect, Path path) {
        if (engine == null) {
            return;
        }
        HwReflectUtil.callMethod(engine, "drawInnerShadows", new Class[] {Canvas.class, Rect.class, Path.class},
            new Object[] {canvas, viewRect, path}, ENGINE_CLASS_NAME);
    }

    /**
     * HnMAGEInnerShadowParameter.
     */
    public static class HnMAGEInnerShadowParameter {
        /**
         * The wrapped engine inner shadow parameter instance.
         */
        public Object shadowParameter;
        /**
         * Local copies of the gradient partitions, so the getters still answer when
         * shadowParameter is null.
         */
        private float[] gradientStart;
        private float[] gradientEnd;

        /**
         * Instantiates a new hn mage inner shadow parameter.
         *
         * @param innerShadowColor  the inner shadow color
         * @param shadowAlpha       the shadow alpha
         * @param shadowStartRadius the shadow start radius
         * @param shadowRadius      the shadow radius
         * @param alpha             the alpha
         * @param blendMode         the blend mode
         * @param gradientStart     the gradient start partition
         * @param gradientEnd       the gradient end partition
         * @param directionRange    the direction range
         * @param directionAlpha    the direction alpha
         */
        public HnMAGEInnerShadowParameter(int innerShadowColor,
            float shadowAlpha, float shadowStartRadius, float shadowRadius, int alpha, BlendMode blendMode,
            float[] gradientStart, float[] gradientEnd, long[] directionRange, float[] directionAlpha) {
            // Stored before the reflective construction, so the getters return these arrays even
            // if that construction yields null.
            this.gradientStart = gradientStart;
            this.gradientEnd = gradientEnd;

            // The Class array must match the inner class constructor: ten parameters in exactly
            // this order.
            shadowParameter = HwReflectUtil
                .getConstructedInstance(INNER_SHADOW_PARAMETER_CLASS_NAME,
                    new Class[] {int.class, float.class, float.class, float.class, int.class, BlendMode.class,
                        float[].class, float[].class, long[].class, float[].class},
                    new Object[] {innerShadowColor, shadowAlpha, shadowStartRadius, shadowRadius, alpha, blendMode,
                        gradientStart, gradientEnd, directionRange, directionAlpha});
        }

        /**
         * Gets gradient end partition.
         *
         * @return the gradient end partition
         */
        public float[] getGradientEnd() {
            return gradientEnd;
        }

        /**
         * Gets gradient start partition.
         *
         * @return the gradient start partition
         */
        public float[] getGradientStart() {
            return gradientStart;
        }

        /**
         * Sets gradient end partition.
         *
         * @param gradientEnd the gradient end partition
         */
        public void setGradientEnd(float[] gradientEnd) {
            // The local field is updated first, so getGradientEnd shows the new value even when
            // there is no engine object to forward to.
            this.gradientEnd = gradientEnd;
            if (shadowParameter == null) {
                return;
            }
            // The method is looked up on the runtime class of shadowParameter rather than by class
            // name.
            HwReflectUtil.callMethod(shadowParameter, "setGradientEnd",
                new Class[] {float[].class},
                new Object[] {gradientEnd},
                shadowParameter.getClass());
        }

        /**
         * Sets gradient start partition.
         *
         * @param gradientStart the gradient start partition
         */
        public void setGradientStart(float[] gradientStart) {
            // Same order as setGradientEnd: local field first, then forward only when the engine
            // object exists.
            this.gradientStart = gradientStart;
            if (shadowParameter == null) {
                return;
            }
            HwReflectUtil.callMethod(shadowParameter, "setGradientStart",
                new Class[] {float[].class},
                new Object[] {gradientStart},
                shadowParameter.getClass());
        }
    }
}
