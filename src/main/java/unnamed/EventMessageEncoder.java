/*
 * Serializes an EventMessage into a single byte array. The scheme URI and value go first as
 * null-terminated strings, then the duration and id as big-endian longs, then the raw message
 * data. Every call on an instance reuses the same buffer and stream.
 */
package unnamed;

import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Encodes data for {@link EventMessage}s.
 */
public final class EventMessageEncoder {

  private final ByteArrayOutputStream byteArrayOutputStream;
  private final DataOutputStream dataOutputStream;

  /** Creates a new instance. */
  public EventMessageEncoder() {
    byteArrayOutputStream = new ByteArrayOutputStream(512);
    dataOutputStream = new DataOutputStream(byteArrayOutputStream);
  }

  /** Returns encoded data for the specified {@code eventMessage}. */
  public byte[] encode(EventMessage eventMessage) {
    // Clears whatever the previous call wrote, so the result holds only this message.
    byteArrayOutputStream.reset();
    try {
      writeNullTerminatedJavaString(dataOutputStream, eventMessage.schemeIdUri);
      // A null value is written as an empty string, which comes out as just the terminating 0
      // byte.
      String value = eventMessage.value != null ? eventMessage.value : "";
      writeNullTerminatedJavaString(dataOutputStream, value);
      dataOutputStream.writeLong(eventMessage.durationMs);
      dataOutputStream.writeLong(eventMessage.id);
      dataOutputStream.write(eventMessage.messageData);
      dataOutputStream.flush();
      return byteArrayOutputStream.toByteArray();
    } catch (IOException e) {
      // The stream writes only to memory, so an IOException is rethrown unchecked rather than
      // declared.
      throw new RuntimeException(e);
    }
  }

  private static void writeNullTerminatedJavaString(DataOutputStream dataOutput, String value)
      throws IOException {
    // writeBytes keeps only the low 8 bits of each char, so a character above 0xFF loses its high
    // byte. A 3-character string produces 4 bytes, including the terminator.
    dataOutput.writeBytes(value);
    dataOutput.writeByte(0);
  }
}
