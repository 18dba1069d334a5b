/*
 * Abstract byte source that can read into a ByteBuffer, rewind and report its length; read and
 * rewind report through a ReadCallback.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class SeekableDataSource implements Closeable {
    public abstract void read(ReadCallback callback, ByteBuffer byteBuffer) throws IOException;

    public abstract void rewind(ReadCallback callback) throws IOException;

    public abstract long getLength() throws IOException;

    /**
     * Does nothing by default; subclasses that hold resources override it.
     */
    @Override
    public void close() throws IOException {
    }
}
