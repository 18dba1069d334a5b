/*
 * A Muxer sink that drops all sample data. readData consumes input through a scratch buffer, and
 * appendBuffer only advances the array's position. setFormat and commitSample ignore their
 * arguments.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;

import androidx.annotation.Nullable;

import java.io.EOFException;
import java.io.IOException;

public final class SampleDataReader implements Muxer {
    private final byte[] buffer = new byte[4096];

    public SampleDataReader() {
    }

    @Override
    public void setFormat(Format format) {
    }

    @Override
    public int readData(ByteReader5 input, int length, boolean allowEndOfInput, int sampleDataPart) throws IOException {
        // Caps each read at the 4096-byte buffer: a length of 10000 reads at most 4096. The return
        // value is the count actually read, which may be smaller.
        int bytesRead = Math.min(this.buffer.length, length);
        int read = input.read(this.buffer, 0, bytesRead);
        // End of input gives -1 only when allowEndOfInput is set; otherwise it throws
        // EOFException.
        if (read == -1) {
            if (allowEndOfInput) {
                return -1;
            } else {
                throw new EOFException();
            }
        } else {
            return read;
        }
    }

    @Override
    public void appendBuffer(ParsableByteArray buffer, int dataSize, int dataOffset) {
        // Skipping keeps the array's position in step, as if the data had been consumed.
        buffer.skip(dataSize);
    }

    @Override
    public void commitSample(long timeUs, int flags, int dataSize, int offset, @Nullable ByteSegmentKey cryptoData) {
    }
}
