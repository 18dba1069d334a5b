/*
 * Byte-array output stream whose backing buffer is borrowed from a ByteArrayPool. When a write
 * needs more room, a larger pooled buffer is swapped in, and the old buffer goes back to the pool.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class PooledByteArrayOutputStream extends ByteArrayOutputStream {
    private final ByteArrayPool allocator;

    public PooledByteArrayOutputStream(ByteArrayPool allocator2, int size) {
        this.allocator = allocator2;
        // At least 256 bytes are requested, even for a smaller or zero size.
        this.buf = allocator2.getBuffer(Math.max(size, 256));
    }

    @Override
    public final synchronized void write(int buffer) {
        ensureCapacity(1);
        super.write(buffer);
    }

    @Override
    public final synchronized void write(byte[] buffer, int offset, int len) {
        ensureCapacity(len);
        super.write(buffer, offset, len);
    }

    private final void ensureCapacity(int bytesToAdd) {
        if (this.count + bytesToAdd > this.buf.length) {
            // Grow to twice the required size
            int required = this.count + bytesToAdd;
            // Example: with 300 bytes held and 50 more to write, required is 350 and the pool is
            // asked for 700; the old buffer is returned after the copy.
            byte[] newBuffer = this.allocator.getBuffer(required + required);
            System.arraycopy(this.buf, 0, newBuffer, 0, this.count);
            this.allocator.put(this.buf);
            this.buf = newBuffer;
        }
    }

    @Override
    public final void close() throws IOException {
        this.allocator.put(this.buf);
        this.buf = null;
        super.close();
    }

    @Override
    public final void finalize() {
        this.allocator.put(this.buf);
    }
}
