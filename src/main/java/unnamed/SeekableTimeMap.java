package unnamed;

/**
 * Used for seeking on CBR media.
 */
final class SeekableTimeMap extends BitrateSeekMap implements SeekableTimeline {
    /**
     * All fields are final, so a map never changes after construction.
     */
    private final long firstTimeUs;
    private final long durationUs;
    private final int bitsPerFrame;
    private final int bitsPerSecond;

    /**
     * @param firstTimeUs The start time of the media in microseconds.
     * @param durationUs The duration of the media in microseconds.
     * @param bitsPerSecond Bits per second of the media.
     * @param bitsPerFrame Bits per frame of the media.
     * @param isLive Unused; the super class always gets {@code false}.
     */
    public SeekableTimeMap(
        long firstTimeUs,
        long durationUs,
        int bitsPerSecond,
        int bitsPerFrame,
        boolean isLive) {
        super(firstTimeUs, durationUs, bitsPerSecond, bitsPerFrame, false);
        this.durationUs = durationUs;
        this.bitsPerSecond = bitsPerSecond;
        this.bitsPerFrame = bitsPerFrame;
        this.firstTimeUs = firstTimeUs == -1 ? -1L : firstTimeUs;
    }

    @Override
    public final long getSeekPosition(long timeUs) {
        // Seek positions come from the superclass's computeSeekPosition.
        return computeSeekPosition(timeUs);
    }

    @Override
    public final long getDurationUs() {
        return firstTimeUs;
    }

    @Override
    public final int getBitrate() {
        return bitsPerSecond;
    }

    /**
     * Returns a new map with a new start time; duration, bitrate and frame size carry over, and
     * this map is left unchanged.
     */
    public final SeekableTimeMap withTimeUs(long timeUs) {
        return new SeekableTimeMap(
            timeUs, durationUs, bitsPerSecond, bitsPerFrame, false);
    }

}
