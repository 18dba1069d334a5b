/*
 * Process-wide holder of the current snapshot behind an atomic reference; readers get a shared
 * empty snapshot instead of null while none is stored.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SnapshotHolder
{
    private static final SnapshotHolder INSTANCE = new SnapshotHolder();
    private static final EmptySnapshot EMPTY_SNAPSHOT = new EmptySnapshot(0);
    private final AtomicReference<Snapshot> snapshot = new AtomicReference<>();
    
    public static SnapshotHolder getInstance()
    {
        return INSTANCE;
    }

    public final Snapshot getSnapshot()
    {
        Snapshot current = snapshot.get();
        return current == null ? EMPTY_SNAPSHOT : current;
    }
}
