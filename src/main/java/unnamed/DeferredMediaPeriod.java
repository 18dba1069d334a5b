/*
 * Stands in for a media period that can only be created later. The owner sets a PeriodSource once,
 * and createPeriod then asks that source for the real PeriodHandle, to which nearly every playback
 * call is forwarded. A prepare that arrives before the period exists is kept as the stored
 * callback and replayed by createPeriod. Once the inner period reports back, onPrepared and
 * onContinueLoadingRequested pass this wrapper, not the inner period, to that callback. A pending
 * position, when set, overrides the construction-time position for period creation and for one
 * selectTracks call.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.io.IOException;

public final class DeferredMediaPeriod implements PeriodHandle, ResultSink {

    /**
     * Null until prepare runs; createPeriod checks it to decide whether to prepare the new period
     * at once.
     */
    @Nullable
    private ResultSink callback;
    public final FieldDescriptor periodId;
    private final ResourcePool allocator;
    private PeriodSource mediaSource;
    private PeriodHandle mediaPeriod;
    private final long preparePositionUs;
    /**
     * The value -9223372036854775807L marks "no pending position"; selectTracks resets the field
     * to it after one use.
     */
    private long pendingPositionUs;

    public DeferredMediaPeriod(FieldDescriptor fieldDescriptor, ResourcePool resourcePool, long positionUs) {
        this.periodId = fieldDescriptor;
        this.allocator = resourcePool;
        this.preparePositionUs = positionUs;
        this.pendingPositionUs = -9223372036854775807L;
    }

    /**
     * Prefers the pending position when one is set. Example: with pending 5_000_000 and prepare
     * position 0, this returns 5_000_000.
     */
    private long resolvePositionUs(long positionUs) {
        long j = this.pendingPositionUs;
        if (j != -9223372036854775807L) {
            return j;
        }
        return positionUs;
    }

    public long getPreparePositionUs() {
        return this.preparePositionUs;
    }

    @Override
    public void prepare(ResultSink callback, long positionUs) {
        this.callback = callback;
        PeriodHandle mediaPeriod = this.mediaPeriod;
        if (mediaPeriod != null) {
            mediaPeriod.prepare(this, resolvePositionUs(this.preparePositionUs));
        }
    }

    @Override
    public void maybeThrowPrepareError() throws IOException {
        PeriodHandle mediaPeriod = this.mediaPeriod;
        if (mediaPeriod != null) {
            mediaPeriod.maybeThrowPrepareError();
            return;
        }
        PeriodSource mediaSource = this.mediaSource;
        if (mediaSource != null) {
            mediaSource.maybeThrowSourceInfoRefreshError();
        }
    }

    @Override
    public TrackGroupSet getTrackGroups() {
        PeriodHandle mediaPeriod = this.mediaPeriod;
        // touches MediaUtil before delegating
        String description = MediaUtil.DESCRIPTION;
        return mediaPeriod.getTrackGroups();
    }

    @Override
    public long selectTracks(FieldSchemaSource[] selections, boolean[] mayRetainStreamFlags, SampleChannel[] streams, boolean[] streamResetFlags, long positionUs) {
        // The pending position replaces positionUs only when the caller passes the original
        // prepare position. Example: pending 5_000_000, prepare 0, a call with 0 selects from
        // 5_000_000, while a call with 2_000_000 keeps 2_000_000. In both cases the pending
        // position is cleared, so it applies at most once.
        long pending = this.pendingPositionUs;
        if (pending != -9223372036854775807L && positionUs == this.preparePositionUs) {
            positionUs = pending;
        }
        this.pendingPositionUs = -9223372036854775807L;
        PeriodHandle mediaPeriod = this.mediaPeriod;
        String description = MediaUtil.DESCRIPTION;
        return mediaPeriod.selectTracks(selections, mayRetainStreamFlags, streams, streamResetFlags, positionUs);
    }

    @Override
    public void discardBuffer(long positionUs, boolean toKeyframe) {
        PeriodHandle mediaPeriod = this.mediaPeriod;
        String description = MediaUtil.DESCRIPTION;
        // Passes toKeyframe through as the caller gives it.
        mediaPeriod.discardBuffer(positionUs, toKeyframe);
    }

    @Override
    public void reevaluateBuffer(long positionUs) {
        PeriodHandle mediaPeriod = this.mediaPeriod;
        String description = MediaUtil.DESCRIPTION;
        mediaPeriod.reevaluateBuffer(positionUs);
    }

    @Override
    public long getBufferedPositionUs() {
        PeriodHandle mediaPeriod = this.mediaPeriod;
        String description = MediaUtil.DESCRIPTION;
        return mediaPeriod.getBufferedPositionUs();
    }

    @Override
    public long getNextLoadPositionUs() {
        PeriodHandle mediaPeriod = this.mediaPeriod;
        String description = MediaUtil.DESCRIPTION;
        return mediaPeriod.getNextLoadPositionUs();
    }

    @Override
    public long seekToUs(long positionUs) {
        PeriodHandle mediaPeriod = this.mediaPeriod;
        String description = MediaUtil.DESCRIPTION;
        return mediaPeriod.seekToUs(positionUs);
    }

    @Override
    public long getAdjustedSeekPositionUs(long positionUs, SeekSettings seekSettings) {
        PeriodHandle mediaPeriod = this.mediaPeriod;
        String description = MediaUtil.DESCRIPTION;
        return mediaPeriod.getAdjustedSeekPositionUs(positionUs, seekSettings);
    }

    @Override
    public long readDiscontinuity() {
        PeriodHandle mediaPeriod = this.mediaPeriod;
        String description = MediaUtil.DESCRIPTION;
        return mediaPeriod.readDiscontinuity();
    }

    @Override
    public boolean continueLoading(com.google.android.gms.internal.ads.aa0 loadingInfo) {
        PeriodHandle mediaPeriod = this.mediaPeriod;
        // Unlike the plain forwarders, this returns false instead of failing while no period
        // exists.
        return mediaPeriod != null && mediaPeriod.continueLoading(loadingInfo);
    }

    @Override
    public boolean isLoading() {
        PeriodHandle mediaPeriod = this.mediaPeriod;
        return mediaPeriod != null && mediaPeriod.isLoading();
    }

    /**
     * Takes effect on the next prepare, createPeriod or selectTracks call.
     */
    public void setPendingPositionUs(long positionUs) {
        this.pendingPositionUs = positionUs;
    }

    @Override
    public void onPrepared(PeriodHandle period) {
        ResultSink callback = this.callback;
        String description = MediaUtil.DESCRIPTION;
        callback.onPrepared(this);
    }

    public long getPendingPositionUs() {
        return this.pendingPositionUs;
    }

    public void setMediaSource(PeriodSource mediaSource) {
        // Lets the source be set only once: a second call passes false to StateChecks.checkState
        // before the assignment.
        boolean isUnset = true;
        if (this.mediaSource != null) {
            isUnset = false;
        }
        StateChecks.checkState(isUnset);
        this.mediaSource = mediaSource;
    }

    @Override
    public void onContinueLoadingRequested(ContinuousLoader source) {
        ResultSink callback = this.callback;
        String description = MediaUtil.DESCRIPTION;
        callback.onContinueLoadingRequested(this);
    }

    public void createPeriod(FieldDescriptor fieldDescriptor) {
        // Requires setMediaSource first. The period is created at the resolved position, and if
        // prepare already ran, it is prepared at once at that same position, so an early prepare
        // is not lost.
        long position = resolvePositionUs(this.preparePositionUs);
        PeriodSource mediaSource = this.mediaSource;
        PeriodHandle createdPeriod = mediaSource.createPeriod(fieldDescriptor, this.allocator, position);
        this.mediaPeriod = createdPeriod;
        if (this.callback != null) {
            createdPeriod.prepare(this, position);
        }
    }

    /**
     * Returns the period to the source that created it; this does nothing if createPeriod never
     * ran.
     */
    public void releasePeriod() {
        PeriodHandle mediaPeriod = this.mediaPeriod;
        if (mediaPeriod != null) {
            PeriodSource mediaSource = this.mediaSource;
            mediaSource.releasePeriod(mediaPeriod);
        }
    }
}
