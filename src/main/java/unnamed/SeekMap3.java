package unnamed;

import androidx.media3.common.util.Assertions;

import androidx.annotation.Nullable;

public interface SeekMap3 {

  /** 是否可以查找 */
  boolean isSeekable();

  /** 返回时长(以微秒为单位)。 */
  long getDurationUs();

  /**
   * 返回指定时间的查找点对。
   *
   * @param timeUs 查找时间(以微秒为单位)。
   * @return {@link SeekPoints}中的查找点对。
   */
  SeekPoints getSeekPoints(long timeUs);

  /** Holds a pair of {@link PlaybackPosition}. */
  final class SeekPoints {

    /** The first seek point. */
    public final PlaybackPosition first;

    /** The second seek point. */
    public final PlaybackPosition second;

    /**
     * Creates a new instance with both seek points set to the specified {@code seekPoint}.
     *
     * @param seekPoint Both the first and second seek points.
     */
    public SeekPoints(PlaybackPosition seekPoint) { this(seekPoint, seekPoint); }

    /**
     * @param first  first seek point
     * @param second second seek point
     */
    public SeekPoints(PlaybackPosition first,PlaybackPosition second) {
      // Both points must be non-null; equals, hashCode and toString use them without checks.
      this.first = Assertions.checkNotNull(first);
      this.second = Assertions.checkNotNull(second);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
      if (this == obj) {
        return true;
      }
      if (obj == null || getClass() != obj.getClass()) {
        return false;
      }
      SeekPoints other = (SeekPoints) obj;
      return first.equals(other.first) && second.equals(other.second);
    }

    @Override
    public int hashCode() {
      // Combines both points with multiplier 31, so swapping first and second usually gives a
      // different hash.
      int result = first.hashCode();
      result = 31 * result + second.hashCode();
      return result;
    }

    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder("[").append(first);
      // Equal points print once, as "[p]"; different ones print as "[p, q]".
      return PathUtils.appendStrings(sb, first.equals(second) ? "" : ", " + second, "]");
    }

  }

  /** A {@link SeekMap3} that is not seekable and has a fixed duration of {@code durationUs}. */
  class ConstantSeekMap implements SeekMap3 {

    private final long durationUs;
	// 固定返回的查找点
    private final SeekPoints seekPoints;

    public ConstantSeekMap(long durationUs) {
      this(durationUs, /* startPosition= */ 0);
    }

    /**
     * @param durationUs    Length of the stream in microseconds.
     * @param startPosition Start position of the seek point.
     */
    public ConstantSeekMap(long durationUs, long startPosition) {
      this.durationUs = durationUs;
      // A start position of 0 reuses the shared START; any other value builds a new position from
      // 0 and startPosition.
      seekPoints = new SeekPoints(startPosition == 0 ? PlaybackPosition.START : new PlaybackPosition(0, startPosition));
    }

    @Override
    public boolean isSeekable() {
		//不能从现在的时间点，向前后拉动时间点
      return false;
    }

    @Override
    public long getDurationUs() {
		//获取播放时长
      return durationUs;
    }

    /**
     * Returns the same pair for every timeUs, so every seek resolves to the start position.
     */
    @Override
    public SeekPoints getSeekPoints(long timeUs) {
      return seekPoints;
    }

  }

}
