/*
 * Holds a byte array and an int offset together in two final fields.
 */
package unnamed;

import androidx.media3.common.util.UnstableApi;

@UnstableApi
public final class ByteSegment {
    public final byte[] bytes;
    public final int offset;

    public ByteSegment(byte[] bytes, int offset) {
        this.bytes = bytes;
        this.offset = offset;
    }
}
