// Stand-in for the vendor fork of the libgdx Android backend's GLTextureView
// (com.badlogic.gdx.backends.android.honor): a TextureView that several SurfaceTextureListeners can
// observe. The GL renderer of the fork is not rebuilt here (plain stand-in: it draws nothing).
package com.badlogic.gdx.backends.android.honor;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    private final List<SurfaceTextureListener> listeners = new CopyOnWriteArrayList<>();

    public GLTextureView(Context context) {
        this(context, null);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setSurfaceTextureListener(this);
    }

    public void addSurfaceTextureListener(SurfaceTextureListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeSurfaceTextureListener(SurfaceTextureListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        for (SurfaceTextureListener l : listeners) {
            l.onSurfaceTextureAvailable(surface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        for (SurfaceTextureListener l : listeners) {
            l.onSurfaceTextureSizeChanged(surface, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        boolean release = true;
        for (SurfaceTextureListener l : listeners) {
            release &= l.onSurfaceTextureDestroyed(surface);
        }
        return release;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        for (SurfaceTextureListener l : listeners) {
            l.onSurfaceTextureUpdated(surface);
        }
    }
}
