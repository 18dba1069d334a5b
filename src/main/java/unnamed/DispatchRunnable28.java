/*
 * Runnable that calls one of two static ChunkTask methods with owner, picked by type.
 */
package unnamed;

public final class DispatchRunnable28 implements Runnable {
    public final int type;

    public final ChunkTask owner;

    public DispatchRunnable28(ChunkTask owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int type = this.type;
        ChunkTask owner = this.owner;
        switch (type) {
            case 0:
                ChunkTask.runPrimaryTask(owner);
                return;
            // Any type other than 0, negative values included, runs runSecondaryTask.
            default:
                ChunkTask.runSecondaryTask(owner);
                return;
        }
    }
}
