/*
 * Contract for reading bytes into the part of buffer given by offset and length.
 */
package unnamed;

import java.io.IOException;

public interface ByteReader5 {
    int read(byte[] buffer, int offset, int length) throws IOException;
}
