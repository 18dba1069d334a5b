/*
 * A Runnable that stores a target, a payload and a long, and on run() makes one of three calls
 * chosen by type.
 */
package unnamed;

public final class TypedRunnable implements Runnable {
    // Selects which call run() makes.
    public final int type;
    public final long value;
    public final Object target;
    public final Object payload;

    /**
     * This constructor fixes type to 1, so run() passes the value, target and payload to
     * yads.rp0.a.
     */
    public TypedRunnable(long value, yads.st1 target, yads.tt1 payload) {
        this.type = 1;
        this.value = value;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Any type other than 0 or 1 falls through to the default branch, which casts the target to
     * yads.ug3.
     */
    public TypedRunnable(Object target, Object payload, long value, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                long value = this.value;
                androidx.media3.exoplayer.video.m.a_2.j((androidx.media3.exoplayer.video.m.a_2) this.target, this.payload, value);
                return;
            case 1:
                Object payload = this.payload;
                yads.rp0.a(this.value, (yads.st1) this.target, (yads.tt1) payload);
                return;
            default:
                ((yads.ug3) this.target).a(this.payload, this.value);
                return;
        }
    }
}
