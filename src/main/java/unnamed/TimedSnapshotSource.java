package unnamed;

/**
 * Exposes a duration, a readiness flag, and SeekPoints looked up by timestamp.
 */
public interface TimedSnapshotSource {
    long getDuration();

    boolean isReady();

    SeekPoints getSnapshot(long timestampNs);
}
