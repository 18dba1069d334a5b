/*
 * Runnable that defers one static h.a_2 call on the stored owner and session, chosen by kind. Kind
 * 0 calls b, 1 calls c, 2 calls a, and any other value calls f.
 */
package unnamed;

import com.google.android.exoplayer2.drm.h;

public final class DrmRunnable implements Runnable {
    public final int kind;

    public final h.a_2 owner;
    public final h session;

    public DrmRunnable(h.a_2 owner, h session, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.session = session;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                h.a_2.b(this.owner, this.session);
                return;
            case 1:
                h.a_2.c(this.owner, this.session);
                return;
            case 2:
                h.a_2.a(this.owner, this.session);
                return;
            default:
                h.a_2.f(this.owner, this.session);
                return;
        }
    }
}
