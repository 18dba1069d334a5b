// Stand-in for the vendor fork of the libgdx Android backend's view controller (its minified name
// com.badlogic.gdx.backends.android.honor.e, as callers use it): makes the texture view for an
// application listener. The GL engine is not rebuilt here: nothing is rendered, the listener is not
// started and there is no Graphics (plain stand-in).
package com.badlogic.gdx.backends.android.honor;

import android.content.Context;
import android.view.View;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Graphics;

public class e {
    private final Context context;
    private GLTextureView20 view;
    private boolean rendering = true;

    public e(Context context) {
        this.context = context;
    }

    public View initializeForView(ApplicationListener listener, Object config) {
        view = new GLTextureView20(context);
        return view;
    }

    public Graphics getGraphics() {
        return null;
    }

    public void resumeRendering(String reason) {
        rendering = true;
    }

    public void pauseRendering(String reason) {
        rendering = false;
    }

    /** Asks for a frame; with no renderer only the view is invalidated. */
    public void requestRender(String reason) {
        if (rendering && view != null) {
            view.postInvalidate();
        }
    }

    public void release() {
        if (view != null) {
            view.release();
            view = null;
        }
    }
}
