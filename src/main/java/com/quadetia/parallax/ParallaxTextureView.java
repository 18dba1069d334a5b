package com.quadetia.parallax;

import android.content.Context;

import com.dorbebex.vieweffect.glview.GLTextureView;
import com.quadetia.engine.EngineUtil;

import org.xmlpull.v1.XmlPullParser;

import unnamed.ParallaxBaseRender;
import unnamed.XmlElementParser;

/**
 * A parallax element on a GLTextureView (the engine's renderMode 1): its layers drawn by the
 * renderer given to init, the eye moved by the device's tilt in control mode 0 while the window
 * is shown.
 */
public class ParallaxTextureView extends GLTextureView implements XmlElementParser {
    protected final Context context;
    protected final EngineUtil engine;
    public ParallaxBaseRender renderer;
    private final ParallaxLayers layers;

    public ParallaxTextureView(Context context, EngineUtil engine) {
        super(context);
        this.context = context;
        this.engine = engine;
        this.layers = new ParallaxLayers(engine, this::requestRender);
    }

    public void init(ParallaxBaseRender renderer) {
        this.renderer = renderer;
        layers.init(renderer);
        setEGLContextClientVersion(2);
        setRenderer(renderer);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    /**
     * 0: the layers follow the device's tilt; other values leave them still.
     */
    public void setControlMode(int mode) {
        layers.setControlMode(mode);
    }

    @Override
    public boolean parseElement(XmlPullParser parser, String tagName) {
        return layers.parseElement(parser, tagName, this);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            layers.start(context);
        } else {
            layers.stop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        layers.stop();
        if (renderer != null) {
            queueEvent(renderer::onDestroy);
        }
        super.onDetachedFromWindow();
    }
}
