/*
 * InputStream base that forwards reads, close and end-of-entry notices to a RawReader source. The
 * single-byte read delegates to read(byte[]), which delegates to the three-argument read, so a
 * subclass that overrides the three-argument form changes every read path.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

abstract class SourceInputStream extends InputStream {
    private RawReader<?> source;

    protected final byte[] getLastReadRawData() {
        return source.getLastReadRawDataCache();
    }

    /**
     * One-byte scratch array reused by each read() call.
     */
    protected byte[] buffer = new byte[1];

    @Override // java.io.InputStream
    public int read() throws IOException {
        byte[] buffer = this.buffer;
        if (read(buffer) == -1) {
            return -1;
        }
        // Masked to the range 0 to 255, so a byte of 0xFF returns 255 rather than -1, which would
        // signal end of stream.
        return buffer[0] & 0xff;
    }

    @Override
    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        RawReader<?> raw = source;
        return raw.read(b, off, len);
    }

    @Override
    public void close() throws IOException {
        RawReader<?> raw = source;
        raw.close();
    }

    public void endOfEntryReached(InputStream inf, int remaining) throws IOException {
        RawReader<?> raw = source;
        raw.onEndOfEntry(inf, remaining);
    }

    public int pushBackInputStreamIfNecessary(PushbackInputStream pb) throws IOException {
        // The base version pushes nothing back and reports 0 bytes.
        return 0;
    }

    public SourceInputStream(RawReader<?> source) {
        this.source = source;
    }
}
