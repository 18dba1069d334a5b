/*
 * Seeker with no position mapping. setPosition is ignored, getPositionFor returns -1 for every
 * input, and each createSeekMap call builds a new nv6 from a fixed constant and 0.
 */
package unnamed;

final class UnknownDurationSeeker implements Seeker {
    private UnknownDurationSeeker() {
        throw null;
    }

    @Override
    public final void setPosition(long j) {
    }

    @Override
    public final long getPositionFor(iu6 input) {
        return -1;
    }

    @Override
    public final TimedSnapshotSource createSeekMap() {
        return new nv6(-9223372036854775807L, 0);
    }

    public UnknownDurationSeeker(int i) {
    }
}
