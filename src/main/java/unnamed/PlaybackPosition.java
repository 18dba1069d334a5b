package unnamed;

import androidx.annotation.Nullable;

/**
 * A time in microseconds paired with a position.
 */
public final class PlaybackPosition {

  /**
   * Shared origin value with time zero and position zero.
   */
  public static final PlaybackPosition START = new PlaybackPosition(0, 0);

  /**
   * @param timeUs Time in microseconds.
   * @param position Position belonging to the time.
   */
  public PlaybackPosition(long timeUs, long position) {
    this.timeUs = timeUs;
    this.position = position;
  }

  /** Time in microseconds. */
  public final long timeUs;
  /** Position belonging to the time. */
  public final long position;

  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || PlaybackPosition.class != o.getClass()) {
      return false;
    }

    PlaybackPosition that = (PlaybackPosition) o;
    return timeUs == that.timeUs && position == that.position;
  }

  @Override
  public int hashCode() {
    // Only the low 32 bits of each long are kept, so values differing in high bits collide. For
    // example, timeUs 1 and position 2 give 31 + 2 = 33.
    return 31 * (int) timeUs + (int) position;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("[timeUs=")
        .append(timeUs)
        .append(", position=")
        .append(position)
        .append("]");
    return sb.toString();
  }
}
