/*
 * Runnable that calls one of two static methods on yads.fj2 with the stored owner, chosen by the
 * type fixed at construction.
 */
package unnamed;

public final class TaskRunner4 implements Runnable {
    public final int type;
    public final yads.fj2 taskOwner;

    public TaskRunner4(yads.fj2 owner, int i) {
        this.type = i;
        this.taskOwner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        yads.fj2 owner = this.taskOwner;
        switch (i) {
            case 0:
                yads.fj2.c(owner);
                return;
            // Every non-zero type lands here, negative values included.
            default:
                yads.fj2.a(owner);
                return;
        }
    }
}
