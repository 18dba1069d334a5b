/*
 * Runnable that holds one of two deferred calls and performs it when run; which call depends on
 * the constructor used. The String/Set constructor sets it up for
 * ThemeApplyHelper2.applyStateBackToServerNoRetry, and the GLTextureView20/SurfaceTexture
 * constructor sets it up for the static GLTextureView20.m. The int fields go unchanged to
 * whichever call runs.
 */
package unnamed;

import android.graphics.SurfaceTexture;

import com.badlogic.gdx.backends.android.honor.GLTextureView20;

import java.util.Set;

public final class DispatchRunnable27 implements Runnable {
    /**
     * Set to 0 by the String/Set constructor and 1 by the view/texture one; run() treats any value
     * other than 0 as the texture case.
     */
    public final int kind;
    public final int width;
    public final Object target;
    public final Object payload;
    public final int height;
    public final int depth;

    public DispatchRunnable27(int width, String target, Set payload, int height, int depth) {
        this.kind = 0;
        this.width = width;
        this.target = target;
        this.payload = payload;
        this.height = height;
        this.depth = depth;
    }

    public DispatchRunnable27(GLTextureView20 target, SurfaceTexture payload, int width, int height, int depth) {
        this.kind = 1;
        this.target = target;
        this.payload = payload;
        this.width = width;
        this.height = height;
        this.depth = depth;
    }

    @Override
    public final void run() {
        // The casts below depend on kind matching the constructor that stored target and payload;
        // a mismatch would throw ClassCastException.
        switch (this.kind) {
            case 0: {
                String target = (String) this.target;
                Set payload = (Set) this.payload;
                ThemeApplyHelper2.applyStateBackToServerNoRetry(this.width, target, payload, height, depth);
                return;
            }
            default: {
                SurfaceTexture payload = (SurfaceTexture) this.payload;
                int width = this.width;
                GLTextureView20.m((GLTextureView20) this.target, payload, width, height, depth);
                return;
            }
        }
    }
}
