package unnamed;

import android.util.Pair;

import androidx.annotation.Nullable;

import java.util.Objects;

/** A flexible representation of the structure of media. */
public abstract class Timeline {

    /**
     * Shared instance for callers that need a Timeline before a real one exists.
     */
    public static final Timeline DEFAULT = new DefaultTimeline();

    static {
        // Touches shared constants; the results are not used.
        String deviceInfo = PlatformUtil.DEVICE_INFO;
        Integer.toString(0, 36);
        Integer.toString(1, 36);
        Integer.toString(2, 36);
    }

    protected Timeline() {}

    /**
     * Two timelines are equal when their counts, every window, every period (filled with ids) and
     * the shuffle-enabled window order all match. Each side reuses one Window and one PeriodInfo,
     * refilled for each index.
     */
    @Override
    public final boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Timeline)) {
            return false;
        }
        Timeline other = (Timeline) o;
        // The counts are compared first, so the index loops below stay in range for both
        // timelines.
        if (other.getWindowCount() == getWindowCount() && other.getPeriodCount() == getPeriodCount()) {
            Window window = new Window();
            PeriodInfo period = new PeriodInfo();
            Window otherWindow = new Window();
            PeriodInfo otherPeriod = new PeriodInfo();
            for (int i = 0; i < getWindowCount(); i++) {
                if (!getWindow(i, window, 0L).equals(other.getWindow(i, otherWindow, 0L))) {
                    return false;
                }
            }
            for (int i = 0; i < getPeriodCount(); i++) {
                if (!getPeriod(i, period, true).equals(other.getPeriod(i, otherPeriod, true))) {
                    return false;
                }
            }
            int windowIndex = getFirstWindowIndex(true);
            if (windowIndex != other.getFirstWindowIndex(true)) {
                return false;
            }
            int lastWindowIndex = getLastWindowIndex(true);
            if (lastWindowIndex == other.getLastWindowIndex(true)) {
                // Walks the shuffle-enabled order with repeat mode 0, and both timelines must give
                // the same successor at every step.
                while (windowIndex != lastWindowIndex) {
                    int nextWindowIndex = getNextWindowIndex(windowIndex, 0, true);
                    if (nextWindowIndex != other.getNextWindowIndex(windowIndex, 0, true)) {
                        return false;
                    }
                    windowIndex = nextWindowIndex;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same data as equals, so equal timelines hash equally. Example: an empty timeline
     * gives 7*31+0 = 217, then 217*31+0 = 6727, and skips the order loop because the first index
     * is -1.
     */
    @Override
    public final int hashCode() {
        Window window = new Window();
        PeriodInfo period = new PeriodInfo();
        int result = 7;
        result = 31 * result + getWindowCount();
        for (int i = 0; i < getWindowCount(); i++) {
            result = 31 * result + getWindow(i, window, 0L).hashCode();
        }
        result = 31 * result + getPeriodCount();
        for (int i = 0; i < getPeriodCount(); i++) {
            result = 31 * result + getPeriod(i, period, true).hashCode();
        }
        // The loop ends when repeat mode 0 returns -1 after the last window.
        for (int windowIndex = getFirstWindowIndex(true);
                windowIndex != -1;
                windowIndex = getNextWindowIndex(windowIndex, 0, true)) {
            result = 31 * result + windowIndex;
        }
        return result;
    }

    public abstract int getWindowCount();

    public abstract int getPeriodCount();

  /** Returns whether the timeline is empty. */
  public final boolean isEmpty() {
    // Only windows count here; periods are not consulted.
    return getWindowCount() == 0;
  }

  /**
   * Returns the index of the next window after {@code windowIndex} depending on the {@code
   * repeatMode} and whether shuffling is enabled.
   *
   * @param windowIndex The index of the window.
   * @param repeatMode A repeat mode.
   * @param shuffleModeEnabled Whether shuffling is enabled.
   * @return The index of the next window, or -1 if this is the end of the timeline.
   */
  public int getNextWindowIndex(
      int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
    // Mode 0 stops after the last window, mode 1 stays on the same window and mode 2 wraps to the
    // first. Any other value throws. Example with 3 windows at index 2: mode 0 gives -1, mode 2
    // gives 0.
    switch (repeatMode) {
      case 0:
        return windowIndex == getLastWindowIndex(shuffleModeEnabled) ? -1 : windowIndex + 1;
      case 1:
        return windowIndex;
      case 2:
        return windowIndex == getLastWindowIndex(shuffleModeEnabled)
            ? getFirstWindowIndex(shuffleModeEnabled)
            : windowIndex + 1;
      default:
        throw new IllegalStateException();
    }
  }

  /**
   * Returns the index of the previous window before {@code windowIndex}. The repeat mode is
   * ignored and the first window is looked up with shuffling disabled.
   *
   * @param windowIndex The index of the window.
   * @param repeatMode A repeat mode.
   * @param shuffleModeEnabled Whether shuffling is enabled.
   * @return The index of the previous window, or -1 if this is the start of the timeline.
   */
  public int getPreviousWindowIndex(
      int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
    // Index 0 yields -1; any other index yields the one before it.
    return windowIndex == getFirstWindowIndex(false) ? -1 : windowIndex - 1;
  }

  /** Returns the index of the last window in the playlist given {@code shuffleModeEnabled}. */
  public int getLastWindowIndex(boolean shuffleModeEnabled) {
    // In this base class the shuffle flag has no effect: the order is always 0 to count-1, and -1
    // when empty.
    return isEmpty() ? -1 : getWindowCount() - 1;
  }

  /** Returns the index of the first window in the playlist given {@code shuffleModeEnabled}. */
  public int getFirstWindowIndex(boolean shuffleModeEnabled) {
    return isEmpty() ? -1 : 0;
  }

  /**
   * Returns the index of the period after {@code periodIndex} depending on the {@code repeatMode}
   * and whether shuffling is enabled.
   *
   * @param periodIndex The index of the period.
   * @param period A {@link PeriodInfo} to be filled with information about the period. Must not be
   *     null.
   * @param window A {@link Window} to be used internally to fill the period. Must not be null.
   * @param repeatMode A repeat mode.
   * @param shuffleModeEnabled Whether shuffling is enabled.
   * @return The index of the next period, or -1 if this is the end of the timeline.
   */
  public final int getNextPeriodIndex(
      int periodIndex,
      PeriodInfo period,
      Window window,
      int repeatMode,
      boolean shuffleModeEnabled) {
    // The period and window arguments are overwritten. The last period of a window jumps to the
    // first period of the next window under the repeat mode; any other period moves to the next
    // index.
    int windowIndex = getPeriod(periodIndex, period, false).windowIndex;
    if (getWindow(windowIndex, window, 0L).lastPeriodIndex == periodIndex) {
      int nextWindowIndex = getNextWindowIndex(windowIndex, repeatMode, shuffleModeEnabled);
      if (nextWindowIndex == -1) {
        return -1;
      }
      return getWindow(nextWindowIndex, window, 0L).firstPeriodIndex;
    }
    return periodIndex + 1;
  }

  /**
   * Populates a {@link Window} from the window at the given index.
   *
   * @param windowIndex The index of the window to populate. Must be in the range [0,
   *     window count).
   * @param window The {@link Window} to populate. Must not be null.
   * @param defaultPositionProjectionUs A duration into the future that the populated window's
   *     default start position should be projected.
   * @return The populated {@link Window}, for convenience.
   */
  public abstract Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs);

  /**
   * Populates a {@link PeriodInfo} with data for the period with the specified index in the window.
   *
   * @param periodIndex The index of the period. Must be in the range [0, period count).
   * @param period The {@link PeriodInfo} to populate. Must not be null.
   * @return The populated {@link PeriodInfo}, for convenience.
   */
  public abstract PeriodInfo getPeriod(int periodIndex, PeriodInfo period, boolean setIds);

  /**
   * Returns the index of the period identified by its unique {@code uid}.
   *
   * @param uid A unique identifier for a period.
   * @return The index of the period.
   */
  public abstract int getIndexOfPeriod(Object uid);

  /**
   * Returns the unique id of the period identified by its index in the timeline.
   *
   * @param periodIndex The index of the period.
   * @return The unique id of the period.
   */
  public abstract Object getUidOfPeriod(int periodIndex);

  /**
   * Calls {@link #getPeriodPositionUs(Window, PeriodInfo, int, long, long)} without projecting the
   * default position and requires a non-null result.
   */
  public final Pair<Object, Long> getPeriodPositionUs(
      Window window, PeriodInfo period, int windowIndex, long windowPositionUs) {
    // Throws NullPointerException if the five-argument form returns null.
    return Objects.requireNonNull(
        getPeriodPositionUs(window, period, windowIndex, windowPositionUs, 0L));
  }

  /**
   * Returns a {@link Pair} with the uid of the period at the given position in the window with the
   * specified index and that position, clamped to the period's duration.
   *
   * @param window A window that will be used internally. Must not be null.
   * @param period A period that will be used internally. Must not be null.
   * @param windowIndex An index of the window.
   * @param windowPositionUs A duration from the start of the specified window, in microseconds. An
   *     unset position is treated as 0.
   * @param defaultPositionProjectionUs A duration to project the position into the future beyond
   *     the window's default start position, in microseconds, or {@code 0} to not project it.
   */
  @Nullable
  public final Pair<Object, Long> getPeriodPositionUs(
      Window window,
      PeriodInfo period,
      int windowIndex,
      long windowPositionUs,
      long defaultPositionProjectionUs) {
    Assertions.checkIndex(windowIndex, getWindowCount(), "index");
    getWindow(windowIndex, window, defaultPositionProjectionUs);
    // This value marks an unset position and becomes 0, as the doc above states.
    if (windowPositionUs == -9223372036854775807L) {
      windowPositionUs = 0L;
    }
    int periodIndex = window.firstPeriodIndex;
    getPeriod(periodIndex, period, false);
    // Period positions within the window are taken as zero.
    while (periodIndex < window.lastPeriodIndex && windowPositionUs != 0L) {
      int nextPeriodIndex = periodIndex + 1;
      getPeriod(nextPeriodIndex, period, false);
      if (windowPositionUs < 0L) {
        break;
      }
      periodIndex = nextPeriodIndex;
    }
    // Filled again with ids so period.uid can be returned.
    getPeriod(periodIndex, period, true);
    long periodPositionUs = period.durationUs;
    // Clamps to the last microsecond of the period unless the duration is unset. Example: duration
    // 1000, position 5000 gives 999. The max below then turns negative positions into 0.
    if (periodPositionUs != -9223372036854775807L) {
      windowPositionUs = Math.min(windowPositionUs, periodPositionUs - 1);
    }
    windowPositionUs = Math.max(0L, windowPositionUs);
    return Pair.create(Objects.requireNonNull(period.uid), windowPositionUs);
  }

    /** Returns the {@link PeriodInfo} for the specified {@code periodUid}. */
    public PeriodInfo getPeriodByUid(Object periodUid, PeriodInfo period) {
        return getPeriod(getIndexOfPeriod(periodUid), period, true);
    }
}
