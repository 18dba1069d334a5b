/*
 * Abstract destination for bytes that accepts a single byte, a ByteBuffer or an array slice; the
 * writeLazy variants take the same inputs and leave their behaviour to subclasses.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class ByteSink {
    public abstract void write(byte b) throws IOException;

    public abstract void write(ByteBuffer byteBuffer) throws IOException;

    public abstract void write(byte[] buffer, int offset, int length) throws IOException;

    public abstract void writeLazy(ByteBuffer buffer) throws IOException;

    public abstract void writeLazy(byte[] buffer, int offset, int length) throws IOException;
}
