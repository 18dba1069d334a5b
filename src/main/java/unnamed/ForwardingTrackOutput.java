/*
 * Passes every Muxer call straight to a wrapped Muxer, except onDiscontinuity, which it drops.
 * Subclasses can override the non-final methods to change single steps while the rest keep
 * forwarding. Only setFormat and onDiscontinuity are final, so those two behaviours cannot be
 * changed by a subclass.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;

import androidx.annotation.Nullable;

import java.io.IOException;

// Delegates to another track output; onDiscontinuity is ignored
public class ForwardingTrackOutput implements Muxer {

    /**
     * Receives data, formats and sample commits in the same order that this object receives them.
     */
    private final Muxer trackOutput;

    public ForwardingTrackOutput(Muxer playerEventListener) {
        this.trackOutput = playerEventListener;
    }

    /**
     * Final and empty, so a discontinuity never reaches the delegate and no subclass can restore
     * forwarding.
     */
    @Override
    public final void onDiscontinuity(long timeUs) {
    }

    @Override
    public int readSample(ByteReader5 input, int length, boolean allowEndOfInput) throws IOException {
        return this.trackOutput.readSample(input, length, allowEndOfInput);
    }

    @Override
    public int readData(ByteReader5 input, int length, boolean allowEndOfInput, int sampleDataPart) throws IOException {
        // The caller's sampleDataPart is passed on to the delegate.
        return this.trackOutput.readData(input, length, allowEndOfInput, sampleDataPart);
    }

    @Override
    public void appendData(ParsableByteArray data, int length) {
        this.trackOutput.appendData(data, length);
    }

    @Override
    public void appendBuffer(ParsableByteArray data, int length, int length2) {
        this.trackOutput.appendBuffer(data, length, length2);
    }

    @Override
    public void commitSample(long timeUs, int flags, int size, int remainingSamples, @Nullable ByteSegmentKey cryptoData) {
        this.trackOutput.commitSample(timeUs, flags, size, remainingSamples, cryptoData);
    }

    @Override
    public final void setFormat(Format2 playbackSpeed) {
        this.trackOutput.setFormat(playbackSpeed);
    }
}
