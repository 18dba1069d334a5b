/*
 * Wraps another SampleStream and shifts time by a fixed offset. readData adds offsetUs to field f
 * of each buffer it reads, skipData subtracts it from the requested position, and the other calls
 * pass straight through.
 */
package unnamed;

import java.io.IOException;

final class OffsetSampleStream implements SampleStream {
    private final SampleStream delegate;
    private final long offsetUs;

    public final SampleStream getDelegate() {
        return this.delegate;
    }

    @Override
    public final boolean isReady() {
        return this.delegate.isReady();
    }

    @Override
    public final void maybeThrowError() throws IOException {
        this.delegate.maybeThrowError();
    }

    @Override
    public final int readData(ConfigPair2 configPair2, DecoderInputBuffer2 buffer, int readFlags) {
        int result = this.delegate.readData(configPair2, buffer, readFlags);
        // Any result other than -4 is returned untouched.
        if (result == -4) {
            // a buffer was read: shift its timestamp by the offset
            buffer.f += this.offsetUs;
            return -4;
        }
        return result;
    }

    public OffsetSampleStream(SampleStream stream, long offsetUs) {
        this.delegate = stream;
        this.offsetUs = offsetUs;
    }

    @Override
    public final int skipData(long positionUs) {
        // Example: with an offset of 1000000 and a position of 3000000, the delegate is asked to
        // skip to 2000000, which is the inverse of the shift in readData.
        return this.delegate.skipData(positionUs - this.offsetUs);
    }
}
