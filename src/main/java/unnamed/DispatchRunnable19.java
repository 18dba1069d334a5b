/*
 * Runnable that calls yads.ty1.a on the stored target when kind is 0, and yads.ty1.c for every
 * other kind.
 */
package unnamed;

public final class DispatchRunnable19 implements Runnable {
    public final int kind;
    public final yads.ty1 target;

    public DispatchRunnable19(yads.ty1 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                yads.ty1.a(target);
                return;
            default:
                yads.ty1.c(target);
                return;
        }
    }
}
