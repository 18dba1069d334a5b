/*
 * Reads an emsg payload from the buffer's backing array, from index 0 up to its limit. The scheme
 * id URI and the value are null-terminated strings, followed by two longs for duration and id. The
 * rest of the bytes become the message data, wrapped as the single entry of a Metadata.
 */
package unnamed;

import androidx.media3.common.util.Assertions;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Decodes event message metadata from a buffer.
 */
public final class EventMessageDecoder extends ByteBufferMetadataDecoder {

  @Override
  protected final Metadata decodeBuffer(TimedInputBuffer input, ByteBuffer buffer) {
    byte[] data = buffer.array();
    int size = buffer.limit();
    ByteReader3 emsgBuffer = new ByteReader3(data, size);
    return new Metadata(decode(emsgBuffer));
  }

  public EventMessage decode(ByteReader3 emsgBuffer) {
    // checkNotNull throws when a string can't be read.
    String schemeIdUri = Assertions.checkNotNull(emsgBuffer.readNullTerminatedString());
    String value = Assertions.checkNotNull(emsgBuffer.readNullTerminatedString());
    long durationMs = emsgBuffer.readLong();
    long id = emsgBuffer.readLong();
    // Copies whatever lies between the reader's current position and its limit, after the id
    // field.
    byte[] messageData =
        Arrays.copyOfRange(emsgBuffer.getData(), emsgBuffer.getPosition(), emsgBuffer.limit());
    return new EventMessage(schemeIdUri, value, durationMs, id, messageData);
  }
}
