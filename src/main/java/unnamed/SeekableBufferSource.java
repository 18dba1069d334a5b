/*
 * Closeable random-access byte source that reads into a ByteBuffer from a settable position,
 * reports its position and size, and maps a range as a ByteBuffer.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;

public interface SeekableBufferSource extends Closeable {
    int read(ByteBuffer byteBuffer) throws IOException;

    long getPosition() throws IOException;

    long getSize() throws IOException;

    void setPosition(long position) throws IOException;

    ByteBuffer map(long offset, long size) throws IOException;
}
