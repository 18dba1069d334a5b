package com.quadetia.parallax;

import android.content.Context;

import com.quadetia.engine.EngineUtil;

import org.xmlpull.v1.XmlPullParser;

import unnamed.AbstractLogger;
import unnamed.ScaleParallaxRenderer;

/**
 * Scale parallax on a GLSurfaceView (the engine's renderMode 0): up to three layers that shift and
 * scale against one another as the device tilts, drawn by ScaleParallaxRenderer. The renderer's
 * settings come from the element's attributes: blur (px), radius, rotateRate, and the per-layer
 * lists translations and scales (given together, "a;b;c").
 */
public class ScaleParallaxSurfaceView extends ParallaxSurfaceView {
    public static final String TAG = "ScaleParallax";
    private final ScaleParallaxRenderer parallaxRenderer = new ScaleParallaxRenderer(context);

    public ScaleParallaxSurfaceView(Context context, EngineUtil engine) {
        super(context, engine);
        init(parallaxRenderer);
        setControlMode(0);
    }

    @Override
    public boolean parseElement(XmlPullParser parser, String tagName) {
        try {
            applyAttributes(parser, parallaxRenderer);
            return super.parseElement(parser, tagName);
        } catch (Throwable e) {
            AbstractLogger.getInstance().w(TAG, e.getMessage());
        }
        return false;
    }

    /** Hands the element's attributes to the renderer; a missing one keeps the renderer's default. */
    static void applyAttributes(XmlPullParser parser, ScaleParallaxRenderer renderer) {
        String blur = parser.getAttributeValue(null, "blur");
        if (blur != null) {
            renderer.setmBlur(Float.parseFloat(blur));
        }
        String radius = parser.getAttributeValue(null, "radius");
        if (radius != null) {
            renderer.setRadius(Float.parseFloat(radius));
        }
        String rotateRate = parser.getAttributeValue(null, "rotateRate");
        if (rotateRate != null) {
            renderer.setRotateRate(Float.parseFloat(rotateRate));
        }
        float[] translations = parseTriple(parser.getAttributeValue(null, "translations"));
        float[] scales = parseTriple(parser.getAttributeValue(null, "scales"));
        if (translations != null && scales != null) {
            renderer.setParams(translations, scales);
        }
    }

    /** "a;b;c" as three floats, or null when absent or shorter. */
    private static float[] parseTriple(String value) {
        if (value == null) {
            return null;
        }
        String[] parts = value.split(";");
        if (parts.length < 3) {
            return null;
        }
        float[] result = new float[3];
        for (int i = 0; i < 3; i++) {
            result[i] = Float.parseFloat(parts[i].trim());
        }
        return result;
    }
}
