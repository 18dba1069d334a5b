/*
 * Builds 5-byte frame headers made of a flag byte, 0 for uncompressed and 1 for compressed,
 * followed by the length as an int.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class MessageFraming {
    public static final ByteString3 EMPTY_FRAME = ByteString3.fromBytes(new byte[0]);

    // 5 bytes: a marker byte followed by the big-endian int
    public static final ByteString3 uncompressedFrame(int length) {
        // For example, a length of 10 gives the bytes 00 00 00 00 0A.
        return ByteString3.fromBytes(ByteBuffer.allocate(5).put((byte) 0).putInt(length).array());
    }

    public static final ByteString3 compressedFrame(int length) {
        return ByteString3.fromBytes(ByteBuffer.allocate(5).put((byte) 1).putInt(length).array());
    }
}
