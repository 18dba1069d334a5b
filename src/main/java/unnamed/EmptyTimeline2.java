/*
 * SeekMap with no content: every seek maps to 0, the duration is reported as -1 and the bitrate as
 * a fixed constant.
 */
package unnamed;

public final class EmptyTimeline2 extends SeekMap implements SeekableTimeline {
    public EmptyTimeline2() {
        super(-9_223_372_036_854_775_807L, 0);
    }

    @Override
    public final long getSeekPosition(long durationMs) {
        return 0;
    }

    @Override
    public final long getDurationUs() {
        return -1;
    }

    @Override
    public final int getBitrate() {
        return -2_147_483_647;
    }
}
