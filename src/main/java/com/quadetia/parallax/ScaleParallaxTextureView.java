/*
 * Builds scale parallax on a texture view. The constructor hands a ScaleParallaxRenderer to the
 * parent's init and turns on tilt control. parseElement applies the element's attributes to that
 * renderer before the parent reads the rest.
 */
package com.quadetia.parallax;

import android.content.Context;

import com.quadetia.engine.EngineUtil;

import org.xmlpull.v1.XmlPullParser;

import unnamed.AbstractLogger;
import unnamed.ScaleParallaxRenderer;

/**
 * Scale parallax on a GLTextureView (the engine's renderMode 1), with the same attributes as
 * ScaleParallaxSurfaceView.
 */
public class ScaleParallaxTextureView extends ParallaxTextureView {
    public static final String TAG = "ScaleParallax";
    /**
     * Field initializers run after the super constructor, so context is already set when this
     * renderer is made.
     */
    private final ScaleParallaxRenderer parallaxRenderer = new ScaleParallaxRenderer(context);

    public ScaleParallaxTextureView(Context context, EngineUtil engine) {
        super(context, engine);
        init(parallaxRenderer);
        setControlMode(0);
    }

    @Override
    public boolean parseElement(XmlPullParser parser, String tagName) {
        try {
            // A malformed number throws here, so it is logged and the element yields false without
            // the parent parsing it.
            ScaleParallaxSurfaceView.applyAttributes(parser, parallaxRenderer);
            return super.parseElement(parser, tagName);
        } catch (Throwable e) {
            AbstractLogger.getInstance().w(TAG, e.getMessage());
        }
        return false;
    }
}
