/*
 * Runnable that calls one of two static methods on yads.lg3 with the stored target, chosen by the
 * action code passed to the constructor.
 */
package unnamed;

public final class LgTaskRunner implements Runnable {
    public final int action;

    public final yads.lg3 target;

    public LgTaskRunner(yads.lg3 target, int i) {
        this.action = i;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        yads.lg3 target = this.target;
        // Only code 0 runs a, and every other code, not just 1, runs c.
        switch (i) {
            case 0:
                yads.lg3.a(target);
                return;
            default:
                yads.lg3.c(target);
                return;
        }
    }
}
