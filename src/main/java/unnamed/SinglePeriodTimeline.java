/*
 * Timeline with exactly one window and one period, both built as placeholders. The window wraps
 * the given MediaSourceHolder, is dynamic and not seekable, and uses -9223372036854775807L for its
 * times and duration. The period belongs to window 0 and is identified by the shared
 * AdPlaceholderTimeline.PLACEHOLDER_UID. Index arguments are ignored, so every index returns the
 * same data.
 */
package unnamed;

import androidx.annotation.VisibleForTesting;

/**
 * A {@link Timeline} for sources that have just a single period.
 */
@VisibleForTesting
public final class SinglePeriodTimeline extends Timeline {
  private final MediaSourceHolder mediaItemSource;

  /** Creates a timeline with a single period. */
  public SinglePeriodTimeline(MediaSourceHolder mediaItemSource) {
    this.mediaItemSource = mediaItemSource;
  }

  @Override
  public final int getWindowCount() {
    return 1;
  }

  @Override
  public final Window2 getWindow(int windowIndex, Window2 window, long defaultPositionProjectionUs) {
    // windowIndex and defaultPositionProjectionUs are ignored, and each call writes the same
    // values into the caller's window before returning that same object.
    window.set(
        Window2.WINDOW_ID,
        mediaItemSource,
        /* manifest= */ null,
        /* presentationStartTimeMs= */ -9223372036854775807L,
        /* windowStartTimeMs= */ -9223372036854775807L,
        /* elapsedRealtimeEpochOffsetMs = */ -9223372036854775807L,
        /* isSeekable= */ false,
        /* isDynamic= */ true,
        /* liveConfiguration= */ null,
        /* defaultPositionUs= */ 0,
        /* durationUs= */ -9223372036854775807L,
        /* firstPeriodIndex= */ 0,
        /* lastPeriodIndex= */ 0,
        /* positionInFirstPeriodUs= */ 0);
    window.isDynamic = true;
    return window;
  }

  @Override
  public final int getPeriodCount() {
    return 1;
  }

  @Override
  public final PeriodInfo getPeriod(int periodIndex, PeriodInfo period, boolean setIds) {
    // When setIds is false, both id and uid are null; when it is true, they are 0 and the
    // placeholder uid.
    period.set(
        setIds ? 0 : null,
        setIds ? AdPlaceholderTimeline.PLACEHOLDER_UID : null,
        /* windowIndex= */ 0,
        /* durationUs= */ -9223372036854775807L,
        /* positionInWindowUs= */ 0,
        AdPlaybackState.NONE,
        /* isPlaceholder= */ true);
    return period;
  }

  @Override
  public final int getIndexOfPeriod(Object uid) {
    // This is a reference comparison, so only the exact PLACEHOLDER_UID object gives 0, and an
    // equal but distinct object gives -1.
    return uid == AdPlaceholderTimeline.PLACEHOLDER_UID ? 0 : -1;
  }

  @Override
  public final Object getUidOfPeriod(int periodIndex) {
    // Any periodIndex, valid or not, returns the placeholder uid.
    return AdPlaceholderTimeline.PLACEHOLDER_UID;
  }
}
