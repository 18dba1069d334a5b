/*
 * Holds a TimePoint with start and end times in final public fields; their order is not checked.
 */
package unnamed;

public final class TimeWindow {

  public final TimePoint clock;

  public final long startTime;

  public final long endTime;

  public TimeWindow(TimePoint clock, long startTime, long endTime) {
    this.clock = clock;
    this.startTime = startTime;
    this.endTime = endTime;
  }
}
