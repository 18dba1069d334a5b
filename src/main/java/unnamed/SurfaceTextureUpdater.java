/*
 * Runnable that forwards a stored view and SurfaceTexture to one of two static GLTextureView20
 * methods, l for mode 0 and j for any other mode, so the chosen call runs wherever the Runnable is
 * executed.
 */
package unnamed;

import android.graphics.SurfaceTexture;

import com.badlogic.gdx.backends.android.honor.GLTextureView20;

public final class SurfaceTextureUpdater implements Runnable {
    public final int mode;
    public final GLTextureView20 view;
    public final SurfaceTexture texture;

    /**
     * The trailing int is the mode.
     */
    public SurfaceTextureUpdater( GLTextureView20 view, SurfaceTexture surfaceTexture, int i) {
        this.mode = i;
        this.view = view;
        this.texture = surfaceTexture;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                GLTextureView20.l(this.view, this.texture);
                return;
            default:
                GLTextureView20.j(this.view, this.texture);
                return;
        }
    }
}
