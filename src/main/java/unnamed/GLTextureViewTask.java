/*
 * Runnable that calls a static GLTextureView20 method on the stored view: k when kind is 0, and n
 * for any other kind.
 */
package unnamed;

import com.badlogic.gdx.backends.android.honor.GLTextureView20;

public final class GLTextureViewTask implements Runnable {
    public final int kind;
    public final GLTextureView20 view;

    public GLTextureViewTask(GLTextureView20 view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                GLTextureView20.k(this.view);
                return;
            default:
                GLTextureView20.n(this.view);
                return;
        }
    }
}
