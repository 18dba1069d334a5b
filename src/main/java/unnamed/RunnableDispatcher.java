/*
 * Runs one of three static calls on a yads.lg3 target, picked by an action code fixed at
 * construction.
 */
package unnamed;

public final class RunnableDispatcher implements Runnable {
    public final int action;

    public final yads.lg3 target;

    public RunnableDispatcher(yads.lg3 target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        yads.lg3 target = this.target;
        // Action 0 picks d and 1 picks b; any other value, negatives included, falls to e.
        switch (action) {
            case 0:
                yads.lg3.d(target);
                return;
            case 1:
                yads.lg3.b(target);
                return;
            default:
                yads.lg3.e(target);
                return;
        }
    }
}
