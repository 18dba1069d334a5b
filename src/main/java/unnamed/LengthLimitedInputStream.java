/*
 * Wraps a buffered stream and counts the bytes actually delivered by both read forms, so callers
 * can ask how much of a fixed limit remains. Reads are passed through unchanged, and only the
 * count is tracked.
 */
package unnamed;

import androidx.annotation.VisibleForTesting;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;

@VisibleForTesting
final class LengthLimitedInputStream extends FilterInputStream {
    private final long limit;
    private long bytesRead;

    LengthLimitedInputStream(BufferedInputStream inputStream, long limit) {
        super(inputStream);
        this.limit = limit;
    }

    @Override
    public final int read() throws IOException {
        int value = super.read();
        if (value != -1) {
            ++this.bytesRead;
        }

        return value;
    }

    @Override
    public final int read(byte[] input, int offset, int size) throws IOException {
        int numRead = super.read(input, offset, size);
        // End of stream returns -1, which must not be added, or the count would shrink.
        if (numRead != -1) {
            this.bytesRead += (long) numRead;
        }

        return numRead;
    }

    /**
     * Goes negative once more than limit bytes were read; for example, limit 10 after 12 bytes
     * gives -2.
     */
    final long bytesRemaining() {
        return this.limit - this.bytesRead;
    }
}
