/*
 * Runnable that defers one of four static h.a_2 helpers, passing the captured owner and session to
 * whichever one the action code selects.
 */
package unnamed;

import androidx.media3.exoplayer.drm.h;

public final class DrmSessionTask implements Runnable {
    public final int action;
    public final h.a_2 owner;
    public final h session;

    public DrmSessionTask(h.a_2 owner, h session, int i) {
        this.action = i;
        this.owner = owner;
        this.session = session;
    }

    @Override
    public final void run() {
        int i = this.action;
        h session = this.session;
        h.a_2 owner = this.owner;
        // 0 calls f, 1 calls a, 2 calls d, and any other value, such as 3 or -1, calls b.
        switch (i) {
            case 0:
                h.a_2.f(owner, session);
                return;
            case 1:
                h.a_2.a(owner, session);
                return;
            case 2:
                h.a_2.d(owner, session);
                return;
            default:
                h.a_2.b(owner, session);
                return;
        }
    }
}
