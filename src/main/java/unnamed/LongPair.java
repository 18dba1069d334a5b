package unnamed;

/**
 * Holds a start and an end long value.
 */
final class LongPair {
    /**
     * Start is not checked against end, and either order is kept as given.
     */
    private final long mStart;
    private final long mEnd;

    public LongPair(long start, long end) {
        mStart = start;
        mEnd = end;
    }

    final long getStart() {
        return mStart;
    }

    final long getEnd() {
        return mEnd;
    }
}
