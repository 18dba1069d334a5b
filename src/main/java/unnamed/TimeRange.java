/*
 * Immutable named interval holding a start time and an end time.
 */
package unnamed;

public final class TimeRange {
    public final long endTime;
    public final String name;
    public final long startTime;

    /**
     * The second argument is discarded, and no order between startTime and endTime is enforced.
     */
    public TimeRange(String name, String ignored, long startTime, long endTime) {
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
