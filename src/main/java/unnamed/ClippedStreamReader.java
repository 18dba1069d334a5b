/*
 * Wraps a SampleStream so that reading ends at the window's endPosition. While the window has a
 * pending discontinuity, isReady is false and readData and skipData return -3 without calling the
 * delegate. After readData ends the stream once, later reads return -4 with flag 4 until
 * resetEndOfStream clears that state. A -5 result keeps its cueStart, but cueEnd becomes 0 when
 * the window has an end position.
 */
package unnamed;

import java.io.IOException;
import java.util.Objects;

final class ClippedStreamReader implements SampleStream {
    public final SampleStream delegate;
    private boolean endOfStreamSent;
    final PlaybackWindow window;

    public ClippedStreamReader(PlaybackWindow playbackWindow, SampleStream sampleStream) {
        Objects.requireNonNull(playbackWindow);
        this.window = playbackWindow;
        this.delegate = sampleStream;
    }

    /**
     * Lets reads reach the delegate again after the window has ended them.
     */
    public final void resetEndOfStream() {
        this.endOfStreamSent = false;
    }

    @Override // unnamed.SampleStream
    public final boolean isReady() {
        return !this.window.hasPendingDiscontinuity() && this.delegate.isReady();
    }

    @Override // unnamed.SampleStream
    public final void maybeThrowError() throws IOException {
        this.delegate.maybeThrowError();
    }

    @Override // unnamed.SampleStream
    public final int readData(ConfigPair2 configPair2, DecoderInputBuffer2 decoderInputBuffer2, int flags) {
        PlaybackWindow playbackWindow = this.window;
        if (playbackWindow.hasPendingDiscontinuity()) {
            return -3;
        }
        if (this.endOfStreamSent) {
            decoderInputBuffer2.addFlag(4);
            return -4;
        }
        // Read before the delegate call, so the -3 check below uses the window's state from before
        // this read.
        long bufferedPosition = playbackWindow.getBufferedPosition();
        int readData = this.delegate.readData(configPair2, decoderInputBuffer2, flags);
        if (readData == -5) {
            Format2 format2 = configPair2.secondaryConfig;
            // Throws NullPointerException here if secondaryConfig is null.
            format2.getClass();
            int clippedCueEnd = 0;
            int cueEnd = format2.cueEnd;
            int cueStart = format2.cueStart;
            // With both cues 0 the format is returned unchanged; for example, cueStart 10 and
            // cueEnd 20 with endPosition set become cueStart 10 and cueEnd 0.
            if (cueStart != 0 || cueEnd != 0) {
                // The end cue is only kept when the window is not clipped at its end.
                if (playbackWindow.endPosition == Long.MIN_VALUE) {
                    clippedCueEnd = cueEnd;
                }
                FormatBuilder builder = format2.buildUpon();
                builder.setCueStart(cueStart);
                builder.setCueEnd(clippedCueEnd);
                configPair2.secondaryConfig = builder.build();
                return -5;
            }
            return -5;
        }
        long endPosition = playbackWindow.endPosition;
        // Ends the stream when a read buffer's timeUs reaches endPosition (endPosition 1000 with
        // timeUs 1000 ends it), or when nothing was read, bufferedPosition was Long.MIN_VALUE and
        // no keys are awaited.
        if (endPosition != Long.MIN_VALUE && ((readData == -4 && decoderInputBuffer2.timeUs >= endPosition) || (readData == -3 && bufferedPosition == Long.MIN_VALUE && !decoderInputBuffer2.waitingForKeys))) {
            // The read sample is cleared, so the returned buffer carries flag 4 instead of that
            // sample.
            decoderInputBuffer2.clear();
            decoderInputBuffer2.addFlag(4);
            this.endOfStreamSent = true;
            return -4;
        }
        return readData;
    }

    @Override // unnamed.SampleStream
    public final int skipData(long positionUs) {
        if (this.window.hasPendingDiscontinuity()) {
            return -3;
        }
        return this.delegate.skipData(positionUs);
    }
}
