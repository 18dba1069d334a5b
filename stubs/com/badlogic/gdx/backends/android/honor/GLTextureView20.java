// Stand-in for the vendor fork of the libgdx Android backend's GLES 2.0 texture view
// (com.badlogic.gdx.backends.android.honor.GLTextureView20): release() drops its listeners and surface.
// No GL rendering (plain stand-in).
package com.badlogic.gdx.backends.android.honor;

import android.content.Context;
import android.util.AttributeSet;

public class GLTextureView20 extends GLTextureView {
    private boolean released;

    public GLTextureView20(Context context) {
        super(context);
    }

    public GLTextureView20(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void release() {
        released = true;
        setSurfaceTextureListener(null);
    }

    public boolean isReleased() {
        return released;
    }
}
