/*
 * Groups the per-track objects of one audio track. A TrueHdState is attached only when the
 * format's MIME type is exactly audio/true-hd; otherwise trueHdState is null. drmSession and flags
 * start as null and 0 and can be changed later.
 */
package unnamed;

import androidx.annotation.Nullable;

final class AudioTrackInfo {
    public final FormatHolder formatHolder;
    public final SeekPointIndex sampleQueue;
    public final TrackOutputSink bufferHolder;
    @Nullable
    public final TrueHdState trueHdState;
    @Nullable
    public Format2 drmSession;
    public int flags;

    public AudioTrackInfo(FormatHolder formatHolder, SeekPointIndex sampleQueue, TrackOutputSink bufferHolder) {
        this.formatHolder = formatHolder;
        this.sampleQueue = sampleQueue;
        this.bufferHolder = bufferHolder;
        this.trueHdState = "audio/true-hd".equals(formatHolder.format.mimeType) ? new TrueHdState() : null;
    }
}
