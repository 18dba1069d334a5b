/*
 * Immutable seek descriptor built only through three factories and the UNSET constant, each of
 * which stamps a fixed type code.
 */
package unnamed;

public final class SeekPosition {
    /**
     * UNSET and exact() both use Long.MIN_VALUE + 1 as timeUs when no time applies.
     */
    public static final SeekPosition UNSET = new SeekPosition(-3, -9223372036854775807L, -1L);
    private final int type;
    private final long timeUs;
    private final long position;

    /**
     * Private, so only the factories and UNSET set type: -1 for between, -2 for after, 0 for exact
     * and -3 for unset.
     */
    private SeekPosition(int type, long timeUs, long position) {
        this.type = type;
        this.timeUs = timeUs;
        this.position = position;
    }

    public static SeekPosition between(long timeUs, long position) {
        return new SeekPosition(-1, timeUs, position);
    }

    public static SeekPosition after(long timeUs, long position) {
        return new SeekPosition(-2, timeUs, position);
    }

    public static SeekPosition exact(long position) {
        return new SeekPosition(0, -9223372036854775807L, position);
    }

    final int getType() {
        return this.type;
    }

    final long getTimeUs() {
        return this.timeUs;
    }

    final long getPosition() {
        return this.position;
    }
}
