/*
 * OutputStream that discards every byte written. The array overloads still throw
 * NullPointerException on a null array, and the three-argument form hands its range to
 * Preconditions2.checkPositionIndexes.
 */
package unnamed;

import java.io.OutputStream;

final class NullOutputStream extends OutputStream {
    @Override
    public final void write(int b) {
    }

    @Override
    public final void write(byte[] b) {
        b.getClass();
    }

    @Override
    public final void write(byte[] b, int off, int len) {
        b.getClass();
        Preconditions2.checkPositionIndexes(off, len + off, b.length);
    }

    @Override
    public final String toString() {
        return "ByteStreams.nullOutputStream()";
    }

    public NullOutputStream() {
    }
}
