/*
 * Serialises an event message into a byte array. The scheme id and value are written as
 * zero-terminated strings, then the duration and id as big-endian 8-byte longs, then the message
 * bytes unchanged. One buffer is reset and reused on each call.
 */
package unnamed;

import androidx.media3.common.util.UnstableApi;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

@UnstableApi
public final class EventMessageEncoder2 {
    private final ByteArrayOutputStream byteStream = new ByteArrayOutputStream(512);
    private final DataOutputStream dataStream = new DataOutputStream(this.byteStream);

    private static void writeNullTerminatedString(DataOutputStream output, String value) throws IOException {
        // writeBytes keeps only the low 8 bits of each char.
        output.writeBytes(value);
        output.writeByte(0);
    }

    public byte[] encode(EventMessageData eventMessage) {
        this.byteStream.reset();
        DataOutputStream output = this.dataStream;
        try {
            writeNullTerminatedString(output, eventMessage.schemeIdUri);
            // A null value becomes just the terminating zero byte.
            writeNullTerminatedString(output, eventMessage.value != null ? eventMessage.value : "");
            output.writeLong(eventMessage.durationMs);
            output.writeLong(eventMessage.id);
            output.write(eventMessage.messageData);
            output.flush();
            return this.byteStream.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
