/*
 * Wraps a media period so its timeline is shifted by a fixed offset. Every position passed in has
 * offsetUs subtracted before it reaches the delegate, and every position returned has offsetUs
 * added back. Sample streams are wrapped in OffsetSampleStream the same way, and the delegate's
 * events are passed on with this wrapper as the source.
 */
package unnamed;

import java.io.IOException;

/* package */ final class OffsetMediaPeriod implements MediaPeriod, ResultSink {

  private final MediaPeriod delegate;
  private final long offsetUs;
  /**
   * Set by prepare and used to forward the delegate's events; it stays null until prepare runs.
   */
  private ResultSink callback;

  /** Wraps a {@link MediaPeriod} and offsets its timestamps by {@code offsetUs}.*/
  public OffsetMediaPeriod(MediaPeriod delegate, long offsetUs) {
    this.delegate = delegate;
    this.offsetUs = offsetUs;
  }

  public MediaPeriod getDelegate() {
    return delegate;
  }

  @Override
  public void prepare(ResultSink callback, long positionUs) {
    this.callback = callback;
    // Passing this rather than callback makes the delegate report to this wrapper, which puts
    // itself in as the source.
    delegate.prepare(this, positionUs - offsetUs);
  }

  @Override
  public void maybeThrowError() throws IOException {
    delegate.maybeThrowError();
  }

  @Override
  public TrackGroupSet getTrackGroups() {
    return delegate.getTrackGroups();
  }

  @Override
  public long selectTracks(
      SelectedTrack[] selections,
      boolean[] mayRetainStreamFlags,
      SampleStream[] streams,
      boolean[] streamResetFlags,
      long positionUs) {
    SampleStream[] childStreams = new SampleStream[streams.length];
    for (int i = 0; i < streams.length; i++) {
      // The cast requires each non-null stream passed in to be an OffsetSampleStream made by an
      // earlier call.
      OffsetSampleStream stream = (OffsetSampleStream) streams[i];
      childStreams[i] = stream != null ? stream.getDelegate() : null;
    }
    long initializedPositionUs =
        delegate.selectTracks(
            selections, mayRetainStreamFlags, childStreams, streamResetFlags, positionUs - offsetUs);
    for (int j = 0; j < streams.length; j++) {
      SampleStream childStream = childStreams[j];
      if (childStream == null) {
        streams[j] = null;
      } else {
        // A new wrapper is made only when the delegate returned a different child stream, so
        // unchanged streams keep their existing wrapper.
        if (streams[j] == null || ((OffsetSampleStream) streams[j]).getDelegate() != childStream) {
          streams[j] = new OffsetSampleStream(childStream, offsetUs);
        }
      }
    }
    // Example: with offsetUs 1000000 and positionUs 5000000, the delegate gets 4000000, and a
    // returned 4000000 becomes 5000000.
    return initializedPositionUs + offsetUs;
  }

  @Override
  public void discardBuffer(long positionUs, boolean toKeyframe) {
    delegate.discardBuffer(positionUs - offsetUs, toKeyframe);
  }

  @Override
  public void reevaluateBuffer(long positionUs) {
    delegate.reevaluateBuffer(positionUs - offsetUs);
  }

  @Override
  public long readDiscontinuity() {
    long childDiscontinuityUs = delegate.readDiscontinuity();
    // Unset time is passed through without offset.
    if (childDiscontinuityUs == -9223372036854775807L) {
      return -9223372036854775807L;
    }

    return childDiscontinuityUs + offsetUs;
  }

  @Override
  public long getBufferedPositionUs() {
    long childBufferedPositionUs = delegate.getBufferedPositionUs();
    // Long.MIN_VALUE is returned as is rather than offset, so callers can still recognise the
    // sentinel.
    if (childBufferedPositionUs == Long.MIN_VALUE) {
      return Long.MIN_VALUE;
    }

    return childBufferedPositionUs + offsetUs;
  }

  @Override
  public long seekToUs(long positionUs) {
    return delegate.seekToUs(positionUs - offsetUs) + offsetUs;
  }

  @Override
  public long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters) {
    return delegate.getAdjustedSeekPositionUs(positionUs - offsetUs, seekParameters) + offsetUs;
  }

  @Override
  public long getNextLoadPositionUs() {
    long childNextLoadPositionUs = delegate.getNextLoadPositionUs();
    if (childNextLoadPositionUs == Long.MIN_VALUE) {
      return Long.MIN_VALUE;
    }

    return childNextLoadPositionUs + offsetUs;
  }

  @Override
  public boolean continueLoading(com.google.android.gms.internal.ads.aa0 loadingInfo) {
    // The position is moved into the delegate's time base and set on the builder before the new
    // loading info is passed on.
    long positionUs = loadingInfo.a;
    com.google.android.gms.internal.ads.z90 builder = loadingInfo.zza();
    builder.zza(positionUs - offsetUs);
    com.google.android.gms.internal.ads.aa0 newLoadingInfo = builder.zzd();
    return delegate.continueLoading(newLoadingInfo);
  }

  @Override
  public boolean isLoading() {
    return delegate.isLoading();
  }

  // ResultSink implementation

  @Override
  public void acceptEvent(MediaPeriod source) {
    // The callback is given this wrapper, the period it knows, rather than the delegate's source.
    callback.acceptEvent(this);
  }

  @Override
  public void onContinueLoading(SequenceableLoader source) {
    callback.onContinueLoading(this);
  }
}
