/*
 * SeekableTimeline whose every method throws a NullPointerException, since throwing null does so
 * in Java, so no caller can obtain any value from it.
 */
package unnamed;

final class UnimplementedSeekMap implements SeekableTimeline {
    UnimplementedSeekMap() {
        super();
    }

    @Override
    public final long getDuration() {
        throw null;
    }

    @Override
    public final boolean isReady() {
        throw null;
    }

    @Override
    public final SeekPoints getSnapshot(long timeUs) {
        throw null;
    }

    @Override
    public final long getSeekPosition(long timeUs) {
        throw null;
    }

    @Override
    public final long getDurationUs() {
        throw null;
    }

    @Override
    public final int getBitrate() {
        throw null;
    }
}
