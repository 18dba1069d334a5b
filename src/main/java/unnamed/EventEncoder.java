/*
 * Serializes an EventRecord into a byte array in this order: scheme and value as zero-terminated
 * byte strings, duration and id as big-endian 8-byte longs, then the raw payload. Every encode
 * call reuses the one buffer and stream, so calls on the same instance must not overlap.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class EventEncoder {
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream(512);
    private final DataOutputStream dataStream;

    public EventEncoder() {
        this.dataStream = new DataOutputStream(this.buffer);
    }

    // Writes the string's bytes followed by a terminating zero byte.
    private static void writeNullTerminated(DataOutputStream dataOutputStream, String str) throws IOException {
        // writeBytes keeps only the low byte of each char, so characters above U+00FF are cut
        // down.
        dataOutputStream.writeBytes(str);
        dataOutputStream.writeByte(0);
    }

    public final byte[] encode(EventRecord eventRecord) {
        // Without this reset, each record's bytes would be appended to the previous output.
        this.buffer.reset();
        try {
            DataOutputStream dataOutputStream = this.dataStream;
            writeNullTerminated(dataOutputStream, eventRecord.scheme);
            writeNullTerminated(dataOutputStream, eventRecord.value);
            dataOutputStream.writeLong(eventRecord.duration);
            dataOutputStream.writeLong(eventRecord.id);
            // The payload carries no length prefix. For scheme "ab" and value "c", the payload
            // starts at byte 3 + 2 + 16 = 21.
            dataOutputStream.write(eventRecord.payload);
            dataOutputStream.flush();
            return this.buffer.toByteArray();
        } catch (IOException e) {
            // Writing to a ByteArrayOutputStream does not fail with IOException, so the wrap only
            // satisfies the checked signature.
            throw new RuntimeException(e);
        }
    }
}
