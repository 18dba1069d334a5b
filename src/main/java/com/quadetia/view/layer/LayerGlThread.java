/*
 * Draws one frame per loop pass for the layer view. A pending source change, requested through the
 * shared static flag, is applied first; then the renderer draws and the EGL buffers are swapped.
 */
package com.quadetia.view.layer;

import android.opengl.EGL14;

import java.util.concurrent.atomic.AtomicBoolean;

public class LayerGlThread extends BaseTextureView.RenderThread<MultiLayerView.LayerRenderImpl> {
    private static final String TAG = "GLThread";

    private final AtomicBoolean mIsIntercepts = new AtomicBoolean(false);

    /**
     * Static and replaced on every construction, so only the flag of the most recently built
     * thread is checked.
     */
    public static AtomicBoolean mIsChangeSource;

    public LayerGlThread(MultiLayerView.LayerRenderImpl renderer) {
        super(renderer);
        mIsChangeSource = new AtomicBoolean(false);
    }

    @Override
    public void drawFrame() {

        if (mIsChangeSource != null && mIsChangeSource.get()) {
            if (getRender() != null) {
                getRender().changeSource();
                // Cleared only after changeSource ran, so a request made while no renderer exists
                // waits for a later frame.
                mIsChangeSource.set(false);
            }

        }

        if (getRender() != null) {
            getRender().drawFrame();
        }
        EGL14.eglSwapBuffers(getEGLDisplay(), getEGLSurface());

    }

    public boolean interceptsDraw() {
        return mIsIntercepts.get();
    }

    public void setIsIntercepts(boolean isIntercepts) {
        mIsIntercepts.set(isIntercepts);
    }
}
