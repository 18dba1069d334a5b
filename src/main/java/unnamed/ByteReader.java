/*
 * Single-method contract for reading bytes into a region of a caller's buffer, given by offset and
 * length.
 */
package unnamed;

import java.io.IOException;

public interface ByteReader {
    int read(byte[] buffer, int offset, int length) throws IOException;
}
